/*
 * Sends a type-52 sub-2 frame with argument 0x01. It completes without data on the 7-byte
 * acknowledgement with 10 and 0x35 at indices 2 and 3.
 */
package command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

import command.frame.Type52Sub2Command;

public class ReadSettingCommand extends Type52Sub2Command {
    /**
     * Static and mutable. It is the only request difference from ReadSamplingCommand, which sends
     * 0x00 on the same frame.
     */
    public static int param = 0x01;

    public ReadSettingCommand(Device device, CommandRequest cmdRequest, Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildFrame(param);

    }

    @Override
    public void onResponse(byte[] bytes) {
        if (bytes != null && bytes.length == 7 && (bytes[2] & 0xFF) == 10 && (bytes[3] & 0xFF) == 0x35) {
            onComplete();
        } else {
            onDataParseError(bytes);
        }


    }

    @Override
    public int getType() {
        return 2005;
    }


}
