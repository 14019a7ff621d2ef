package app.device.event;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;

/**
 * The Interface of raw data processor.
 */
public interface RawDataHandler {

    /**
     * Receives one raw byte payload for the given device together with the listener to report to.
     */
    void handleRawData(Device device, byte[] rawData, DataReceiveListener listener);

    void destroy();
}
