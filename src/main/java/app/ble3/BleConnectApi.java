package app.ble3;

import com.brirotro.sdk.common.ble.connect.BleConnectMaster;
import com.brirotro.sdk.common.ble.connect.BleConnectOptions;
import com.brirotro.sdk.common.ble.scan.BleScanListener;
import com.brirotro.sdk.common.ble.scan.ScanOptions;

import app.sdk.support.common.ble.connect.request.CharReadOps;
import app.sdk.support.common.ble.connect.request.CharWriteCallbackHolder;
import app.sdk.support.common.ble.connect.request.DescriptorReadOps;
import app.sdk.support.common.ble.connect.request.DescriptorWriteOps;
import app.sdk.support.common.ble.connect.request.IndicateOps;
import app.sdk.support.common.ble.connect.request.MtuOps;
import app.sdk.support.common.ble.connect.request.NotificationCallbacks;
import app.sdk.support.common.ble.connect.request.RssiCallbacks;
import app.sdk.support.common.ble.connect.request.CacheOps;
import app.sdk.support.common.ble.connect.request.ReliableWriteOps;

import java.util.UUID;

/**
 * Connection, GATT and scan operations, keyed by a device address or serial number. BleFacade
 * supplies an empty body for each one.
 */
public interface BleConnectApi {

    void enableBle();

    void disableBle();


    /**
     * 开始连接设备
     */
    void connect(String macAddress, BleConnectOptions finalOptions, BleConnectMaster.ConnectionCallback connectionCb);


    /**
     * 检查蓝牙的连接状态
     *
     * @return true 表示处于已连接状态
     * false 表示处于未连接状态
     */
    boolean isConnected(String deviceSerialNumber);

    /**
     * Like isConnected, this takes a serial number, while connect and disconnect take a MAC
     * address.
     */
    boolean isConnecting(String deviceSerialNumber);

    void disconnect(String macAddress);

    /**
     * 精简版的断开连接
     */
    void disconnectQuietly(String macAddress);

    void disconnect(String macAddress, BleConnectMaster.ConnectionCallback connectionCb);

    void disconnectAll();

    void destroy();

    /**
     * Every request operation ends with shouldClearLastCmd, which is passed through to the
     * implementation. Its effect is not defined in this interface.
     */
    void readCharacter(String macAddress, UUID serviceUUID, UUID notifyCharacteristicUUID, CharReadOps.CharReadCallback callback,
                       boolean shouldClearLastCmd);

    void readDescriptor(String macAddress, UUID serviceUUID, UUID charUUID, UUID descriptorUUID, DescriptorReadOps.ReadDescriptorCallback readDescriptorCallback, boolean shouldClearLastCmd);

    /**
     * Watch the order: the descriptor UUID comes before the characteristic UUID, which is the
     * reverse of readDescriptor. Both are UUIDs, so a swap still compiles.
     */
    void writeDescriptor(String macAddress,
                         UUID serviceUuid,
                         UUID descriptorUuid,
                         UUID charUuid,
                         byte[] descriptorBytes,
                         DescriptorWriteOps.WriteDescriptorCallback descWriteCallback,
                         boolean shouldClearLastCmd);

    void writeCharacter(String macAddress,
                        UUID serviceUuid,
                        UUID charUuid,
                        byte[] charPayload,
                        CharWriteCallbackHolder.CharWriteCallback charWriteCallback,
                        boolean shouldClearLastCmd);

    void writeCharacterNoRsp(String macAddress,
                             UUID serviceUUID,
                             UUID writeCharacterUUID,
                             byte[] writeCharacterData,
                             CharWriteCallbackHolder.CharWriteCallback charWriteCallback,
                             boolean shouldClearLastCmd);

    void writeCharacterReliable(String mac, UUID serviceUUID,
                                UUID writeCharUUID,
                                byte[] writeCharData,
                                ReliableWriteOps.WriteReliableCallback callback, boolean shouldClearLastCmd);

    void openNotify(String macAddress,
                    UUID serviceUuid,
                    UUID notifyCharUuid,
                    NotificationCallbacks.NotifyCallback callback,
                    boolean shouldClearLastCmd);

    void openIndicate(String macAddress,
                      UUID serviceUuid,
                      UUID indicateCharUuid,
                      IndicateOps.IndicateCallback callback,
                      boolean shouldClearLastCmd);

    void closeNotify(String macAddress, UUID serviceUuid, UUID notifyCharUuid, NotificationCallbacks.NotifyCallback callback, boolean shouldClearLastCmd);

    void closeIndicate(String macAddress, UUID serviceUuid, UUID indicateCharUuid, IndicateOps.IndicateCallback callback, boolean shouldClearLastCmd);

    void requestMtu(String macAddress,
                    int mtuSize,
                    MtuOps.MtuCallback mtuCallback, boolean shouldClearLastCmd);

    void readRemoteRssi(String macAddress, RssiCallbacks.RssiCallback nConnectRssiCallback, boolean shouldClearLastCmd);

    /**
     * Keyed by serial number rather than by MAC address.
     */
    void refreshDeviceCache(String deviceSerialNumber, CacheOps.RefreshCacheCallback callback, boolean shouldClearLastCmd);

    void startScan(ScanOptions options, BleScanListener scanCallback);

    void stopScan();

}
