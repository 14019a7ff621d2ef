/*
 * Shows the user's angel profile. On view creation it asks UserViewModel to load the angel and
 * shows a progress bar. When the angel arrives it binds it, asks FileViewModel for its head image
 * and hides the bar, and the downloaded image URI then drives a circular Glide load into the
 * avatar. All three view models are activity-scoped and built lazily. Showing the fragment again
 * after it was hidden reloads the angel, and a copy handler puts the angel's WeChat account on the
 * clipboard and shows a confirm dialog.
 */
package app.profile;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jaeger.library.StatusBarUtil;
import com.dralafen.pro.R;
import com.pellavex.dralafen.network.Angel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import app.constants.OssService;
import app.constants.UserRepository;
import app.captcha.ConfirmDialog;
import app.databinding2.ActionBarBinding;
import app.databinding2.FragmentAngelBinding;
import app.login.viewmodel.ContainerViewModel;
import app.login.viewmodel.FileViewModel;
import app.login.viewmodel.OssViewModelFactory;
import app.login.viewmodel.SampleViewModelFactory;
import app.login.viewmodel.UserViewModel;
import app.login.viewmodel.UserViewModelFactory;
import app.login.viewmodel.OssObjectResult;
import app.storage.util.ClipboardUtil;
import app.ui.base.BaseBindingFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 我的天使
 */
public final class AngelFragment extends BaseBindingFragment<FragmentAngelBinding> {
    /**
     * This is the activity-wide ContainerViewModel, shared with every other fragment of the same
     * activity that asks for it. It is used here for back navigation and its event stream.
     */
    public final Lazy userViewModel =
            LazyKt.lazy(new kotlin.jvm.functions.Function0<ContainerViewModel>() {
                @Override
                @NotNull
                public final ContainerViewModel invoke() {
                    return new ViewModelProvider(
                            AngelFragment.this.requireActivity(),
                            new SampleViewModelFactory()).get(ContainerViewModel.class);
                }
            });
    public final Lazy angelViewModel =
            LazyKt.lazy(new kotlin.jvm.functions.Function0<UserViewModel>() {
                @Override
                @NotNull
                public final UserViewModel invoke() {
                    return new ViewModelProvider(
                            AngelFragment.this.requireActivity(),
                            new UserViewModelFactory(UserRepository.Companion.getInstance())).
                            get(UserViewModel.class);
                }
            });
    /**
     * Holds the last angel delivered by the observer. It is null until the first load completes,
     * and the copy handler reads it.
     */
    public Angel angel;
    /**
     * Built from the OSS service and user repository singletons. This factory is only used for the
     * first creation within the activity.
     */
    public final Lazy shareViewModel =
            LazyKt.lazy(new kotlin.jvm.functions.Function0<FileViewModel>() {
                @Override
                @NotNull
                public final FileViewModel invoke() {
                    return new ViewModelProvider(
                            AngelFragment.this.requireActivity(),
                            new OssViewModelFactory(
                                    OssService.Companion.getInstance(),
                                    UserRepository.Companion.getInstance())
                    ).get(FileViewModel.class);
                }
            });
    public HashMap viewCache22;

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache22;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Uses the same cached lookup as the sibling fragments: it returns null before the view
     * exists, and onDestroyView empties it.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache22 == null) {
            this.viewCache22 = new HashMap();
        }

        View cached = (View)this.viewCache22.get(id);
        if (cached == null) {
             View view = getView();
             if (view == null) {
                 return null;
             }

            cached = view.findViewById(id);
            this.viewCache22.put(id, cached);
        }

        return cached;
    }

    private final FileViewModel getShareViewModel() {
        return (FileViewModel) this.shareViewModel.getValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_angel;
    }

    @Override
    public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        StatusBarUtil.setLightMode(this.requireActivity());
        getBinding().setDateItem(this);
        ActionBarBinding actionBarBinding = getBinding().actionBarBinding;
        Intrinsics.checkExpressionValueIsNotNull(actionBarBinding, "mBinding.actionBar");
        actionBarBinding.setText("我的小天使");
        getBinding().actionBarBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Back asks the shared view model to navigate to 0 instead of popping this
                // fragment.
                getUserViewModel().navigateTo(0);
            }
        });
        // The shared observer opens WeChat when the event value is 4. It is tied to the view
        // lifecycle, so it stops with the view.
        getUserViewModel().getEvents().observe(getViewLifecycleOwner(), OpenWechatObserver.instance);
        // The progress bar shown next stays visible until the angel observer hides it.
        getAngelViewModel().loadAngel();
        ProgressBar progressBar = getBinding().progressBar;
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "mBinding.loading");
        progressBar.setVisibility(View.VISIBLE);
        getAngelViewModel().getAngel().observe(getViewLifecycleOwner(), new Observer<Angel>() {
            @Override
            public final void onChanged(Angel it) {
                angel = it;
                getBinding().setAngel(angel);

                FileViewModel fileViewModel = getShareViewModel();
                Angel loadedAngel = angel;
                // Throws NullPointerException when the angel or its head image key is null, so an
                // angel without a key aborts here and leaves the progress bar showing.
                String headImgKey = loadedAngel != null ? loadedAngel.getHeadImgKey() : null;
                if (headImgKey == null) {
                    Intrinsics.throwNpe();
                }

                // The download result is not read here. It arrives through getImageItem, observed
                // below, which loads the avatar.
                fileViewModel.downloadImage(headImgKey);

                ProgressBar progressBar = getBinding().progressBar;
                Intrinsics.checkExpressionValueIsNotNull(progressBar, "mBinding.loading");
                progressBar.setVisibility(View.GONE);
            }
        });

        getShareViewModel().getImageItem().observe(getViewLifecycleOwner(), new Observer<OssObjectResult>() {
            @Override
            public final void onChanged(OssObjectResult it) {
                // getDownloadResult supplies the Uri that goes straight to Glide.
                loadAvatar(it.getDownloadResult());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // ContainerFragment switches tabs with hide and show, so this runs when the angel tab
        // becomes visible again. Each time, the angel is reloaded and the progress bar is shown,
        // to be hidden by the same observer.
        if (!hidden) {
            getAngelViewModel().loadAngel();
            ProgressBar progressBar = getBinding().progressBar;
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "mBinding.loading");
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    public final void onCopyWechatClick(@NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Context requiredContext = requireContext();
        Intrinsics.checkExpressionValueIsNotNull(requiredContext, "requireContext()");
        Context context = requiredContext;
        Angel currentAngel = angel;
        // Throws NullPointerException if no angel has loaded yet or its account is null, before
        // anything is copied.
        String value = currentAngel != null ? currentAngel.getWechatAccount() : null;
        if (value == null) {
            Intrinsics.throwNpe();
        }

        ClipboardUtil.copyToClipboard(context, value);
        ConfirmDialog.Companion dialogCompanion = ConfirmDialog.FACTORY;
        StringBuilder builder = new StringBuilder();
        String text = "微信号“";
        StringBuilder titleBuilder = builder.append(text);
        Angel copiedAngel = angel;
        if (copiedAngel != null) {
            value = copiedAngel.getWechatAccount();
        } else {
            value = null;
        }

        // The title wraps the account in quotes before the copied text. For example, account abc
        // gives 微信号“abc”已复制到粘贴板.
        value = titleBuilder.append(value).append("”已复制到粘贴板").toString();
        text = "打开微信，即可到微信添加朋友页面\n粘贴搜索";
        ConfirmDialog dialog = dialogCompanion.newInstanceWithMessage(value, text, "取消", "打开微信");
        dialog.setPosition(4);
        dialog.setCancelable(false);
        // The dialog is added with no container view under the tag DIALOG. It goes through the
        // parent manager, so it is not a child of this tab.
        FragmentManager fragmentManager = this.getParentFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "parentFragmentManager");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, "beginTransaction()");
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_right);
        transaction.add(dialog, "DIALOG");
        transaction.commit();
    }

    /**
     * Returns the UserViewModel that loads the angel. getUserViewModel returns the
     * ContainerViewModel.
     */
    private final UserViewModel getAngelViewModel() {
        return (UserViewModel) angelViewModel.getValue();
    }

    private final ContainerViewModel getUserViewModel() {
        return (ContainerViewModel) userViewModel.getValue();
    }

    /**
     * Glide shows the my_angel placeholder until the URI loads, then crops the image to a circle.
     * Glide.with(this) ties the request to this fragment's lifecycle.
     */
    private final void loadAvatar(Uri uri) {
        ((RequestBuilder) Glide.with(this)
                .load(uri)
                .placeholder(R.drawable.my_angel)).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(getBinding().avatarView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
