/*
 * Shows a list of strings as a centered dialog and reports which one was tapped.
 * Companion.newInstance stores the strings and a fixed-height flag in the fragment arguments, and
 * initView reads them back. initView then fills a lazily created SelectorAdapter and binds it
 * together with a click handler. The handler marks the clicked row, closes the dialog and passes
 * position and text to the callback set through setOnSelected. onStart sizes the window from the
 * flag, and a view-id cache lives until onDestroyView.
 */
package app.captcha;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dralafen.pro.R;

import app.databinding2.DialogSelectorBinding;
import app.selector.SelectorAdapter;
import app.storage.util.ScreenUtils;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectorDialog extends BaseDialogFragment<DialogSelectorBinding> {
    /**
     * Argument keys written by Companion.newInstance and read back in initView, so both sides must
     * use the same constants.
     */
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_FIXED_HEIGHT = "fixedHeight";
    public static final Companion Companion = new Companion();
    /**
     * Id-to-view cache filled by getViewById and emptied by clearViewCache.
     */
    public HashMap _$_findViewCache;
    /**
     * The adapter is built by AdapterFactory on the first getAdapter call and then reused for the
     * fragment's life.
     */
    public final Lazy adapter = LazyKt.lazy(AdapterFactory.INSTANCE);
    /**
     * Set from the arguments in initView and read in onStart when the window is sized.
     */
    public boolean fixedHeight;
    /**
     * Receives the clicked position and item text; when null, a click still selects the row and
     * closes the dialog.
     */
    public Function2<? super Integer, ? super String, Unit> onSelected;

    private SelectorAdapter getAdapter() {
        return (SelectorAdapter) adapter.getValue();
    }

    @JvmStatic
    @NotNull
    public static final SelectorDialog newInstance(@NotNull String[] data, boolean fixedHeight) {
        return Companion.newInstance(data, fixedHeight);
    }

    @Override
    public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        String[] stringArray = getArguments() == null ? null : getArguments().getStringArray(
                EXTRA_DATA);
        if (stringArray == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(stringArray, "arguments?.getStringArray(\"data\")!!");
        // Bundle.getBoolean returns false for a missing key, so this is null only when the
        // arguments themselves are null.
        Boolean fixedHeight = getArguments() == null ? null : getArguments().getBoolean(EXTRA_FIXED_HEIGHT);
        if (fixedHeight == null) {
            Intrinsics.throwNpe();
        }
        this.fixedHeight = fixedHeight;
        getAdapter().replaceItems(kotlin.collections.ArraysKt.toList(stringArray));
        getBinding().setItems(getAdapter());
        // The selection is set before getSelectedItem is read, so the callback gets the text of
        // the tapped row; dismiss runs first, so the callback fires after the dialog has been
        // asked to close.
        getBinding().setSelected((position, view1) -> {
            getAdapter().setSelectedPosition(position);
            dismiss();
            if (onSelected != null) {
                String selectedItem = getAdapter().getSelectedItem();
                if (selectedItem == null) {
                    Intrinsics.throwNpe();
                }
                onSelected.invoke(position, selectedItem);
            }
        });
    }

    @NotNull
    public SelectorDialog setOnSelected(@Nullable Function2<? super Integer, ? super String, Unit> onSelected) {
        this.onSelected = onSelected;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_selector;
    }

    @Override
    public void onStart() {
        super.onStart();

        WindowManager.LayoutParams lp = null;
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            if (window != null) {
                final WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    lp = attributes;
                    // Width is 80% of the screen width, for example 1080 px wide gives 864 px.
                    attributes.width = (int) (ScreenUtils.getScreenWidth(requireContext()) * 0.8f);
                    if (fixedHeight) {
                        // With the flag set, height is half the screen height, for example 1920 px
                        // gives 960 px; otherwise the window wraps its content.
                        attributes.height = (int) (ScreenUtils.getScreenHeight(requireContext()) * 0.5f);
                    } else if (!fixedHeight) {
                        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    }
                    attributes.gravity = Gravity.CENTER;
                }
            }
        }

        final Dialog dialog1 = getDialog();
        if (dialog1 != null) {
            final Window window = dialog1.getWindow();
            if (window != null) {
                // The default window background is swapped for a transparent one, then the sizes
                // and gravity set above are applied.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setAttributes(lp);
            }
        }
    }

    @Override
    public void clearViewCache() {
        HashMap cache = _$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    // Looks views up by id once and caches them until the view is destroyed.
    @Override
    public View getViewById(int id) {
        // The map is created on first use; a lookup that finds no view stores null, and the next
        // call tries it again because null reads as a miss.
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            // With no view created yet, or after it is destroyed, there is nothing to search and
            // null is returned.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied here so that views from the destroyed hierarchy are not handed out
        // after the view is recreated.
        clearViewCache();
    }

    public static final class Companion {
        @JvmStatic
        @NotNull
        public final SelectorDialog newInstance(@NotNull String[] data, boolean fixedHeight) {
            // Packs the strings and the flag into the arguments bundle, which initView later
            // unpacks.
            Intrinsics.checkParameterIsNotNull(data, "data");
            SelectorDialog fragment = new SelectorDialog();
            Bundle bundle = new Bundle();
            bundle.putStringArray(EXTRA_DATA, data);
            bundle.putBoolean(EXTRA_FIXED_HEIGHT, fixedHeight);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
