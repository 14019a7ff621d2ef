package app.device.lead;

import com.brirotro.sdk.model.Device;

import app.protocol.AckScheduler;

/**
 * Tells the patch the lead state the app sees: type 2001 with operate = status and subN.
 */
public class LeadCommands {

    public static void send(Device device, int status, int subN, int timeoutMs) {
        AckScheduler.sendCommand(device, status, subN, timeoutMs, true);
    }
}
