/*
 * Sends a type-52 sub-3 frame built from the inherited defaultRetries value. It completes without
 * data on the 7-byte acknowledgement with 10 and 0x35 at indices 2 and 3.
 */
package command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

import command.frame.Type52Sub3Command;

public class ReadConfigCommand extends Type52Sub3Command {


    public ReadConfigCommand(Device device, CommandRequest cmdRequest, Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        // This argument and the type code are the only differences from EnableConfigCommand.
        return buildFrame(defaultRetries);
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
        return 2010;
    }


}
