package app.device.event;

import com.brirotro.sdk.model.BatteryInfo;

/**
 * The interface used for custom battery parser.
 */
public interface BatteryParser {

    BatteryInfo parseBattery(byte tag, byte mode, byte[] data);

    void reset();

    void onRawBytes(byte[] bytes);

    void onRawBatteryBytes(byte[] valueBytes);

}
