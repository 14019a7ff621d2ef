package app.ble2.session;

import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Person;

import app.device.event.BatteryParser;

/**
 * The data session of one connected patch: it takes every packet the patch notifies, hands a
 * command reply to the command in flight and a data packet to the parsers, and reports data,
 * battery and lead to the listener it was made with. DeviceMaster sets it up step by step while
 * the patch connects.
 */
public interface SessionController {

    /**
     * Before notifications are turned on: the parsers start from a clean state.
     */
    void init();

    void destroy();

    void setPerson(Person person);

    /**
     * The patch's serial number and hardware version, read at connect; encrypted packets are
     * keyed by them.
     */
    void setSnAndHwVersion(String sn, String hwVersion);

    /**
     * Whether the patch runs its own baseline algorithm; the data pipelines start with it.
     */
    void setBaseLineAlgoOpen(boolean open);

    /**
     * The time sent to the patch at the time sync: packets stamped before it come from flash.
     */
    void setSyncTime(long time);

    void onReceivePacket(RealCommand current, byte[] packet);

    BatteryParser getBatteryParser();
}
