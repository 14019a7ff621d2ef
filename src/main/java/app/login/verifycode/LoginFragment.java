/*
 * Login screen that sets itself as the layout's binding model and turns the action bar back button
 * into a close button that finishes the host activity. It offers two handlers: one posts event 9
 * with false to the activity-scoped ContainerViewModel, and the other sends a WeChat SDK
 * authorization request through the API held by App. The view model is built lazily on first use.
 * The view cache fills as views are looked up and is emptied when the view is destroyed.
 */
package app.login.verifycode;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.dralafen.pro.R;
import com.pellavex.dralafen.App;

import app.databinding2.ActionBarBinding;
import app.databinding2.LoginFragmentBinding;
import app.login.viewmodel.ContainerViewModel;
import app.login.viewmodel.SampleViewModelFactory;
import app.ui.base.BaseBindingFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoginFragment extends BaseBindingFragment<LoginFragmentBinding> {
    public HashMap viewCache19;
    /**
     * Built on the first getValue call. requireActivity throws if the fragment is not attached at
     * that point, so use it only while attached. Because the owner is the activity, every fragment
     * of that activity gets the same ContainerViewModel, and the factory is only used the first
     * time.
     */
    public final Lazy loginViewModel =
            LazyKt.lazy(new Function0<ContainerViewModel>() {
                @Override
                @NotNull
                public final ContainerViewModel invoke() {
                    return new ViewModelProvider(
                            LoginFragment.this.requireActivity(),
                            new SampleViewModelFactory()).get(ContainerViewModel.class);
                }
            });

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initView(@NotNull View view,
                         @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        getBinding().setModel(this);
        ActionBarBinding actionBarBinding2 = getBinding().actionBarBinding;
        Intrinsics.checkExpressionValueIsNotNull(actionBarBinding2, "mBinding.actionBar");
        actionBarBinding2.setText("");
        // The back icon becomes the close drawable, and its click finishes the whole activity
        // instead of popping this fragment.
        getBinding().actionBarBinding.back.setImageResource(R.drawable.close);
        getBinding().actionBarBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                LoginFragment.this.requireActivity().finish();
            }
        });
    }

    public final void onCloseClick(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        getLoginViewModel().sendEvent(9, Boolean.valueOf(false));
    }

    public final void onWechatLoginClick(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        App.Companion.getWxApi().sendReq(req);
    }

    private final ContainerViewModel getLoginViewModel() {
        return (ContainerViewModel) loginViewModel.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache19;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Looks up a view by id once and keeps it in viewCache19, creating the map on the first call.
     * Before the view exists it returns null and caches nothing. A null from findViewById is
     * stored, but it is looked up again next time.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache19 == null) {
            this.viewCache19 = new HashMap();
        }

        View view = (View)this.viewCache19.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache19.put(id, view);
        }

        return view;
    }

}
