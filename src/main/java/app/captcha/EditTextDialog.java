/*
 * Dialog with one text input, pre-filled from the hint, value and label arguments that the
 * companion factory puts in a bundle. initView copies them into the binding as hint, text and
 * error text and registers the dialog as click handler. Confirm hands the current input text to
 * onConfirmListener, if one is set, and then closes; cancel only closes.
 */
package app.captcha;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.dralafen.pro.R;

import app.databinding2.DialogEditTextBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 对话框; 修改昵称
 */
public final class EditTextDialog extends BaseDialogFragment<DialogEditTextBinding> {

    public static final Companion FACTORY = new Companion();

    public EditTextDialog() {
    }

    @NotNull
    public static EditTextDialog newInstance(@Nullable String hint, @Nullable String value, @Nullable String label) {
        return FACTORY.newInstance(hint, value, label);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_edit_text;
    }

    @Override
    public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        String hint = arguments != null ? arguments.getString("hint") : null;
        String value = arguments != null ? arguments.getString("value") : null;
        String label = arguments != null ? arguments.getString("label") : null;
        getBinding().setItem(this);
        getBinding().setHint(hint);
        getBinding().setText(value);
        getBinding().setErrorText(label);

        getBinding().setTitle("取消");
        getBinding().setSubtitle("确认");
    }

    // CLICKS

    public final void onCancelClick(@NotNull View view) {
        dismiss();
    }

    public final void onConfirmClick(@NotNull View view) {
        // Reading the field once into a local makes the null check and the call use the same
        // listener.
        Function1<? super String, Unit> listener = onConfirmListener;
        if (listener != null) {
            AppCompatEditText nick = getBinding().input;
            // The text is turned into a String while the input still exists, before dismiss tears
            // the view down.
            listener.invoke(String.valueOf(nick.getText()));
        }
        dismiss();
    }

    /*
     * 代理方法 ↓↓↓
     */

    // onConfirm
    public Function1<? super String, Unit> onConfirmListener;

    /**
     * onConfirm
     */
    @NotNull
    public final EditTextDialog setOnConfirmListener(@Nullable Function1<? super String, Unit> handler) {
        // Returning this allows newInstance(...).setOnConfirmListener(...) in one expression; the
        // listener is a plain field, not in the arguments, so a dialog recreated by the system
        // starts with none.
        onConfirmListener = handler;
        return this;
    }

    /*
     * 代理方法 ↑↑↑
     */

    public static final class Companion {

        public Companion() {
        }

        @NotNull
        public final EditTextDialog newInstance(@Nullable String hint, @Nullable String value, @Nullable String label) {
            // Arguments survive fragment recreation, unlike constructor values; a null hint, value
            // or label is stored and read back as null.
            EditTextDialog dialog = new EditTextDialog();
            Bundle bundle = new Bundle();
            bundle.putString("hint", hint);
            bundle.putString("value", value);
            bundle.putString("label", label);
            dialog.setArguments(bundle);
            return dialog;
        }
    }

}
