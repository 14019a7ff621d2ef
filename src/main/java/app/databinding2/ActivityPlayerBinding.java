/*
 * Declares the player screen layout's close button, player view and bindable activity. It also has
 * static helpers that inflate that layout or attach to an already inflated view, each returning
 * the binding as this type. The implementing subclass supplies setPlayerActivity and the rebind
 * logic.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.dralafen.pro.R;
import com.pellavex.dralafen.ui.base.PlayerActivity;

public abstract class ActivityPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final PlayerView playerView;

  /**
   * Holds the bound activity. The subclass setter writes it, and getPlayerActivity returns it
   * unchanged.
   */
  @Bindable
  public PlayerActivity mPlayerActivity;

  public ActivityPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.playerView = playerView;
  }

  public abstract void setPlayerActivity(@Nullable PlayerActivity playerActivity);

  @Nullable
  public PlayerActivity getPlayerActivity() {
    return mPlayerActivity;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, R.layout.activity_player, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.<ActivityPlayerBinding>inflateInternal(inflater, R.layout.activity_player, null, false, component);
  }

  public static ActivityPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from activity_player and casts the resulting binding to this
    // type.
    return (ActivityPlayerBinding)bind(component, view, R.layout.activity_player);
  }
}
