/*
 * Sends a type-52 sub-3 frame built from the inherited retryTotal value. It completes with no data
 * when the device returns the 7-byte acknowledgement with 10 and 0x35 at indices 2 and 3.
 */
package command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

import command.frame.Type52Sub3Command;

public class EnableConfigCommand extends Type52Sub3Command {

    public EnableConfigCommand(Device device, CommandRequest cmdRequest, Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildFrame(retryTotal);
    }

    @Override
    public void onResponse(byte[] bytes) {
        // Any other reply, including null or one of a different length, goes to onDataParseError.
        if (bytes != null && bytes.length == 7 && (bytes[2] & 0xFF) == 10 && (bytes[3] & 0xFF) == 0x35) {
            onComplete();
        } else {
            onDataParseError(bytes);
        }
    }

    @Override
    public int getType() {
        return 2009;
    }

}
