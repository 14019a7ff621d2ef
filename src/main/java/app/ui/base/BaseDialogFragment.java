/*
 * Base binding fragment that opens picker and text-input dialogs and keeps a lookup cache of views
 * by id. Each show method first hides the soft keyboard for the passed view, then opens a dialog
 * whose selection is handed back to the caller's Kotlin function. The gender and text dialogs are
 * hosted in the child fragment manager under a fixed tag. The view cache is filled on demand by
 * findCachedView and emptied in onDestroyView, so lookups never outlive the view hierarchy they
 * came from.
 */
package app.ui.base;

import android.graphics.Color;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import app.captcha.EditTextDialog;
import app.captcha.GenderPickerDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public abstract class BaseDialogFragment<VB extends ViewDataBinding>
        extends BaseBindingFragment<VB>
{

    /**
     * Maps boxed view ids to views; stays null until the first lookup creates it.
     */
    public HashMap viewCache = null;

    public final void showDatePicker
            (
            @NotNull View view,
            @NotNull Function2<? super Date, ? super View, Unit> handler
    ) {

        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        // Done first so the keyboard does not stay over the picker.
        this.hideKeyboard(view);

        // The picker reports the chosen date through DateCallbackAdapter, which forwards the date
        // and view to the handler; five rows are visible, and the title background, button colors,
        // labels and text size are fixed here.
        new TimePickerBuilder(this.requireContext(), new DateCallbackAdapter(handler)).setItemVisibleCount(5)
                .setTitleBgColor(Color.parseColor("#FFFFFF")).setSubmitText("确认").setCancelText("取消").setSubmitColor(Color.parseColor("#0F23DE"))
                .setCancelColor(Color.parseColor("#858585"))
                .setContentTextSize(20)
                .build().show();
    }

    public final void showGenderPicker
            (
            @NotNull View view,
            @NotNull Function2<? super Integer, ? super String, Unit> handler)
    {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        this.hideKeyboard(view);

        // The handler gets the selection as an integer and a string from the gender dialog.
        GenderPickerDialog.newInstance()
                .setOnSelectedListener(handler)
                .show(this.getChildFragmentManager(), "Gender");

    }

    public final void showHeightPicker
            (
            @NotNull View view,
            @NotNull String height,
            @NotNull Function1<? super String, Unit> handler
    ) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(height, "height");
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        this.hideKeyboard(view);
        // Arguments are a title, the current value to prefill and a unit label; the confirmed
        // value reaches the handler as a string.
        EditTextDialog.newInstance("身高", height, "厘米")
                .setOnConfirmListener(handler)
                .show(this.getChildFragmentManager(), "Height");
    }


    public final void showNameInput
            (
            @NotNull View view,
            @NotNull String name,
            @NotNull Function1<? super String, Unit> handler
    ) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        this.hideKeyboard(view);

        // Same dialog as the height and weight inputs, but with no unit label.
        EditTextDialog.newInstance("昵称", name, null)
                .setOnConfirmListener(handler)
                .show(this.getChildFragmentManager(), "Name");
    }


    public final void showWeightPicker
            (
            @NotNull View view,
            @NotNull String weight,
            @NotNull Function1<? super String, Unit> handler
    ) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(weight, "weight");
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        this.hideKeyboard(view);

        // Same shape as the height input, with its own title, unit and fragment tag.
        EditTextDialog.newInstance("体重", weight, "公斤")
                .setOnConfirmListener(handler)
                .show(this.getChildFragmentManager(), "Weight");
    }




    @Override
    public void clearViewCache() {
        // Null if no lookup has happened yet, in which case there is nothing to clear.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View findCachedView(int id) {

        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A miss, including an id whose earlier search found nothing, falls through to a fresh
        // search.
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // With no view yet or after it is destroyed, returns null without caching, so a later
            // call made once the view exists still finds it.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // Stores the result even when findViewById returned null; that entry reads as null
            // again, so the id is searched anew next time.
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views from the destroyed hierarchy so a recreated view is not served old
        // references.
        clearViewCache();
    }
}
