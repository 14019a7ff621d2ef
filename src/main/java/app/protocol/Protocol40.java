package app.protocol;

import com.brirotro.sdk.model.Device;

import app.device.data.listener.ParserBase;

/**
 * Packets with header 0x40; their frame layout is not known (see LayoutUnknownProtocol).
 */
public class Protocol40 extends LayoutUnknownProtocol {

    public final static int[] HEADERS = {0x40};

    public Protocol40(Device device, AckScheduler scheduler, ParserBase.ParserListener listener) {
        super(device, scheduler, listener);
    }

    @Override
    public int[] getHeaders() {
        return HEADERS;
    }
}
