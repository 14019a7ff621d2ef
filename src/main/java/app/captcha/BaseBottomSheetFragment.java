/*
 * Base for bottom-sheet fragments that show a data-binding layout chosen by the subclass.
 * onCreateView inflates getLayoutId into binding, and onViewCreated makes the fragment the
 * binding's lifecycle owner, passes the view to initView and makes the sheet non-cancelable.
 * onDestroyView unbinds and empties the view cache. Subclasses only supply the layout id and
 * initView. binding is set only from onCreateView on, so reading it earlier gives null.
 */
package app.captcha;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 底部弹窗通用
 * @param <VB> ViewBinding
 */
public abstract class BaseBottomSheetFragment<VB extends ViewDataBinding> extends BottomSheetDialogFragment {

    @NotNull
    public VB binding;

    public HashMap<Integer, View> viewCache;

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
        // attachToParent is false because the framework places the returned root itself; the
        // binding is kept so subclasses reach views through it.
        binding = DataBindingUtil.inflate(
                inflater,
                getLayoutId(),
                container,
                false
        );
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
        // Cached views belong to the destroyed hierarchy; clearing them keeps getViewById from
        // handing them out after the view is created again.
        clearViewCache();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a lifecycle owner, LiveData used in layout expressions would not update the
        // views.
        binding.setLifecycleOwner(this);
        initView(view, savedInstanceState);
        // The sheet can then not be closed by back press or an outside touch, only by calling
        // dismiss().
        setCancelable(false);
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
        // A miss stores whatever findViewById returned, and a stored null counts as a miss again,
        // so an id that is not found is looked up on every call; while the fragment has no view,
        // null is returned and nothing is cached.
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

}
