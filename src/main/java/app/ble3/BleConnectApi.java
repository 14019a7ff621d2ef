/*
 * Every default method forwards its arguments, unchanged and in the same order, to the BleFacade
 * static method of the same name, passing this as the first argument, and returns whatever that
 * call returns. Those BleFacade bodies are empty, so a default call does nothing and invokes none
 * of the callbacks passed in, and the two boolean queries answer false. The interface stores
 * nothing, so there is no shared state and the defaults need no call order. An implementing class
 * changes behaviour only by overriding a method.
 */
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
 * Connection, GATT and scan operations, keyed by a device address or serial number. Each default
 * runs BleFacade's empty body, so an implementation overrides the operations it offers.
 */
public interface BleConnectApi {

    /**
     * Forwards to BleFacade.enableBle, which does nothing, so an effect needs an override.
     */
    default void enableBle() {
        BleFacade.enableBle(this);
    }

    /**
     * Same pattern as enableBle; the default does nothing.
     */
    default void disableBle() {
        BleFacade.disableBle(this);
    }


    /**
     * 开始连接设备
     */
    default void connect(String macAddress, BleConnectOptions finalOptions, BleConnectMaster.ConnectionCallback connectionCb) {
        // The default body never uses finalOptions or connectionCb, so a caller waiting on
        // connectionCb for a result is never called back unless this is overridden.
        BleFacade.connect(this, macAddress, finalOptions, connectionCb);
    }


    /**
     * 检查蓝牙的连接状态
     *
     * @return true 表示处于已连接状态
     * false 表示处于未连接状态
     */
    default boolean isConnected(String deviceSerialNumber) {
        // The default answers false for every serial number, including null, so code that branches
        // on this sees every device as not connected unless overridden.
        return BleFacade.isConnected(this, deviceSerialNumber);
    }

    /**
     * Like isConnected, the default answers false for every serial number, so by default
     * isConnecting and isConnected are both false.
     */
    default boolean isConnecting(String deviceSerialNumber) {
        return BleFacade.isConnecting(this, deviceSerialNumber);
    }

    /**
     * Address-only overload of disconnect; its default ignores the address and does nothing.
     */
    default void disconnect(String macAddress) {
        BleFacade.disconnect(this, macAddress);
    }

    /**
     * 精简版的断开连接
     */
    default void disconnectQuietly(String macAddress) {
        // The default does nothing, and unlike the callback overload of disconnect this method
        // takes no callback to report through.
        BleFacade.disconnectQuietly(this, macAddress);
    }

    /**
     * Overload taking a ConnectionCallback; the default never invokes connectionCb.
     */
    default void disconnect(String macAddress, BleConnectMaster.ConnectionCallback connectionCb) {
        BleFacade.disconnect(this, macAddress, connectionCb);
    }

    /**
     * Takes no address; the default does nothing and affects no connection.
     */
    default void disconnectAll() {
        BleFacade.disconnectAll(this);
    }

    /**
     * The default does nothing, so calls made on this object after destroy behave as they did
     * before it.
     */
    default void destroy() {
        BleFacade.destroy(this);
    }

    /**
     * Passes the service and the characteristic named notifyCharacteristicUUID through; the
     * default never invokes callback, and shouldClearLastCmd has no effect.
     */
    default void readCharacter(String macAddress, UUID serviceUUID, UUID notifyCharacteristicUUID, CharReadOps.CharReadCallback callback,
                       boolean shouldClearLastCmd) {
        BleFacade.readCharacter(this, macAddress, serviceUUID, notifyCharacteristicUUID, callback, shouldClearLastCmd);
    }

    /**
     * UUIDs come in service, characteristic, descriptor order here; the default never calls
     * readDescriptorCallback.
     */
    default void readDescriptor(String macAddress, UUID serviceUUID, UUID charUUID, UUID descriptorUUID, DescriptorReadOps.ReadDescriptorCallback readDescriptorCallback, boolean shouldClearLastCmd) {
        BleFacade.readDescriptor(this, macAddress, serviceUUID, charUUID, descriptorUUID, readDescriptorCallback, shouldClearLastCmd);
    }

    /**
     * Argument order differs from readDescriptor: the descriptor UUID comes before the
     * characteristic UUID. BleFacade receives them in the same order, so an override must treat
     * the third parameter as the descriptor.
     */
    default void writeDescriptor(String macAddress,
                         UUID serviceUuid,
                         UUID descriptorUuid,
                         UUID charUuid,
                         byte[] descriptorBytes,
                         DescriptorWriteOps.WriteDescriptorCallback descWriteCallback,
                         boolean shouldClearLastCmd) {
        BleFacade.writeDescriptor(this, macAddress, serviceUuid, descriptorUuid, charUuid, descriptorBytes, descWriteCallback, shouldClearLastCmd);
    }

    /**
     * The default ignores charPayload, whether null, empty or full, and never invokes
     * charWriteCallback.
     */
    default void writeCharacter(String macAddress,
                        UUID serviceUuid,
                        UUID charUuid,
                        byte[] charPayload,
                        CharWriteCallbackHolder.CharWriteCallback charWriteCallback,
                        boolean shouldClearLastCmd) {
        BleFacade.writeCharacter(this, macAddress, serviceUuid, charUuid, charPayload, charWriteCallback, shouldClearLastCmd);
    }

    /**
     * Same parameters and callback type as writeCharacter; only the BleFacade target differs, and
     * its body is also empty.
     */
    default void writeCharacterNoRsp(String macAddress,
                             UUID serviceUUID,
                             UUID writeCharacterUUID,
                             byte[] writeCharacterData,
                             CharWriteCallbackHolder.CharWriteCallback charWriteCallback,
                             boolean shouldClearLastCmd) {
        BleFacade.writeCharacterNoRsp(this, macAddress, serviceUUID, writeCharacterUUID, writeCharacterData, charWriteCallback, shouldClearLastCmd);
    }

    /**
     * The address parameter is named mac here but still goes to BleFacade second; the default
     * never invokes callback.
     */
    default void writeCharacterReliable(String mac, UUID serviceUUID,
                                UUID writeCharUUID,
                                byte[] writeCharData,
                                ReliableWriteOps.WriteReliableCallback callback, boolean shouldClearLastCmd) {
        BleFacade.writeCharacterReliable(this, mac, serviceUUID, writeCharUUID, writeCharData, callback, shouldClearLastCmd);
    }

    /**
     * The default does nothing with callback, so no notification reaches it.
     */
    default void openNotify(String macAddress,
                    UUID serviceUuid,
                    UUID notifyCharUuid,
                    NotificationCallbacks.NotifyCallback callback,
                    boolean shouldClearLastCmd) {
        BleFacade.openNotify(this, macAddress, serviceUuid, notifyCharUuid, callback, shouldClearLastCmd);
    }

    /**
     * Mirrors openNotify with an IndicateOps.IndicateCallback; the default never invokes it.
     */
    default void openIndicate(String macAddress,
                      UUID serviceUuid,
                      UUID indicateCharUuid,
                      IndicateOps.IndicateCallback callback,
                      boolean shouldClearLastCmd) {
        BleFacade.openIndicate(this, macAddress, serviceUuid, indicateCharUuid, callback, shouldClearLastCmd);
    }

    /**
     * Takes the same callback type as openNotify; the default does nothing.
     */
    default void closeNotify(String macAddress, UUID serviceUuid, UUID notifyCharUuid, NotificationCallbacks.NotifyCallback callback, boolean shouldClearLastCmd) {
        BleFacade.closeNotify(this, macAddress, serviceUuid, notifyCharUuid, callback, shouldClearLastCmd);
    }

    default void closeIndicate(String macAddress, UUID serviceUuid, UUID indicateCharUuid, IndicateOps.IndicateCallback callback, boolean shouldClearLastCmd) {
        BleFacade.closeIndicate(this, macAddress, serviceUuid, indicateCharUuid, callback, shouldClearLastCmd);
    }

    /**
     * mtuSize is passed through unchecked, so zero or negative values reach BleFacade, whose
     * default ignores them; mtuCallback is never invoked.
     */
    default void requestMtu(String macAddress,
                    int mtuSize,
                    MtuOps.MtuCallback mtuCallback, boolean shouldClearLastCmd) {
        BleFacade.requestMtu(this, macAddress, mtuSize, mtuCallback, shouldClearLastCmd);
    }

    /**
     * The default never calls nConnectRssiCallback, so it receives no RSSI value.
     */
    default void readRemoteRssi(String macAddress, RssiCallbacks.RssiCallback nConnectRssiCallback, boolean shouldClearLastCmd) {
        BleFacade.readRemoteRssi(this, macAddress, nConnectRssiCallback, shouldClearLastCmd);
    }

    /**
     * Keyed by deviceSerialNumber rather than an address; the default never invokes callback.
     */
    default void refreshDeviceCache(String deviceSerialNumber, CacheOps.RefreshCacheCallback callback, boolean shouldClearLastCmd) {
        BleFacade.refreshDeviceCache(this, deviceSerialNumber, callback, shouldClearLastCmd);
    }

    /**
     * options and scanCallback pass through unchecked; the default starts nothing and never calls
     * scanCallback.
     */
    default void startScan(ScanOptions options, BleScanListener scanCallback) {
        BleFacade.startScan(this, options, scanCallback);
    }

    /**
     * Takes no arguments; the default does nothing, with or without an earlier startScan.
     */
    default void stopScan() {
        BleFacade.stopScan(this);
    }

}
