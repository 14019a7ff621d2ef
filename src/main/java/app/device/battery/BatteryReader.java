package app.device.battery;

import com.brirotro.sdk.model.BatteryInfo;

/**
 * The interface used for custom battery parser.
 */
public interface BatteryReader {

    /**
     * Both readers shown return null when parsing throws.
     */
    BatteryInfo parseBattery(byte statusByte, byte levelByte, byte[] dataBytes);

    void onRawBytes(byte[] bytes);

    void reset();

    void destroy();

}
