package app.device.handler;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

import app.device.event.RawDataHandler;

/**
 * The packet handler of a 250 Hz patch with heart rate. It gets the packets that no registered
 * protocol decodes, and each goes to onReceiveRawData as it came, under "data".
 */
public class HrDataHandler implements RawDataHandler {

    @Override
    public void handleRawData(Device device, byte[] rawData, DataReceiveListener listener) {
        if (listener != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("data", rawData);
            listener.onReceiveRawData(device, data);
        }
    }

    @Override
    public void destroy() {
    }
}
