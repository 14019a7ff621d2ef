/*
 * Base for centered dialog fragments that inflate a subclass layout through data binding and also
 * act as a main-thread coroutine scope. onCreateView first makes sure scope is active, styles the
 * dialog window, then inflates. onViewCreated sets the lifecycle owner and calls initView, and
 * onStart sizes the window to 80% of screen width with wrapped height. onDestroyView cancels the
 * scope, unbinds and clears the view cache, so coroutines launched here run on the main thread and
 * stop with the view, while a recreated view gets a fresh scope.
 */
package app.captcha;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import com.dralafen.pro.R;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import java.util.HashMap;

import app.storage.util.ScreenUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 对话框通用
 *
 * @param <VB> ViewBinding
 */
public abstract class BaseDialogFragment<VB extends ViewDataBinding> extends DialogFragment
        implements CoroutineScope {

    @NotNull
    public VB binding;

    public HashMap<Integer, View> viewCache;

    /**
     * Main-thread scope behind getCoroutineContext. It is cancelled in onDestroyView and made again
     * when the view is created again.
     */
    public CoroutineScope scope = CoroutineScopeKt.MainScope();

    public abstract int getLayoutId();

    public abstract void initView(@NotNull View view, @Nullable Bundle savedInstanceState);

    @NotNull
    public final VB getBinding() {
        return binding;
    }

    public final void setBinding(@NotNull VB binding) {
        this.binding = binding;
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // A scope cancelled in an earlier onDestroyView stays cancelled and would cancel any new
        // coroutine at once; replacing it gives the new view a live scope.
        if (!CoroutineScopeKt.isActive(scope)) {
            scope = CoroutineScopeKt.MainScope();
        }
        //在View创建之前，给dialog设置样式
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // requestFeature throws once content has been set on the window, which is why styling
            // runs here, before the inflated root becomes the dialog's content.
            if (window != null) {
                //无标题
                window.requestFeature(Window.FEATURE_NO_TITLE);
                //设置弹出动画
                window.setWindowAnimations(R.style.DialogPushInOutAnimation);
            }
        }

        //创建ViewDataBinding
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling this cancels the job of scope, because getCoroutineContext returns scope's
        // context; coroutines tied to the old view stop here.
        CoroutineScopeKt.cancel(this, null);
        binding.unbind();
        // Cached views belong to the destroyed hierarchy; clearing keeps getViewById from
        // returning them after the view is recreated.
        clearViewCache();
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置弹窗位置和宽高
        Dialog dialog = getDialog();
        Window window;
        WindowManager.LayoutParams params;
        if (dialog != null && (window = dialog.getWindow()) != null && (params = window.getAttributes()) != null) {
            Context context = requireContext();
            // Example: a 1080-pixel-wide screen gives 1080 * 0.8 = 864 pixels; the cast drops any
            // fraction.
            params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.8f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
        } else {
            params = null;
        }

        Dialog currentDialog = getDialog();
        if (currentDialog != null) {
            Window currentWindow = currentDialog.getWindow();
            if (currentWindow != null) {
                // A transparent window background lets the layout's own background show instead of
                // the window's default.
                currentWindow.setBackgroundDrawable(new ColorDrawable(0));
                currentWindow.setAttributes(params);
            }
        }
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setLifecycleOwner(this);
        initView(view, savedInstanceState);
    }

    /**
     * 重载此方法清空缓存View
     */
    public void clearViewCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * 缓存View
     */
    public View getViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A stored null counts as a miss, so an id not found is looked up again next time; with no
        // view yet, null is returned and nothing is cached.
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    @NotNull
    public CoroutineContext getCoroutineContext() {
        // Every launch from this fragment goes through this context, so it follows whichever scope
        // is current, including the replacement made in onCreateView.
        return scope.getCoroutineContext();
    }

}
