package app.ble2.session;

import com.brirotro.sdk.DataReceiveListener;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.dataparser.vv330.ReceiveDataParser_VV330;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.Person;

import app.device.event.BatteryParser;
import command.ReadSignatureCommand;

/**
 * The session of the patches other than VV310, on the VV330 parser. Command replies start with
 * FF FE (a signature reply with 0x37, which is also a data header, so it counts as a reply only
 * while the signature command is in flight); a packet whose first byte is a registered protocol
 * header is data.
 */
public class DefaultSessionController implements SessionController {

    public Device device;
    public ReceiveDataParser_VV330 parser;

    public DefaultSessionController(Device device, DataReceiveListener listener) {
        this.device = device;
        this.parser = new ReceiveDataParser_VV330(device, listener);
    }

    @Override
    public void init() {
        parser.start();
    }

    @Override
    public void destroy() {
        parser.destroy();
    }

    @Override
    public void setPerson(Person person) {
        parser.setPerson(person);
    }

    @Override
    public void setSnAndHwVersion(String sn, String hwVersion) {
        device.setSn(sn);
        device.setHwVersion(hwVersion);
    }

    @Override
    public void setBaseLineAlgoOpen(boolean open) {
        parser.setBaselineEnabled(open);
    }

    @Override
    public void setSyncTime(long time) {
        parser.syncTime(time);
    }

    @Override
    public void onReceivePacket(RealCommand current, byte[] packet) {
        int head = packet[0] & 0xFF;
        if (head == 0xFF || (head == 0x37 && current instanceof ReadSignatureCommand)) {
            if (current != null) {
                current.parseResponse(packet);
            }
        } else if (parser.isValidFrame(packet)) {
            // The VV330 parser hands these to its sample parser (its two raw-byte methods are
            // named the other way round).
            parser.onRawBatteryBytes(packet);
        }
    }

    @Override
    public BatteryParser getBatteryParser() {
        return parser;
    }
}
