/*
 * Sends a type-0 frame with argument 0x00. It completes without data when the device answers with
 * a 7-byte reply holding 10 and 9 at indices 2 and 3.
 */
package command;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

import command.frame.Type0FrameCommand;

/**
 * PowerDownCommand
 *
 */
public class PowerDownCommand extends Type0FrameCommand {
    /**
     * Static and mutable, so changing it affects the frame of every later instance.
     */
    public static int param = 0x00;

    public PowerDownCommand(@NonNull Device device, @NonNull CommandRequest cmdRequest, @NonNull Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildFrame(param);
    }

    @Override
    public void onResponse(byte[] bytes) {
        if (bytes != null && bytes.length == 7 && (bytes[2] & 0xFF) == 10 && (bytes[3] & 0xFF) == 9) {
            onComplete();
        } else {
            onDataParseError(bytes);
        }
    }

    @Override
    public int getType() {
        return 1011;
    }


}
