/*
 * Runs as one request on a link's dispatcher. start begins the discovery, and the stack's answer
 * comes back to onServicesDiscovered, whose return value tells the dispatcher whether to move on.
 * The start notice, success and final failure all go to the ProfileManager's listener, so the task
 * itself holds only the retry count. Retries happen only if setOptions was called before the
 * answer arrives; with no options, the first failure is final.
 */
package lib.device.base.common.ble.connection.task;

import android.bluetooth.BluetoothGatt;

import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.exception.BleCode;
import com.brirotro.sdk.common.utils.log.LogUtils;

import lib.device.base.common.ble.connection.ProfileManager;
import lib.device.base.common.ble.connection.master.BaseConnectMaster;
import lib.device.base.common.ble.connection.master.DiscoverConfig;
import lib.device.base.common.ble.connection.master.ListenerDefaults;
import lib.device.base.common.ble.util.BleUtils;

/**
 * Discovers the services of a connected link and hands them to the profile manager, whose
 * listener hears the outcome. A failed discovery is tried again up to the options' service
 * discover retries.
 */
public class ServiceDiscoverTask extends BaseConnectMaster.Request {

    public String mac;
    public DiscoverConfig config;
    public ProfileManager profileManager;
    public BleConnectOptions options;
    public int retries;

    public ServiceDiscoverTask(String mac, DiscoverConfig config, ProfileManager profileManager) {
        this.mac = mac;
        this.config = config;
        this.profileManager = profileManager;
    }

    public void setOptions(BleConnectOptions options) {
        this.options = options;
    }

    @Override
    public boolean start(BluetoothGatt gatt) {
        // onStart fires before discovery begins, even if discoverServices then returns false and
        // the dispatcher reports the failure through onError.
        profileManager.listener.onStart();
        if (config.discoverServices) {
            BleUtils.refreshGatt(gatt);
        }
        return gatt.discoverServices();
    }

    @Override
    public boolean onServicesDiscovered(BluetoothGatt gatt, int status) {
        // A success status with no services counts as a failure, so an empty table is never handed
        // on.
        if (status == BluetoothGatt.GATT_SUCCESS && !gatt.getServices().isEmpty()) {
            profileManager.setServices(gatt.getServices());
            profileManager.listener.onProfileReady();
            return true;
        }
        LogUtils.w("discover services of " + mac + " failed, status = " + status);
        // Only restarts the stack accepted are counted, and the count is not reset by start. For
        // example, with a limit of 2, the third failed answer ends the task. If the restart call
        // itself returns false, the task fails at once.
        if (options != null && retries < options.getServiceDiscoverRetry() && gatt.discoverServices()) {
            retries++;
            // Returning false keeps this task as the current request, so the next answer comes
            // back here.
            return false;
        }
        onError(BleCode.SERVICE_DISCOVER_FAILED, "discover services failed, status = " + status);
        // Returns true so the dispatcher clears this request and starts the next one.
        return true;
    }

    @Override
    public void onError(int code, String msg) {
        // The dispatcher also calls this when the gatt is missing or start fails, so the listener
        // hears every failure.
        profileManager.listener.onError(code, msg);
    }

    public interface Listener {

        default void onStart() {
            ListenerDefaults.initDefaults(this);
        }

        void onProfileReady();

        void onError(int code, String msg);
    }
}
