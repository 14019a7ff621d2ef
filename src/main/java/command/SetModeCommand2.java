/*
 * Sends a FrameCommand frame with argument 1. It completes without data on a 7-byte reply holding
 * 0x0a, 0x11 and 0x00 at indices 2 to 4.
 */
package command;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

import command.frame.FrameCommand;

/**
 * 设置工作模式---收集数据
 *
 */
public class SetModeCommand2 extends FrameCommand {

    public SetModeCommand2(@NonNull Device device, @NonNull CommandRequest cmdRequest, @NonNull Callback callback) {
        super(device, cmdRequest, callback);
    }

    public static int param = 1;

    @Override
    public byte[] getRequestData() {
        return buildFrame(param);
    }

    @Override
    public void onResponse(byte[] bytes) {
        // The bytes are compared signed without masking, which matches because each expected value
        // is below 0x80. Unlike the other acknowledgements, index 4 must also be zero.
        if (bytes != null && bytes.length == 7 && bytes[2] == 0x0a && bytes[3] == 0x11 && bytes[4] == (byte) 0x00) {
            onComplete();
        } else {
            onDataParseError(bytes);
        }
    }

    @Override
    public int getType() {
        return 1002;
    }
}
