/*
 * Sends a type-64 frame built from the inherited maxRetries value. It completes without data on a
 * 7-byte acknowledgement with 10 at index 2 and 0x40 at index 3.
 */
package command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

import command.frame.Type64FrameCommand;

/**
 * 读取密钥
 */

public class ReadKeyedCommand extends Type64FrameCommand {


    public ReadKeyedCommand(Device device, CommandRequest cmdRequest, Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildFrame(maxRetries);
    }

    @Override
    public void onResponse(byte[] bytes) {
        // The 0x40 code separates this acknowledgement from the 0x35 used by the type-52 commands;
        // any other reply is a parse error.
        if (bytes != null && bytes.length == 7 && (bytes[2] & 0xFF) == 10 && (bytes[3] & 0xFF) == 0x40) {
            onComplete();
        } else {
            onDataParseError(bytes);
        }
    }

    @Override
    public int getType() {
        return 2012;
    }
}
