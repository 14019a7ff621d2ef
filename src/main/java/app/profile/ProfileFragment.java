/*
 * Profile screen shown as a dialog fragment. It loads the current user through an activity-scoped
 * UserViewModel and fills the avatar image and five labelled rows; each row opens a picker whose
 * callback updates the row text and saves. Every save goes through saveProfile, which fills
 * unchanged fields from the cached user and then replaces that cache, so the user must be loaded
 * before any row is edited. A picked avatar is previewed at once and uploaded through
 * FileViewModel, and the upload result's key is then saved as the photo. The three view models are
 * created lazily and keyed to the activity, so other code in that activity asking for the same
 * classes gets the same instances.
 */
package app.profile;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.dralafen.pro.R;
import com.pellavex.dralafen.App;
import com.pellavex.dralafen.network.User;

import app.captcha.AvatarPickerSheet;
import app.constants.OssService;
import app.constants.UserRepository;
import app.databinding2.ActionBarBinding;
import app.databinding2.ProfileBinding;
import app.login.viewmodel.ContainerViewModel;
import app.login.viewmodel.FileViewModel;
import app.login.viewmodel.OssObjectResult;
import app.login.viewmodel.OssViewModelFactory;
import app.login.viewmodel.SampleViewModelFactory;
import app.login.viewmodel.UserViewModel;
import app.login.viewmodel.UserViewModelFactory;
import app.storage.util.DateFormatUtils;
import app.storage.util.FileUtils2;
import app.storage.util.NameFormatter;
import app.storage.util.SharedPrefs;
import app.ui.base.BaseDialogFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.util.Date;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ProfileFragment extends BaseDialogFragment<ProfileBinding> {
   /**
    * Last user emitted by the view model or built by saveProfile. It is null until the first
    * emission, and saveProfile reads it for every field the caller leaves null.
    */
   public User user;
   /**
    * Each delegate builds its view model on first access through requireActivity(), so it must not
    * be read before the fragment is attached. Keying by the activity makes repeated gets return
    * one instance.
    */
   public final Lazy infoViewModel$delegate = LazyKt.lazy(new Function0<ContainerViewModel>() {
      @NotNull
      public final ContainerViewModel invoke() {
         return new ViewModelProvider(ProfileFragment.this.requireActivity(), new SampleViewModelFactory()).get(ContainerViewModel.class);
      }
   });
   public final Lazy editViewModel$delegate = LazyKt.lazy(new Function0<UserViewModel>() {
      @NotNull
      public final UserViewModel invoke() {
         return new ViewModelProvider(ProfileFragment.this.requireActivity(), new UserViewModelFactory(UserRepository.Companion.getInstance())).get(UserViewModel.class);
      }
   });
   public final Lazy uploadViewModel$delegate = LazyKt.lazy(new Function0<FileViewModel>() {
      @NotNull
      public final FileViewModel invoke() {
         return new ViewModelProvider(ProfileFragment.this.requireActivity(), new OssViewModelFactory(OssService.Companion.getInstance(), UserRepository.Companion.getInstance())).get(FileViewModel.class);
      }
   });
   /**
    * Maps view id to its looked-up View for findCachedView. It is created on the first lookup and
    * emptied when the view is destroyed.
    */
   public HashMap viewCache25;

   private final ContainerViewModel getInfoViewModel() {
      return (ContainerViewModel)this.infoViewModel$delegate.getValue();
   }

   private final FileViewModel getUploadViewModel() {
      return (FileViewModel)this.uploadViewModel$delegate.getValue();
   }

   private final UserViewModel getEditViewModel() {
      return (UserViewModel)this.editViewModel$delegate.getValue();
   }

   @Override
   @Nullable
   public View findCachedView(int id) {
      if (this.viewCache25 == null) {
         this.viewCache25 = new HashMap();
      }

      // A miss, including an id whose earlier lookup found nothing, falls through to findViewById
      // again.
      View cached = (View)this.viewCache25.get(id);
      if (cached == null) {
         View root = this.getView();
         // Before the view exists or after it is gone, nothing is looked up or cached.
         if (root == null) {
            return null;
         }

         cached = root.findViewById(id);
         this.viewCache25.put(id, cached);
      }

      return cached;
   }

   @Override
   public void clearViewCache() {
      if (this.viewCache25 != null) {
         this.viewCache25.clear();
      }

   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_profile;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing after the hierarchy is destroyed keeps a recreated view from being served View
      // objects from the old hierarchy.
      this.clearViewCache();
   }

   public final void onLogoutClick(@NotNull View view) {
      App.Companion.getInstance().exitToMain();
   }

   @Override
   public void initView(@NotNull final View rootView, @Nullable Bundle savedInstanceState) {
      StatusBarUtil.setLightMode(this.requireActivity());
      // With the fragment itself as the binding variable, expressions in the layout resolve
      // against this fragment's public members.
      this.getBinding().setViewModel(this);
      ActionBarBinding actionBar = this.getBinding().toolbarBinding;
      actionBar.setText("个人资料");
      this.getBinding().toolbarBinding.back.setOnClickListener(new View.OnClickListener() {
         public final void onClick(View view) {
            // Back does not pop this fragment; it asks the shared container model to switch to
            // page 0.
            ProfileFragment.this.getInfoViewModel().selectPage(0);
         }
      });
      // Requesting before the observers below exist is harmless, because LiveData hands its latest
      // value to an observer when it becomes active.
      this.getEditViewModel().loadUser();
      this.getUploadViewModel().getAvatarItem().observe(this.getViewLifecycleOwner(), new Observer<OssObjectResult>() {
         public final void onChanged(OssObjectResult result) {
            // Runs when the download for a head image key resolves, replacing the preview or
            // placeholder with the stored avatar.
            ProfileFragment.this.loadAvatar(result.getDownloadResult());
         }
      });
      this.getUploadViewModel().getUploadResult().observe(this.getViewLifecycleOwner(), new Observer<OssObjectResult>() {
         public final void onChanged(OssObjectResult result) {
            // Only the photo is new here; the other five fields come from the cached user. After
            // the save, an empty string is written under the AVATAR preference.
            ProfileFragment.this.saveProfile(result.getKey(), null, null, null, null, null);
            SharedPrefs.putString(App.Companion.getInstance(), "AVATAR", "");
         }
      });
      this.getEditViewModel().getUser().observe(this.getViewLifecycleOwner(), new Observer<User>() {
         // Runs on every emission, including reloads from onHiddenChanged. It refills each row and
         // replaces its click listener, so the callbacks capture the newest user.
         public final void onChanged(final User user) {
            ProfileFragment.this.user = user;
            // With no head image key, no download is started and the avatar view keeps what it
            // last showed.
            if (user.getHeadImgKey() != null) {
               FileViewModel uploadViewModel = ProfileFragment.this.getUploadViewModel();
               String headImgKey = user.getHeadImgKey();
               uploadViewModel.loadAvatar(headImgKey);
            }

            ProfileFragment.this.getBinding().itemFourth.setLabel("昵称");
            if (user.getName() != null) {
               // Names are stored encoded: decode is applied for display, and the edit callback
               // below encodes the typed text before saving it.
               ProfileFragment.this.getBinding().itemFourth.setValue(NameFormatter.decode(user.getName()));
            }

            ProfileFragment.this.getBinding().itemFourth.root.setOnClickListener(new View.OnClickListener() {
               public final void onClick(View view) {
                  Function1 callback = new Function1() {
                     public Object invoke(Object arg) {
                        this.invoke((String)arg);
                        return Unit.INSTANCE;
                     }

                     public final void invoke(@NotNull String value) {
                        ProfileFragment.this.getBinding().itemFourth.setValue(value);
                        String encoded = NameFormatter.encode(value);
                        ProfileFragment.this.saveProfile(null, encoded, null, null, null, null);
                     }
                  };
                  TextView valueView = ProfileFragment.this.getBinding().itemFourth.valueText;
                  // the name input is anchored to the fragment's root view
                  ProfileFragment.this.showNameInput(rootView, valueView.getText().toString(), callback);
               }
            });
            ProfileFragment.this.getBinding().itemSecond.setLabel("性别");
            // Only "1" shows as 男; any other value, null included, shows 女. Saving maps 男 back to
            // "1" and anything else to "2".
            ProfileFragment.this.getBinding().itemSecond.setValue(TextUtils.equals(user.getSex(), "1") ? "男" : "女");
            ProfileFragment.this.getBinding().itemSecond.root.setOnClickListener(new View.OnClickListener() {
               public final void onClick(View view) {
                  Function2 callback = new Function2() {
                     public Object invoke(Object index, Object value) {
                        this.invoke(((Number)index).intValue(), (String)value);
                        return Unit.INSTANCE;
                     }

                     public final void invoke(int index, @NotNull String value) {
                        ProfileFragment.this.getBinding().itemSecond.setValue(value);
                        String s = TextUtils.equals(value, "男") ? "1" : "2";
                        ProfileFragment.this.saveProfile(null, null, s, null, null, null);
                     }
                  };
                  ProfileFragment.this.showGenderPicker(view, callback);
               }
            });
            ProfileFragment.this.getBinding().itemFirst.setLabel("生日");
            if (user.getBirthDay() != null) {
               ProfileFragment.this.getBinding().itemFirst.setValue(DateFormatUtils.formatTimestamp(user.getBirthDay()));
            }

            ProfileFragment.this.getBinding().itemFirst.root.setOnClickListener(new View.OnClickListener() {
               public final void onClick(View view) {
                  Function2 callback = new Function2() {
                     public Object invoke(Object date, Object pickerView) {
                        this.invoke((Date)date, (View)pickerView);
                        return Unit.INSTANCE;
                     }

                     public final void invoke(@Nullable Date date, @Nullable View pickerView) {
                        // The picked date becomes epoch milliseconds. A null date ends in
                        // NullPointerException, so neither the row nor the profile changes.
                        Long millis = date != null ? date.getTime() : null;
                        if (millis == null) {
                           Intrinsics.throwNpe();
                        }

                        String formatted = DateFormatUtils.formatMillis(millis);
                        ProfileFragment.this.getBinding().itemFirst.setValue(formatted);
                        // The birthday is saved as the decimal text of that millisecond count, the
                        // same value that was just formatted for the row.
                        ProfileFragment.this.saveProfile(null, null, null, String.valueOf(date.getTime()), null, null);
                     }
                  };
                  ProfileFragment.this.showDatePicker(view, callback);
               }
            });
            ProfileFragment.this.getBinding().itemThird.setLabel("身高");
            ProfileFragment.this.getBinding().itemThird.setValue(user.getHeight() + " CM");
            ProfileFragment.this.getBinding().itemThird.root.setOnClickListener(new View.OnClickListener() {
               public final void onClick(View view) {
                  Function1 callback = new Function1() {
                     public Object invoke(Object arg) {
                        this.invoke((String)arg);
                        return Unit.INSTANCE;
                     }

                     public final void invoke(@NotNull String value) {
                        ProfileFragment.this.getBinding().itemThird.setValue(value + " CM");
                        ProfileFragment.this.saveProfile(null, null, null, null, value, null);
                     }
                  };
                  // If the user has no height, taps on this row do nothing, so the picker always
                  // starts from a stored value.
                  if (user.getHeight() != null) {
                     ProfileFragment.this.showHeightPicker(view, user.getHeight(), callback);
                  }

               }
            });
            ProfileFragment.this.getBinding().itemFifth.setLabel("体重");
            // the stored weight is the kilogram value times 1000
            if (user.getWeight() != null) {
               // Integer division truncates, so a stored "65500" shows as 65 KG.
               ProfileFragment.this.getBinding().itemFifth.setValue(Long.parseLong(user.getWeight()) / (long)1000 + " KG");
            }

            ProfileFragment.this.getBinding().itemFifth.root.setOnClickListener(new View.OnClickListener() {
               public final void onClick(View view) {
                  Function1 callback = new Function1() {
                     public Object invoke(Object arg) {
                        this.invoke((String)arg);
                        return Unit.INSTANCE;
                     }

                     public final void invoke(@NotNull String value) {
                        ProfileFragment.this.getBinding().itemFifth.setValue(value + " KG");
                        // Appending three zeros multiplies a whole-kilogram string by 1000. A pick
                        // of "70" saves "70000", which the row reads back as 70.
                        String weight = value + "000";
                        ProfileFragment.this.saveProfile(null, null, null, null, null, weight);
                     }
                  };
                  // A user without a weight fails here with NullPointerException before the picker
                  // opens.
                  String weight = user.getWeight();
                  if (weight == null) {
                     Intrinsics.throwNpe();
                  }

                  // The picker starts at the truncated kilogram value, so a stored 65500 opens at
                  // "65", and confirming it saves 65000.
                  ProfileFragment.this.showWeightPicker(view, String.valueOf(Long.parseLong(weight) / (long)1000), callback);
               }
            });
         }
      });
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      if (!hidden) {
         // A fragment that is hidden and shown again keeps its view, so initView does not run
         // again. Reloading pushes fresh data through the user observer instead.
         this.getEditViewModel().loadUser();
      }

   }

   /**
    * Opens the avatar sheet. The chosen image is previewed, then uploaded under a generated name;
    * saving the key is left to the upload-result observer in initView.
    */
   public final void showAvatarPicker(@NotNull View view) {
      final AvatarPickerSheet sheet = AvatarPickerSheet.Companion.newInstance();
      sheet.setCallback(new Function1() {
         public Object invoke(Object arg) {
            this.invoke((Uri)arg);
            return Unit.INSTANCE;
         }

         public final void invoke(@NotNull Uri uri) {
            sheet.dismiss();
            // The local image is shown straight away, before the upload finishes or even starts.
            ProfileFragment.this.loadAvatar(uri);
            StringBuilder builder = (new StringBuilder()).append("avatar");
            long now = System.currentTimeMillis();
            // Base name is "avatar", then the current millis, then a random number from the
            // inclusive range 1000000 to 9999999. For example, 12345 and 4821937 give
            // "avatar123454821937", so two uploads in the same millisecond rarely share a name.
            String baseName = builder.append(now).append(RangesKt.random(new IntRange(1000000, 9999999), Random.Default)).toString();
            FileViewModel uploadViewModel = ProfileFragment.this.getUploadViewModel();
            String path = uri.getPath();
            if (path == null) {
               Intrinsics.throwNpe();
            }

            // The generated name always gets a .jpeg suffix, whatever format the picked file has.
            String fileName = ((FileUtils2)null).generateFileName(baseName) + ".jpeg";
            uploadViewModel.uploadFile(path, fileName);
         }
      });
      // Shown through the child fragment manager, so the sheet belongs to this fragment; its tag
      // is the sheet class's simple name.
      sheet.show(this.getChildFragmentManager(), AvatarPickerSheet.class.getSimpleName());
   }

   private final void loadAvatar(Uri uri) {
      // The avatar drawable shows while the image loads, and the result is circle-cropped into the
      // header image view.
      Glide.with(this).load(uri).placeholder(R.drawable.avatar).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(this.getBinding().rightImage);
   }

   // null arguments fall back to the current user's values
   private final void saveProfile(String photo, String name, String gender, String birthday, String height, String weight) {
      // Each missing argument is filled from this.user. If the user was never loaded, or lacks
      // that field, NullPointerException is thrown before anything is sent.
      if (photo == null) {
         photo = this.user != null ? this.user.getHeadImgKey() : null;
         if (photo == null) {
            Intrinsics.throwNpe();
         }
      }

      if (name == null) {
         name = this.user != null ? this.user.getName() : null;
         if (name == null) {
            Intrinsics.throwNpe();
         }
      }

      if (gender == null) {
         gender = this.user != null ? this.user.getSex() : null;
         if (gender == null) {
            Intrinsics.throwNpe();
         }
      }

      if (birthday == null) {
         birthday = this.user != null ? this.user.getBirthDay() : null;
         if (birthday == null) {
            Intrinsics.throwNpe();
         }
      }

      if (height == null) {
         height = this.user != null ? this.user.getHeight() : null;
         if (height == null) {
            Intrinsics.throwNpe();
         }
      }

      if (weight == null) {
         weight = this.user != null ? this.user.getWeight() : null;
         if (weight == null) {
            Intrinsics.throwNpe();
         }
      }

      // Every save sends all six fields, the other five as last loaded or saved: the user is not
      // reloaded after a save, so it keeps what was saved or the next row's save would undo it.
      this.getEditViewModel().updateUserInfo(photo, name, gender, birthday, height, weight);
      // Example: saving only height "175" sends the cached photo, name, sex, birthday and weight
      // with it, and then caches a user holding all six values.
      this.user = new User(photo, name, gender, birthday, height, weight);
   }
}
