/*
 * A Nordic DFU service that runs in the foreground for the whole firmware transfer. Notification
 * taps open NotificationActivity, and the library's debug logging is turned off.
 */
package com.brirotro.sdk.ble.dfu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.brirotro.sdk.ble.ota.NotificationActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {

  @TargetApi(Build.VERSION_CODES.O)
  private void createNotificationChannel() {
    NotificationChannel channel =
        new NotificationChannel("com.brirotro.sdk.vSDK", "BriroTro Dfu Service",
            NotificationManager.IMPORTANCE_NONE);
    channel.setLightColor(Color.BLUE);
    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

    NotificationManager service =
        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    // A Java assert only runs when assertions are enabled, so normally a null manager would fail
    // on the next line instead.
    assert service != null;
    service.createNotificationChannel(channel);
    Notification notification =
        new NotificationCompat.Builder(this, "com.brirotro.sdk.vSDK")
            .setOngoing(true)
            .setContentTitle("OTA Process...")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build();
    // This must run soon after the service starts, or Android O+ stops the service.
    startForeground(2, notification);
  }

  @Override
  public Class<? extends Activity> getNotificationTarget() {
    return NotificationActivity.class;
  }

  @Override
  public void onCreate() {
    // The base DFU service is set up first, and only then is the service moved to the foreground.
    super.onCreate();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      createNotificationChannel();
    } else {
      // Below Android O no channel is needed, so an empty Notification with id 1 is enough.
      startForeground(1, new Notification());
    }
  }

  @Override
  public boolean isDebug() {
    //Log this dfu process or not
    return false;
  }
}
