package app.device.lead;

import com.brirotro.sdk.model.Device;

import app.device.handler.HrDataHandler;
import app.protocol.AckScheduler;

/**
 * Tells the patch the lead state the app sees: type 2001 with operate = status and subN. As the
 * packet handler of a 250 Hz patch without heart rate, it passes packets on as HrDataHandler does.
 */
public class LeadCommands extends HrDataHandler {

    public static void send(Device device, int status, int subN, int timeoutMs) {
        AckScheduler.sendCommand(device, status, subN, timeoutMs, true);
    }
}
