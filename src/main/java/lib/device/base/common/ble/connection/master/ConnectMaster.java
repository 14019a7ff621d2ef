package lib.device.base.common.ble.connection.master;

import com.brirotro.sdk.common.ble.connect.BleConnectMaster;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;

/**
 * What a connection to one device offers: connect, the disconnects and its state.
 */
public interface ConnectMaster {

    void connect(BleConnectOptions options, BleConnectMaster.ConnectionCallback connectionCallback);

    void disconnect();

    void disconnect(BleConnectMaster.ConnectionCallback connectionCallback);

    /**
     * Closes at once, with no callback.
     */
    void disconnectQuietly();

    boolean isConnected();

    boolean isConnecting();
}
