package app.ble2.session;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.model.Device;

/**
 * The session of a VV310 patch. Its packets are told apart and parsed as the other patches'
 * are; what differs for VV310 is in its commands (mode setting for 2001, no lead commands, no
 * baseline command).
 */
public class Vv310SessionController extends DefaultSessionController {

    public Vv310SessionController(Device device, DataReceiveListener listener) {
        super(device, listener);
    }
}
