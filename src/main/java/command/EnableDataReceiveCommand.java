/*
 * Uses the same type-52 sub-1 frame as DisableDataReceiveCommand but sends argument 0x00. On
 * acknowledgement it posts the baseline state as open for this device before completing.
 */
package command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.dataparser.vv330.ReceiveDataParser_VV330;
import com.brirotro.sdk.model.Device;

import command.frame.Type52Sub1Command;

public class EnableDataReceiveCommand extends Type52Sub1Command {
    /**
     * Static and mutable, so every instance created later reads the current value.
     */
    public static int param = 0x00;

    public EnableDataReceiveCommand(Device device, CommandRequest cmdRequest, Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildFrame(param);
    }

    @Override
    public void onResponse(byte[] bytes) {
        // Uses the same acknowledgement test as the disable command: 7 bytes, with 10 at index 2
        // and 0x35 at index 3.
        if (bytes != null && bytes.length == 7 && (bytes[2] & 0xFF) == 10 && (bytes[3] & 0xFF) == 0x35) {
            ReceiveDataParser_VV330.postBaselineOpenChange(device, true);
            onComplete();
        } else {
            onDataParseError(bytes);
        }
    }

    @Override
    public int getType() {
        return 2004;
    }

}
