package app.listener;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;

import java.util.Map;

/**
 * Empty bodies for DataReceiveListener events. No method reads its arguments, so a null device or
 * map causes no error.
 */
public final class DataReceiveListenerDefaults {


    /**
     * decodeData is neither read nor changed here, so the caller keeps ownership of the map.
     */
    public static void onReceiveData(DataReceiveListener listener, Device reporter, Map decodeData) { }

    /**
     * @param reporter the device that reports the data.
     * @param rawData  the received data that after decoded.
     */
    public static void onReceiveSimpleData(DataReceiveListener listener, Device reporter, Map rawData) { }

    /**
     * @param reporter the device that reports the data.
     * @param rawData  the received data that after decoded.
     */
    public static void onReceiveRawData(DataReceiveListener listener, Device reporter, Map rawData) { }


    /**
     * Call when receiving a message that the device is attached or detached to the patient
     *
     * @param connected trues means the device is attached to the patient.
     */
    public static void onLeadStatusChange(DataReceiveListener listener, Device device, boolean connected) {
    }

    /**
     * Call when receiving a message that battery has changed
     */
    public static void onBatteryChange(DataReceiveListener listener, Device device, Map power) { }

    /**
     * Call when receiving a message that the device has finished transmission
     */
    public static void onFlashUploadFinish(DataReceiveListener listener, Device device) {

    }
}
