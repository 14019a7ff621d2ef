/*
 * Holds one public static method for each BleConnectApi default, taking the calling BleConnectApi
 * as self followed by that method's own arguments. Every body is empty except isConnected and
 * isConnecting, which return false. No method reads self or any argument, invokes a callback or
 * keeps state between calls. Changing a body here changes the default behaviour of every
 * BleConnectApi implementation that does not override the matching method.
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
 * Empty default bodies for the {@link BleConnectApi} operations; the boolean queries answer false.
 */
public final class BleFacade {
    /**
     * self is the BleConnectApi whose default enableBle called in; the body ignores it.
     */
    public static void enableBle(BleConnectApi self) {
    }

    /**
     * Empty body; no state is touched.
     */
    public static void disableBle(BleConnectApi self) {
    }

    /**
     * Receives the arguments of connect in order; callback is never invoked, so no connection
     * result is reported.
     */
    public static void connect(BleConnectApi self,
                               String macAddress,
                               BleConnectOptions options,
                               BleConnectMaster.ConnectionCallback callback) {
    }

    /**
     * Returns the constant false without reading self or deviceSerialNumber, so null, unknown and
     * known serial numbers all give the same answer.
     */
    public static boolean isConnected(BleConnectApi self, String deviceSerialNumber) {
        return false;
    }

    /**
     * Constant false, matching isConnected, so by default a device is never reported as connecting
     * or connected.
     */
    public static boolean isConnecting(BleConnectApi self, String deviceSerialNumber) {
        return false;
    }

    /**
     * Empty body for the address-only disconnect overload.
     */
    public static void disconnect(BleConnectApi self, String macAddress) {
    }

    /**
     * Empty body; like disconnect, it returns without reading macAddress.
     */
    public static void disconnectQuietly(BleConnectApi self, String macAddress) {
    }

    /**
     * Overload with a ConnectionCallback; callback is never invoked.
     */
    public static void disconnect(BleConnectApi self, String macAddress, BleConnectMaster.ConnectionCallback callback) {
    }

    /**
     * Empty body; this class holds no list of connections to walk.
     */
    public static void disconnectAll(BleConnectApi self) {
    }

    /**
     * Empty body; this class holds nothing to release.
     */
    public static void destroy(BleConnectApi self) {
    }

    /**
     * The string parameter is named deviceSerialNumber here but receives the value
     * BleConnectApi.readCharacter calls macAddress; callback is never invoked.
     */
    public static void readCharacter(BleConnectApi self,
                                     String deviceSerialNumber,
                                     UUID serviceUUID,
                                     UUID notifyCharacteristicUUID,
                                     CharReadOps.CharReadCallback callback,
                                     boolean shouldClearLastCmd) {
    }

    /**
     * Parameter order service, characteristic, descriptor matches BleConnectApi.readDescriptor;
     * readDescriptorCallback is never invoked.
     */
    public static void readDescriptor(BleConnectApi self,
                                      String macAddress,
                                      UUID serviceUUID,
                                      UUID charUUID,
                                      UUID descriptorUUID,
                                      DescriptorReadOps.ReadDescriptorCallback readDescriptorCallback,
                                      boolean shouldClearLastCmd) {
    }

    /**
     * Parameter order is service, descriptor, characteristic, the same order
     * BleConnectApi.writeDescriptor passes them in. All three are UUID, so reordering them here
     * without changing the caller would compile and swap their values without notice.
     */
    public static void writeDescriptor(BleConnectApi self,
                                       String macAddress,
                                        UUID serviceUuid,
                                        UUID descriptorUuid,
                                        UUID charUuid,
                                        byte[] descriptorBytes,
                                        DescriptorWriteOps.WriteDescriptorCallback descWriteCallback,
                                        boolean shouldClearLastCmd) {
    }

    /**
     * serialNumber receives the macAddress of the interface method; charPayload and
     * charWriteCallback are ignored.
     */
    public static void writeCharacter(BleConnectApi self,
                                      String serialNumber,
                                      UUID serviceUuid,
                                      UUID charUuid,
                                      byte[] charPayload,
                                      CharWriteCallbackHolder.CharWriteCallback charWriteCallback,
                                      boolean shouldClearLastCmd) {
    }

    /**
     * Same shape and callback type as writeCharacter; the body is empty.
     */
    public static void writeCharacterNoRsp(BleConnectApi self,
                                           String deviceSerialNumber,
                                           UUID serviceUUID,
                                           UUID writeCharacterUUID,
                                           byte[] writeCharacterData,
                                           CharWriteCallbackHolder.CharWriteCallback charWriteCallback,
                                           boolean shouldClearLastCmd) {
    }

    /**
     * The UUID parameter writeCharData receives the writeCharUUID of the interface, and the byte
     * array writeCharacterData receives its writeCharData, so the two names trade places between
     * the files; both values are ignored here.
     */
    public static void writeCharacterReliable(BleConnectApi self,
                                              String deviceSerialNumber,
                                              UUID serviceUUID,
                                              UUID writeCharData,
                                              byte[] writeCharacterData,
                                              ReliableWriteOps.WriteReliableCallback charWriteCallback,
                                              boolean shouldClearLastCmd) {
    }

    /**
     * Empty body; callback is neither stored nor invoked.
     */
    public static void openNotify(BleConnectApi self,
                                  String serialNumber,
                                  UUID serviceUuid,
                                  UUID notifyCharUuid,
                                  NotificationCallbacks.NotifyCallback callback,
                                  boolean shouldClearLastCmd) {
    }

    /**
     * Empty body; callback is neither stored nor invoked.
     */
    public static void openIndicate(BleConnectApi self,
                                    String serialNumber,
                                    UUID serviceUuid,
                                    UUID indicateCharUuid,
                                    IndicateOps.IndicateCallback callback,
                                    boolean shouldClearLastCmd) {
    }

    /**
     * Empty body; openNotify stores nothing, so there is nothing to remove.
     */
    public static void closeNotify(BleConnectApi self,
                                   String serialNumber,
                                   UUID serviceUuid,
                                   UUID notifyCharUuid,
                                   NotificationCallbacks.NotifyCallback callback,
                                   boolean shouldClearLastCmd) {
    }

    /**
     * Empty body, paired with openIndicate as closeNotify is with openNotify.
     */
    public static void closeIndicate(BleConnectApi self,
                                     String serialNumber,
                                     UUID serviceUuid,
                                     UUID indicateCharUuid,
                                     IndicateOps.IndicateCallback callback,
                                     boolean shouldClearLastCmd) {
    }

    /**
     * mtuSize arrives unchecked and is ignored, so any int, zero or negative included, gives the
     * same result: mtuCallback is never called.
     */
    public static void requestMtu(BleConnectApi self,
                                  String macAddress,
                                  int mtuSize,
                                  MtuOps.MtuCallback mtuCallback, boolean shouldClearLastCmd) {
    }

    /**
     * Empty body; nConnectRssiCallback receives no RSSI value.
     */
    public static void readRemoteRssi(BleConnectApi self,
                                      String macAddress,
                                      RssiCallbacks.RssiCallback nConnectRssiCallback,
                                      boolean shouldClearLastCmd) {
    }

    /**
     * Empty body keyed by deviceSerialNumber; callback is never invoked.
     */
    public static void refreshDeviceCache(BleConnectApi self,
                                          String deviceSerialNumber,
                                          CacheOps.RefreshCacheCallback callback,
                                          boolean shouldClearLastCmd) {

    }

    /**
     * Empty body; options is not read and scanCallback receives no results.
     */
    public static void startScan(BleConnectApi self, ScanOptions options, BleScanListener scanCallback) {
    }

    /**
     * Empty body; this class holds no scan state to stop.
     */
    public static void stopScan(BleConnectApi self) {
    }
}
