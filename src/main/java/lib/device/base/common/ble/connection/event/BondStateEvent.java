package lib.device.base.common.ble.connection.event;

import java.util.HashMap;
import java.util.Map;

/**
 * A bond state change; the broadcast that told it is under "intent".
 */
public class BondStateEvent {
    public Map<String, Object> extras = new HashMap<>();

    public BondStateEvent putExtra(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    public Object getExtra(String key) {
        return extras.get(key);
    }
}
