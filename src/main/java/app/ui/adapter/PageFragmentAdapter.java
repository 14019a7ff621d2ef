/*
 * Feeds a two-page ViewPager2 from a fragment array given by the activity. The constructor maps
 * each page position to a factory that reads the array lazily. createFragment looks the position
 * up and calls that factory. The page count is the number of mapped positions.
 */
package app.ui.adapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class PageFragmentAdapter extends FragmentStateAdapter {
    // Page position -> factory returning the fragment shown there
    public final Map<Integer, Function0<Fragment>> pageFactories;

    public PageFragmentAdapter
            (
            @NotNull AppCompatActivity activity,
            @NotNull Fragment[] fragments
    ) {
        super(activity);
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(fragments, "fragments");
        // Kotlin's mapOf keeps insertion order and yields a read-only map; with keys 0 and 1 the
        // pager reports two pages.
        this.pageFactories
                =
                MapsKt.mapOf(
                        TuplesKt.to(PageIndex.FIRST_PAGE, new FirstPageFactory(fragments)),
                        TuplesKt.to(PageIndex.SECOND_PAGE, new SecondPageFactory(fragments))
                );
    }

    @NotNull
    @Override
    public Fragment createFragment(int position) {
        // The int position is boxed to match the Integer keys.
        Function0<Fragment> factory = pageFactories.get(position);
        if (factory != null) {
            Fragment fragment = factory.invoke();
            if (fragment != null) {
                return fragment;
            }
        }
        // Reached for any position without a factory, such as 2, or when a factory returns null.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        return pageFactories.size();
    }
}
