/*
 * Bottom sheet with a non-cyclic wheel over the labels in genders. initView fills the wheel
 * through WheelStringAdapter and keeps selectedIndex in step with the wheel. Confirm passes that
 * index and its label to onSelectedListener, if set, and closes, while cancel only closes.
 */
package app.captcha;

import android.os.Bundle;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.dralafen.pro.R;

import app.databinding2.GenderPickerSheetBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 底部菜单, 用于性别选择
 */
public final class GenderPickerDialog extends BaseBottomSheetFragment<GenderPickerSheetBinding> {

    public static final Companion FACTORY = new Companion();

    public final String[] genders = {"男", "女"};

    /**
     * Starts at 0, so confirming before any selection event reports index 0 and genders[0].
     */
    public int selectedIndex;

    public GenderPickerDialog() {
    }

    @NotNull
    public static GenderPickerDialog newInstance() {
        return FACTORY.newInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_gender_picker;
    }

    @Override
    public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
        getBinding().setModel(this);

        getBinding().genderWheel.setCyclic(false);
        WheelView wheelview = getBinding().genderWheel;
        wheelview.setAdapter(new WheelStringAdapter(Arrays.asList(genders)));
        // The wheel index equals the position in genders because the adapter wraps that array in
        // order; picking the second item sets selectedIndex to 1, reported as (1, genders[1]).
        getBinding().genderWheel.setOnItemSelectedListener(index -> selectedIndex = index);
    }

    // CLICKS

    public final void onCancelClick(@NotNull View view) {
        dismiss();
    }

    public final void onConfirmClick(@NotNull View view) {
        Function2<? super Integer, ? super String, Unit> listener = onSelectedListener;
        if (listener != null) {
            listener.invoke(selectedIndex, genders[selectedIndex]);
        }
        dismiss();
    }

    /*
     * 代理方法 ↓↓↓
     */

    // onSelected
    public Function2<? super Integer, ? super String, Unit> onSelectedListener;

    /**
     * onSelected
     */
    @NotNull
    public final GenderPickerDialog setOnSelectedListener(@NotNull Function2<? super Integer, ? super String, Unit> handler) {
        // Returns this so the handler can be set in the same expression as newInstance; it is a
        // plain field and is not restored on recreation.
        onSelectedListener = handler;
        return this;
    }

    /*
     * 代理方法 ↑↑↑
     */

    public static final class Companion {

        public Companion() {
        }

        @NotNull
        public final GenderPickerDialog newInstance() {
            return new GenderPickerDialog();
        }
    }

}
