package app.protocol;

import com.brirotro.sdk.model.Device;

import app.device.data.listener.ParserBase;

/**
 * A protocol the registry knows by its header while its frame layout is not known: its frames are
 * collected from the head (SN 0) like any packet's, but no tail is recognised, so none of its
 * packets is decoded; the next head starts over.
 */
public abstract class LayoutUnknownProtocol extends AbstractProtocol {

    public LayoutUnknownProtocol(Device device, AckScheduler scheduler, ParserBase.ParserListener listener) {
        super(device, scheduler, listener);
    }

    @Override
    public boolean isHeadFrame(byte[] frame) {
        return (frame[1] & 0xff) == 0;
    }

    @Override
    public boolean isTailFrame(byte[] frame) {
        return false;
    }

    @Override
    public void parseFrame(byte[] frame) {
    }

    @Override
    public String getHeaderText() {
        return String.format("0x%02X", getHeaders()[0]);
    }
}
