/*
 * Supplies a string list to a wheel view. With a null list the count is 0 and indexOf gives -1,
 * the same as for an absent item; getItem needs an index below the count.
 */
package app.captcha;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.contrarywind.adapter.WheelAdapter;

/**
 * 滚动选择器数据适配器
 */
public final class WheelStringListAdapter implements WheelAdapter<String> {

    public final List<String> items;

    public WheelStringListAdapter(@Nullable List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    @NotNull
    public String getItem(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(@Nullable String item) {
        return items != null ? items.indexOf(item) : -1;
    }

}
