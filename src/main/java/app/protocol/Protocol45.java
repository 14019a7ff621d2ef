package app.protocol;

import com.brirotro.sdk.model.Device;

import app.device.data.listener.ParserBase;

/**
 * Packets with header 0x45; their frame layout is not known (see LayoutUnknownProtocol).
 */
public class Protocol45 extends LayoutUnknownProtocol {

    public final static int[] HEADERS = {0x45};

    public Protocol45(Device device, AckScheduler scheduler, ParserBase.ParserListener listener) {
        super(device, scheduler, listener);
    }

    @Override
    public int[] getHeaders() {
        return HEADERS;
    }
}
