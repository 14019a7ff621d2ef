/*
 * Drives a profile screen: it fills a rotating ad banner from the shared API config, shows the
 * signed-in user's name and round avatar, and opens web pages, tabs or a mini program from click
 * handlers. Three view models are built lazily on first use and scoped to the host activity, so
 * their state is shared with whatever else that activity hosts. The avatar takes two hops: a user
 * update hands its head image key to the file view model, and that model's avatar result is then
 * drawn into the image view by Glide. initView wires up the banner, the user load and both
 * observers, and visibility changes pause or resume them.
 */
package app.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.dralafen.pro.R;
import com.pellavex.dralafen.App;
import com.pellavex.dralafen.network.Ads;
import com.pellavex.dralafen.network.User;
import com.pellavex.dralafen.ui.base.WebActivity;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import app.constants.OssService;
import app.constants.UserRepository;
import app.databinding2.PersonalFragmentBinding;
import app.login.viewmodel.ContainerViewModel;
import app.login.viewmodel.FileViewModel;
import app.login.viewmodel.OssObjectResult;
import app.login.viewmodel.OssViewModelFactory;
import app.login.viewmodel.SampleViewModelFactory;
import app.login.viewmodel.UserViewModel;
import app.login.viewmodel.UserViewModelFactory;
import app.storage.util.BannerImageLoader;
import app.storage.util.NameFormatter;
import app.ui.base.BaseBindingFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PersonalFragment extends BaseBindingFragment<PersonalFragmentBinding> {
  /**
   * Supplies the container view model for the lazy navigationModel field; because it calls
   * requireActivity, the first access must happen while the fragment is attached, or it throws.
   */
  public final class NavigationModelProvider extends Lambda<ContainerViewModel> implements Function0<ContainerViewModel> {
    @Override
    @NotNull
    public final ContainerViewModel invoke() {
      return new ViewModelProvider(PersonalFragment.this.requireActivity(), new SampleViewModelFactory())
          .get(ContainerViewModel.class);
    }

    public NavigationModelProvider() {
      // An arity of zero matches Function0, the no-argument factory that LazyKt.lazy expects.
      super(0);
    }
  }


  /**
   * Builds the user view model from the repository singleton, keyed to the activity so other
   * fragments of that activity get the same instance.
   */
  public final class UserInfoModelProvider extends Lambda<UserViewModel> implements Function0<UserViewModel> {
    @Override
    @NotNull
    public final UserViewModel invoke() {
      return new ViewModelProvider(PersonalFragment.this.requireActivity(), new UserViewModelFactory(UserRepository.Companion.getInstance())).get(UserViewModel.class);
    }

    public UserInfoModelProvider() {
      super(0);
    }
  }


  /**
   * The file view model gets both the OSS service and the user repository singletons, and it
   * carries the avatar download step.
   */
  public final class HomeModelProvider extends Lambda<FileViewModel> implements Function0<FileViewModel> {
    @Override
    @NotNull
    public final FileViewModel invoke() {
      return new ViewModelProvider(PersonalFragment.this.requireActivity(),
          new OssViewModelFactory(OssService.Companion.getInstance(), UserRepository.Companion.getInstance()))
          .get(FileViewModel.class);
    }

    public HomeModelProvider() {
      super(0);
    }
  }


  /**
   * Maps a view id to its found view; findCachedView creates it on first use and onDestroyView
   * empties it.
   */
  public HashMap<Integer, View> viewCache;

  public final Lazy navigationModel = LazyKt.lazy(new NavigationModelProvider());

  public final Lazy userInfoModel = LazyKt.lazy(new UserInfoModelProvider());

  public final Lazy homeModel = LazyKt.lazy(new HomeModelProvider());

  
  private final FileViewModel getHomeModel() {
    return (FileViewModel) homeModel.getValue();
  }

  private final UserViewModel getUserInfoModel() {
    return (UserViewModel) userInfoModel.getValue();
  }

  private final ContainerViewModel getNavigationModel() {
    return (ContainerViewModel) navigationModel.getValue();
  }

  /**
   * Glide shows the avatar drawable until the Uri loads, then circle-crops the bitmap into
   * avatarImage; the request is bound to this fragment, so it stops with it.
   */
  private final void loadAvatar(Uri originBitmap) {
    RequestBuilder glideRequest = (RequestBuilder) Glide.with(this)
                .load(originBitmap)
                .placeholder(R.drawable.avatar);
    glideRequest
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(this.getBinding().avatarImage);
  }

  private final void setupBanner() {
    // Images are added in advertisement order, so banner position n shows ad n, and the click
    // listener below relies on this to pick the URL.
    List data = (List)(new ArrayList());
    Iterator iterator = UserRepository.Companion.getInstance().getApiConfig().getAdvertisement().iterator();

    Ads ad;
    while(iterator.hasNext()) {
      ad = (Ads)iterator.next();
      data.add(ad.getImage());
    }

    this.getBinding().banner.setBannerStyle(1);
    this.getBinding().banner.setImageLoader(new BannerImageLoader());
    this.getBinding().banner.setImages(data);
    this.getBinding().banner.setBannerAnimation(Transformer.DepthPage);
    this.getBinding().banner.isAutoPlay(true);
    this.getBinding().banner.setDelayTime(5000);
    this.getBinding().banner.setIndicatorGravity(6);
    // The ad is looked up again by position at click time, so the advertisement list must still
    // match the images set here, or the wrong URL or an index error follows.
    getBinding().banner.setOnBannerListener(new OnBannerListener() {
      @Override
      public final void OnBannerClick(int position) {
          Intent intent = new Intent(PersonalFragment.this.requireActivity(), WebActivity.class);
          // The "from" extra tells WebActivity which entry opened it: 2 here, 1 for the health
          // course and 0 for the tutorial, while the two agreement pages send none.
          intent.putExtra("from", 2);
          intent.putExtra("url", ((Ads)UserRepository.Companion.getInstance().getApiConfig().getAdvertisement().get(position)).getUrl());
          intent.putExtra("title", "小天使推荐");
          PersonalFragment.this.startActivity(intent);
      }
    });
    // start() runs last so that the banner begins with every setting above already applied.
    getBinding().banner.start();

  }

  @Override
  public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
      this.setupBanner();
      this.getUserInfoModel().loadUser();
      // Setting the fragment as the binding's model exposes its public methods to the layout, such
      // as the open* handlers that take the clicked View.
      this.getBinding().setModel(this);
      this.getBinding().setSubtitle("1.15");
      TextView agreementText = this.getBinding().phoneText;
      agreementText.setText("服务条款");
      agreementText = this.getBinding().nameText;
      agreementText.setText("隐私条款");
      // The observers use the view lifecycle owner, so they detach when the view is destroyed and
      // a recreated view does not stack duplicates. A null name keeps the previous title, and a
      // null head image key leaves the avatar untouched.
      this.getUserInfoModel().getUser().observe(this.getViewLifecycleOwner(), new Observer<User>() {
         @Override
         public final void onChanged(User user) {
            if (user.getName() != null) {
               PersonalFragment.this.getBinding().setTitle(NameFormatter.format(user.getName()));
            }

            if (user.getHeadImgKey() != null) {
               // This only requests the download; the resulting Uri arrives through getAvatarItem
               // and is drawn by the observer below.
               PersonalFragment.this.getHomeModel().loadAvatar(user.getHeadImgKey());
            }

         }
      });
      this.getHomeModel().getAvatarItem().observe(this.getViewLifecycleOwner(), new Observer<OssObjectResult>() {
         @Override
         public final void onChanged(OssObjectResult result) {
            PersonalFragment.this.loadAvatar(result.getDownloadResult());
         }
      });
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_personal;
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      if (!hidden) {
         // Coming back into view reloads the user so that name and avatar changes flow through the
         // observers again. Banner autoplay runs only while the fragment is shown.
         this.getUserInfoModel().loadUser();
         this.getBinding().banner.startAutoPlay();
      } else {
         this.getBinding().banner.stopAutoPlay();
      }

   }

   public final void openMiniProgram(@NotNull View view) {
      WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
      // The request names the mini program and its type, then it is sent through the app-wide API
      // object.
      req.userName = "YOUR_MINI_PROGRAM_ID";
      req.miniprogramType = 0;
      App.Companion.getWxApi().sendReq(req);
   }

   /**
    * The agreement URLs are read from the shared API config at click time rather than cached when
    * the view is built.
    */
   public final void openPrivacyAgreement(@NotNull View view) {
      Intent intent = new Intent(this.requireActivity(), WebActivity.class);
      intent.putExtra("url", UserRepository.Companion.getInstance().getApiConfig().getPrivacyAgreement());
      intent.putExtra("title", "隐私条款");
      this.startActivity(intent);
   }

   public final void openServiceAgreement(@NotNull View view) {
      Intent intent = new Intent(this.requireActivity(), WebActivity.class);
      intent.putExtra("url", UserRepository.Companion.getInstance().getApiConfig().getServiceAgreement());
      intent.putExtra("title", "服务条款");
      this.startActivity(intent);
   }

   public final void openTabFour(@NotNull View view) {
      // Tab switches are handed to the activity-scoped container view model; this fragment keeps
      // no tab state of its own.
      this.getNavigationModel().selectTab(4);
   }
   public final void openHealthyCurriculum(@NotNull View view) {
      Intent intent = new Intent(this.requireActivity(), WebActivity.class);
      intent.putExtra("from", 1);
      intent.putExtra("url", UserRepository.Companion.getInstance().getApiConfig().getHealthyCurriculum());
      intent.putExtra("title", "心健康课堂");
      this.startActivity(intent);
   }

   public final void openTabOne(@NotNull View view) {
      this.getNavigationModel().selectTab(1);
   }

   public final void openTabFive(@NotNull View view) {
      this.getNavigationModel().selectTab(5);
   }

   public final void openUsageTutorial(@NotNull View view) {
      Intent intent = new Intent(this.requireActivity(), WebActivity.class);
      intent.putExtra("from", 0);
      intent.putExtra("url", UserRepository.Companion.getInstance().getApiConfig().getUsingCourse());
      intent.putExtra("title", "使用教程");
      this.startActivity(intent);
   }

   @Override
   public void clearViewCache() {
      HashMap<Integer, View> map = viewCache;
      if (map != null) {
         map.clear();
      }
   }

   // Looks up a view by id once and caches it for later calls.
   @Override
   public View findCachedView(int id) {
      // The map is created on the first lookup rather than with the fragment.
      if (viewCache == null) {
         viewCache = new HashMap<>();
      }
      View view = viewCache.get(id);
      // A miss, or a cached null, triggers a fresh findViewById. When there is no view hierarchy,
      // the method returns null and caches nothing.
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
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing after super.onDestroyView drops references to the destroyed views, so a later
      // view hierarchy is never served stale entries.
      this.clearViewCache();
   }



   /**
    * These static accessors hand private members to any caller that holds an instance;
    * bindHeaderOf replaces the binding that every other method reads.
    */
   public static final FileViewModel homeModelOf(PersonalFragment review) {
      return review.getHomeModel();
   }

   public static final PersonalFragmentBinding bindingOf(PersonalFragment review) {
      return review.getBinding();
   }

   public static final void loadAvatarOf(PersonalFragment review, Uri bitmap) {
      review.loadAvatar(bitmap);
   }

   public static final void bindHeaderOf(PersonalFragment review, PersonalFragmentBinding dataBinding) {
      review.setBinding(dataBinding);
   }

}
