/*
 * Bottom sheet holding year, month and day wheels, each set non-cyclic in initView so scrolling
 * stops at the ends instead of wrapping round. The binding gets the dialog as its model, so the
 * layout can call onCancelClick and onConfirmClick, and each of them closes the sheet. A selection
 * handler can be attached through setOnSelectedListener, which returns the dialog for chaining.
 */
package app.captcha;

import android.os.Bundle;
import android.view.View;

import app.databinding2.DatePickerBinding;

import com.dralafen.pro.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 底部; 菜单, 用于日期选择
 */
public final class DatePickerDialog extends BaseBottomSheetFragment<DatePickerBinding> {

    public static final Companion FACTORY = new Companion();

    public DatePickerDialog() {
    }

    @NotNull
    public static DatePickerDialog newInstance() {
        return FACTORY.newInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bottom_sheet_date_picker;
    }

    @Override
    public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
        getBinding().setModel(this);

        getBinding().yearPicker.setCyclic(false);
        getBinding().monthPicker.setCyclic(false);
        getBinding().dayPicker.setCyclic(false);
    }

    // CLICKS

    public final void onCancelClick(@NotNull View view) {
        dismiss();
    }

    public final void onConfirmClick(@NotNull View view) {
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
    public final DatePickerDialog setOnSelectedListener(@NotNull Function2<? super Integer, ? super String, Unit> handler) {
        // Kept only in a field, not in the arguments, so a sheet recreated by the system starts
        // with no handler.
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
        public final DatePickerDialog newInstance() {
            // No arguments bundle is set, since the sheet reads nothing from one.
            return new DatePickerDialog();
        }
    }

}
