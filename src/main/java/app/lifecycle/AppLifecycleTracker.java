/*
 * Counts started activities through the application lifecycle callbacks and treats the app as in
 * the foreground while at least one activity is started.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.jetbrains.annotations.Nullable;

/**
 * The tracker of app lifecycle.
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

  public volatile int activeCount;

  public final boolean isForeground() {
    return activeCount > 0;
  }

  @Override public void onActivityCreated(@Nullable Activity activity, @Nullable Bundle bundle) {
  }

  @Override public void onActivityStarted(@Nullable Activity activity) {
    // Start and stop calls pair up: after two starts and one stop the count is 1, so isForeground
    // returns true.
    activeCount += 1;
  }

  @Override public void onActivityResumed(@Nullable Activity activity) {
  }

  @Override public void onActivityPaused(@Nullable Activity activity) {
  }

  @Override public void onActivityStopped(@Nullable Activity activity) {
    activeCount -= 1;
  }

  @Override public void onActivitySaveInstanceState(@Nullable Activity activity, @Nullable Bundle bundle) {
  }

  @Override public void onActivityDestroyed(@Nullable Activity activity) {
  }
}
