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
 * while the signature command is in flight), and so does the patch's battery report; every other
 * packet is data. Data is not told apart by its header here: an encrypted patch's header is only
 * readable once the data parser has decrypted the packet.
 */
public class DefaultSessionController implements SessionController {

    /**
     * The battery report, FF FE 0D status level mV(2, big-endian) temperature sum(2): the 10 bytes
     * the battery readers take (status at 3, level 4, voltage 5-6, temperature 7). No frame of it
     * is known; the type is one that no command uses.
     */
    public static final int BATTERY_FRAME_TYPE = 0x0D;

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
        boolean command = head == 0xFF && packet.length > 2 && (packet[1] & 0xFF) == 0xFE;
        if (command && packet.length == 10 && (packet[2] & 0xFF) == BATTERY_FRAME_TYPE) {
            parser.onRawBatteryBytes(packet);
        } else if (command || (head == 0x37 && current instanceof ReadSignatureCommand)) {
            if (current != null) {
                current.parseResponse(packet);
            }
        } else {
            parser.onRawBytes(packet);
        }
    }

    @Override
    public BatteryParser getBatteryParser() {
        return parser;
    }
}
