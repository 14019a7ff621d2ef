/*
 * Reads characteristics of the BLE device-information service and hands their text to a
 * RealCommand as response bytes. readDeviceInfo does one read of the manufacturer-name
 * characteristic and keeps the text in the shared deviceInfo field. readFWVersion reads the
 * firmware revision and starts readHWVersion only on success; readHWVersion joins both values as
 * "fw;hw" before parseResponse. Successful reads also store their strings as crash-handler extras,
 * and read failures go to the command's onError. isOldAck and isLegacyVersion separately classify
 * firmware version strings.
 */
package com.brirotro.sdk.base;

import android.bluetooth.BluetoothGattCharacteristic;

import app.ble.BleManager;
import app.ble2.BleUuids;
import app.sdk.support.common.ble.connect.request.CharReadOps;

import com.brirotro.sdk.common.exception.BrirotroCrashHandler;
import com.brirotro.sdk.common.utils.ByteUtils;
import org.apache.commons.lang3.StringUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;

import java.util.regex.Pattern;

public class ReadHelper {
    /**
     * Created lazily in getInstance with double-checked locking; volatile makes the fully built
     * instance visible to other threads.
     */
    public static volatile ReadHelper instance;
    /**
     * Last manufacturer-name text read through this instance, for any device, overwritten on each
     * successful readDeviceInfo.
     */
    public String deviceInfo;

    public static ReadHelper getInstance() {
        if (instance == null) {
            synchronized (ReadHelper.class) {
                if (instance == null) {
                    instance = new ReadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A blank or null firmware version counts as old; isBlank runs first, so isLegacyVersion never
     * receives null from here.
     */
    public static boolean isOldAck(Device d) {
        return StringUtils.isBlank(d.getFwVersion()) || isLegacyVersion(d.getFwVersion());
    }

    /**
     * Prints true four times: the three beta strings sort at or below "v1.0.0_beta6", and "v1.0.0"
     * matches the plain three-digit form.
     */
    public static void main(String[] args) {
        System.out.println(isLegacyVersion("v1.0.0"));
        System.out.println(isLegacyVersion("v1.0.0_beta4"));
        System.out.println(isLegacyVersion("v1.0.0_beta6"));
        System.out.println(isLegacyVersion("v1.0.0_beta4.2"));
    }

    /**
     * A version with a _beta suffix is legacy when String.compareTo puts it at or below
     * "v1.0.0_beta6": "v1.0.0_beta4" compares negative and is legacy, while "v1.0.0_beta7"
     * compares positive and is not. A version without the suffix is legacy only in the
     * single-digit form such as "v1.0.0"; "v1.2.10" matches neither pattern and returns false.
     */
    public static boolean isLegacyVersion(String fw) {
        String pattern1 = "^[v]([\\d.]+)(_beta)+[\\d.]*";

        String pattern2 = "^[v][\\d].[\\d].[\\d]$";

        if (Pattern.compile(pattern1).matcher(fw).matches()) {
            if (fw.compareTo("v1.0.0_beta6") > 0) {
                return false;
            }
            return true;
        } else if (Pattern.compile(pattern2).matcher(fw).matches()) {
            return true;
        }
        return false;
    }

    public void readDeviceInfo(Device device, final RealCommand realCommand) {
        final Device d = device;
        BleManager.getInstance().readCharacteristic(d.getId(), BleUuids.DEVICE_INFO_SERVICE_UUID,
                BleUuids.MANUFACTURER_NAME_UUID,
                new CharReadOps.CharReadCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic, int status, byte[] data) {
                        // With no characteristic or no value nothing is reported, so the command
                        // then ends only through its timeout.
                        if (characteristic != null && characteristic.getValue() != null) {
                            // The bytes parsed are this text re-encoded, not the data parameter.
                            // The crash extra is recorded even when realCommand is null.
                            deviceInfo = new String(characteristic.getValue());
                            if (realCommand != null) {
                                byte[] bytes = deviceInfo.getBytes();
                                LogUtils.w(d.getId() + ", data▌: " + ByteUtils.getRawData(bytes));
                                realCommand.parseResponse(bytes);
                            }
                            BrirotroCrashHandler.getInstance().putExtra("deviceInfo", deviceInfo);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // Read failures go to the command's onError, which removes its timeout and
                        // notifies the dispatcher.
                        LogUtils.w("readDeviceInfo onError: code = " + errorCode + ", msg = " + msg);
                        if (realCommand != null) {
                            realCommand.onError(errorCode, msg);
                        }
                    }
                }, realCommand.getRequest().isLoggable());

    }

    public void readFWVersion(final Device d, final RealCommand realCommand) {
        BleManager.getInstance().readCharacteristic(d.getId(), BleUuids.DEVICE_INFO_SERVICE_UUID,
                BleUuids.FIRMWARE_REVISION_UUID,
                new CharReadOps.CharReadCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic, int status, byte[] data) {
                        if (characteristic != null && characteristic.getValue() != null) {
                            String fwVersion = new String(characteristic.getValue());

                            // The second read starts only after the firmware read succeeds, so the
                            // two reads never overlap and a firmware failure skips it.
                            readHWVersion(d, realCommand, fwVersion);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        LogUtils.w("readFWVersion onError: code = " + errorCode + ", msg = " + msg);
                        if (realCommand != null) {
                            realCommand.onError(errorCode, msg);
                        }
                    }
                }, realCommand.getRequest().isLoggable());

    }

    private void readHWVersion(final Device d, final RealCommand realCommand, final String fwVersion) {
        BleManager.getInstance().readCharacteristic(d.getId(), BleUuids.DEVICE_INFO_SERVICE_UUID,
                BleUuids.SERIAL_NUMBER_UUID,
                new CharReadOps.CharReadCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic, int status, byte[] data) {
                        if (characteristic != null && characteristic.getValue() != null) {
                            String hwVersion = new String(characteristic.getValue());

                            if (realCommand != null) {
                                // Firmware and hardware text are joined with a semicolon, so
                                // "v1.0.0" and "H2" become the bytes of "v1.0.0;H2".
                                final byte[] bytes = (fwVersion + ";" + hwVersion).getBytes();
                                LogUtils.v(d.getId() + ", data▌: " + ByteUtils.getRawData(bytes));
                                realCommand.parseResponse(bytes);
                            }
                            BrirotroCrashHandler.getInstance().putExtra("fwVersion", fwVersion);
                            BrirotroCrashHandler.getInstance().putExtra("hwVersion", hwVersion);

                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        LogUtils.w("readHWVersion onError: code = " + errorCode + ", msg = " + msg);
                        if (realCommand != null) {
                            realCommand.onError(errorCode, msg);
                        }
                    }
                }, realCommand.getRequest().isLoggable());

    }
}
