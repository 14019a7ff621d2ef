/*
 * Runs one firmware update as a chain of stages that share the fields device, otaAddress, uri,
 * file and the scanning flag. setDevice must be called before startOTA, because every stage reads
 * device. The command callback, the EventBus subscribers, the scan callback and the handler
 * timeout each move the chain on or end it with an error. OTAProgressListener turns Nordic library
 * callbacks into calls on OTAListenerDispatcher. The dispatcher posts an OtaEvent for each start,
 * cancel, complete and error, then relays every call to each registered OTAListener.
 */
package com.brirotro.sdk.ble.ota;

import android.bluetooth.BluetoothAdapter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;
import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.ble.dfu.DfuService;
import com.brirotro.sdk.common.ble.exception.BleCode;
import org.greenrobot.eventbus.Subscribe;
import com.brirotro.sdk.common.utils.EventBusHelper;
import com.brirotro.sdk.common.utils.ListUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;

import c.a.a.f.scan.BleEventFactory;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import lib.device.base.common.ble.connection.event.BluetoothStateEvent;
import lib.device.base.common.ble.connection.event.OtaEvent;
import ble.scan.listener.ListenerSetImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * Drives one OTA update. startOTA sends command 1007 and then waits for the device to disconnect.
 * It then scans for the device's MAC with its last byte one up and starts Nordic DFU on it. All
 * callbacks to OTAListener run on the main looper.
 */
public class OTAManager implements Handler.Callback {

  public static final String TAG = "OTAManager";
  /**
   * This is the what code startScan sends after 10 s and handleMessage checks for.
   */
  public static final int SCAN_TIMEOUT_MSG = 0x400;
  /**
   * Derived in setDevice; scan results are matched against it ignoring case, and DFU is started on
   * it.
   */
  public String otaAddress;

  public String deviceId;
  /**
   * Must be set before startOTA, whose device.getId() call would otherwise throw
   * NullPointerException.
   */
  public Device device;

  public File file;
  /**
   * uri and file are both passed to setZip when DFU starts.
   */
  public Uri uri;

  /**
   * Starts as true, so the stopScan call at the top of the first startScan also calls the
   * scanner's stopScan.
   */
  public boolean scanning = true;
  public boolean notificationEnabled;

  /**
   * One instance is registered in startOTA and unregistered on every path that ends the update
   * except a cancel request.
   */
  public OTAProgressListener progressListener = new OTAProgressListener();
  /**
   * The scan settings use a report delay, so matches arrive in batches here; onScanResult is not
   * overridden.
   */
  public ScanCallback scanCallback = new ScanCallback() {

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
      if (ListUtils.isEmpty(results)) {
        return;
      }
      for (ScanResult result : results) {
        if (!result.getDevice().getAddress().equalsIgnoreCase(otaAddress)) {
          continue;
        }
        // Removing the pending timeout stops handleMessage from reporting "ota device not found"
        // after a match.
        handler.removeCallbacksAndMessages(null);
        stopScan();
        startDfuService(otaAddress, uri, file);
        // The break means at most one DFU start per batch, even if the address appears more than
        // once.
        break;
      }
    }
  };
  public OTAListenerDispatcher listeners;

  /**
   * VitalClient must already hold an app context, because the DFU notification channel is created
   * with it on Android O and later.
   */
  public OTAManager() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      DfuServiceInitiator.createDfuNotificationChannel(
          VitalClient.getInstance().getAppContext());
    }
    listeners = new OTAListenerDispatcher();
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Reached 10 s after a scan starts with no match: the patch did not come back as its
    // bootloader, so the update ends in an error.
    if (msg.what == SCAN_TIMEOUT_MSG) {
      stopScan();
      DfuServiceListenerHelper
          .unregisterProgressListener(VitalClient.getInstance().getAppContext(), progressListener);
      listeners.onError(device, 4025, "ota device not found");
    }
    // Returning false lets Handler's own handleMessage run, and a plain Handler's version does
    // nothing.
    return false;
  }

  @Subscribe
  public void onBluetoothStateChange(BluetoothStateEvent event) {
    if (event.state == BluetoothAdapter.STATE_OFF || event.state == BluetoothAdapter.STATE_TURNING_OFF) {
      listeners.onError(device, BleCode.BLUETOOTH_NOT_ENABLED, "bluetooth not enable");
    }
  }

  @Subscribe
  public void onConnectStateChange(BleEventFactory event) {
    if (event == null) {
      return;
    }
    if (!event.device.getAddress().equalsIgnoreCase(device.getId())) {
      return;
    }
    if ("ON_DISCONNECTED".equalsIgnoreCase(event.action)) {
      // Unregistering first means no further connection or Bluetooth-state events reach this
      // manager.
      unregisterEventBus();
      // The scan starts 200 ms later on the main looper instead of inside this event callback.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          OTAManager.this.startScan();
        }
      }, 200);
    }
  }

  /**
   * Returns this so the setters and registration calls can be chained.
   */
  public OTAManager registCallback(OTAListener listener) {
    listeners.add(listener);
    return this;
  }

  public OTAManager setDevice(Device device) {
    this.device = device;
    deviceId = device.getId();
    // For example, device id c0:00:00:00:00:0a gives otaAddress C0:00:00:00:00:0B.
    otaAddress = computeOtaAddress(deviceId);
    return this;
  }

  public OTAManager setFile(File file) {
    this.file = file;
    return this;
  }

  @Deprecated
  public OTAManager setListener(OTAListener listener) {
    return registCallback(listener);
  }

  public OTAManager setNofication(boolean enable) {
    notificationEnabled = enable;
    return this;
  }

  public OTAManager setUri(Uri uri) {
    this.uri = uri;
    return this;
  }

  public void startOTA() {
    // The progress listener is registered before the command is sent, so no DFU progress is
    // missed. Registered on the MAC, it also hears otaAddress: the library adds that one itself.
    DfuServiceListenerHelper.registerProgressListener(
        VitalClient.getInstance().getAppContext(),
        progressListener, device.getId());
    // Everything after this, the EventBus subscription, the scan and DFU, follows from the
    // command's callbacks.
    requestOtaMode();
  }

  public OTAManager unregistCallback(OTAListener listener) {
    listeners.remove(listener);
    return this;
  }

  public OTAManager unregistCallbackAll() {
    listeners.clear();
    return this;
  }

  private void registerEventBus() {
    EventBusHelper.register(this);
  }

  /**
   * Packet receipt notifications are turned on only below Android M (API 23), once every 12
   * packets. The bond is dropped, DFU is not forced, and the experimental buttonless Secure DFU
   * service is allowed.
   */
  private void startDfuService(String address, Uri uri, File file) {
    final DfuServiceInitiator starter =
        new DfuServiceInitiator(address)
            .setDeviceName("VVL_OTA")
            .setKeepBond(false)
            .setForceDfu(false)
            .setPacketsReceiptNotificationsEnabled(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            .setPacketsReceiptNotificationsValue(12)
            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
    // A null file passes a null path, leaving the uri as the only source of the zip.
    starter.setZip(uri, file == null ? null : file.getAbsolutePath());
    // Foreground mode and the progress notification are turned on or off together, following
    // setNofication.
    if (notificationEnabled) {
      starter.setForeground(true);
      starter.setDisableNotification(false);
    } else {
      starter.setForeground(false);
      starter.setDisableNotification(true);
    }
    starter.start(VitalClient.getInstance().getAppContext(), DfuService.class);
  }

  private void requestOtaMode() {
    CommandRequest request = new CommandRequest.Builder()
        .setType(1007)
        .build();
    VitalClient.getInstance()
        .execute(device, request, new Callback() {
          @Override
          public void onStart() {
            listeners.onStart(device);
          }

          @Override
          public void onComplete(Map<String, Object> dataMap) {
            OTAManager.this.registerEventBus();
          }

          @Override
          public void onError(int errorCode, String errorMsg) {
            DfuServiceListenerHelper
                .unregisterProgressListener(VitalClient.getInstance().getAppContext(),
                    progressListener);
            listeners.onError(device, errorCode, errorMsg);
          }
        });
  }

  private void startScan() {
    // Stopping first clears any earlier scan and also unregisters EventBus.
    stopScan();
    BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
    ScanSettings settings =
        new ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setReportDelay(200)
            .setUseHardwareBatchingIfSupported(false)
            .build();

    List<ScanFilter> scanFilters = new ArrayList<>();
    // A filter with no name set places no limit on results; the address check happens in
    // scanCallback.
    scanFilters.add(new ScanFilter.Builder().setDeviceName(null).build());
    try {
      scanner.startScan(scanFilters, settings, scanCallback);
    } catch (Exception e) {
      LogUtils.e(e);
      DfuServiceListenerHelper
          .unregisterProgressListener(VitalClient.getInstance().getAppContext(), progressListener);
      listeners.onError(device, 3001, "Scan on Error: " + e.getMessage());
      return;
    }
    // scanning becomes true only once startScan has returned, so a failed start leaves stopScan
    // with nothing to stop.
    scanning = true;
    handler.removeCallbacksAndMessages(null);
    // Any older messages are dropped, then the 10 s timeout is armed.
    handler.sendEmptyMessageDelayed(SCAN_TIMEOUT_MSG, 10 * 1000);
  }

  private void unregisterEventBus() {
    EventBusHelper.unregister(this);
  }

  private void stopScan() {
    unregisterEventBus();
    // The flag keeps the scanner's stopScan from being called again once a scan has been stopped.
    if (scanning) {
      BluetoothLeScannerCompat.getScanner().stopScan(scanCallback);
      scanning = false;
    }
  }

  /**
   * Uses the main looper with this manager as its callback; it carries both the scan timeout and
   * the delayed scan start.
   */
  public final Handler handler = new Handler(Looper.getMainLooper(), this);

  ////////////////////////////////////////////////////////////////////////////////////////////
  ////////////////////////////////////INNER CLASS/////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////////////////////////////

  public static class OTAListenerDispatcher extends ListenerSetImpl<OTAListener>
      implements OTAListener {

    @Override
    public void onCancel(Device device) {
      LogUtils.d(TAG, "OTA onCancel");

      // Other components can follow the update through OtaEvent without registering an
      // OTAListener.
      EventBusHelper.getDefault().post(new OtaEvent(device.getId(), "OTA_CANCEL"));

      for (OTAListener l : listeners) {
        if (l != null) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              if (l != null) {
                l.onCancel(device);
              }
            }
          });
        }
      }
      clear();
    }

    @Override
    public void onComplete(Device device) {
      LogUtils.d(TAG, "OTA onComplete");

      EventBusHelper.getDefault().post(new OtaEvent(device.getId(), "OTA_COMPLETE"));

      for (OTAListener l : listeners) {
        if (l != null) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              if (l != null) {
                l.onComplete(device);
              }
            }
          });
        }
      }
      clear();
    }

    @Override
    public void onDfuStart(Device device) {
      // Progress and DFU-start calls post no OtaEvent and do not clear listeners.
      for (OTAListener l : listeners) {
        if (l != null) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              if (l != null) {
                l.onDfuStart(device);
              }
            }
          });
        }
      }
    }

    @Override
    public void onError(Device device, int code, String msg) {
      LogUtils.d(TAG, "OTA onError");

      EventBusHelper.getDefault().post(new OtaEvent(device.getId(), "OTA_ERROR"));

      for (OTAListener l : listeners) {
        if (l != null) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              if (l != null) {
                l.onError(device, code, msg);
              }
            }
          });
        }
      }
      clear();
    }

    @Override
    public void onProgressChanged(Device device, int progress) {
      for (OTAListener l : listeners) {
        if (l != null) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              if (l != null) {
                l.onProgressChanged(device, progress);
              }
            }
          });
        }
      }
    }

    @Override
    public void onStart(Device device) {
      LogUtils.d(TAG, "OTA onStart");

      EventBusHelper.getDefault().post(new OtaEvent(device.getId(), "OTA_START"));

      for (OTAListener l : listeners) {
        if (l != null) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              if (l != null) {
                l.onStart(device);
              }
            }
          });
        }
      }
    }
  }

  /**
   * Adds one to the MAC's last byte, which wraps without a carry: C0:00:00:00:00:0F becomes
   * C0:00:00:00:00:10, and ...:00:FF becomes ...:00:00. That is the address the bootloader
   * advertises at, and the one whose progress the DFU library reports to a listener registered on
   * the MAC. An empty or null address returns null. Non-hex text throws NumberFormatException.
   */
  public static String computeOtaAddress(String address) {
    if (TextUtils.isEmpty(address)) {
      return null;
    }
    // Reads the two hex digits from index 15, which assumes the form XX:XX:XX:XX:XX:XX. A string
    // of exactly 15 characters throws NumberFormatException, and a shorter one throws
    // StringIndexOutOfBoundsException.
    int lastByte = (Integer.parseInt(address.substring(15), 16) + 0x01) & 0xFF;
    // toUpperCase also upper-cases the first five bytes: aa:bb:cc:dd:ee:0a becomes
    // AA:BB:CC:DD:EE:0B.
    return (address.substring(0, 15) + String.format("%02X", lastByte)).toUpperCase();
  }

  /**
   * An inner class, so it reports with the outer device and listeners and ignores the
   * deviceAddress argument.
   */
  public class OTAProgressListener extends DfuProgressListenerAdapter {

    @Override
    public void onDfuAborted(String deviceAddress) {
      DfuServiceListenerHelper
          .unregisterProgressListener(VitalClient.getInstance().getAppContext(),
              progressListener);
      unregisterEventBus();

      listeners.onCancel(device);
    }

    @Override
    public void onDfuCompleted(String deviceAddress) {
      DfuServiceListenerHelper
          .unregisterProgressListener(VitalClient.getInstance().getAppContext(),
              progressListener);

      listeners.onComplete(device);
    }

    @Override
    public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed,
        int currentPart, int partsTotal) {
      super
          .onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
      // Only percent is passed on; speeds and part counts are dropped.
      listeners.onProgressChanged(device, percent);
    }

    @Override
    public void onDfuProcessStarting(String deviceAddress) {
      listeners.onDfuStart(device);
    }

    @Override
    public void onError(String deviceAddress, int error, int errorType, String message) {
      DfuServiceListenerHelper
          .unregisterProgressListener(VitalClient.getInstance().getAppContext(),
              progressListener);
      unregisterEventBus();
      // Library errors are reported as 4025, the same code as the scan timeout; only the message
      // tells them apart.
      listeners.onError(device, 4025, message);
    }
  }
}
