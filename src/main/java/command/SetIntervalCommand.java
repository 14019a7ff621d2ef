/*
 * Sends a FrameCommand frame built from the static param, which is 2 unless changed. It completes
 * without data when the device returns a 7-byte acknowledgement with 10 and 18 at indices 2 and 3.
 */
package command;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

import command.frame.FrameCommand;

/**
 * SetIntervalCommand
 *
 */
public class SetIntervalCommand extends FrameCommand {
    /**
     * Static and mutable, so a new value applies to every instance built after the change.
     */
    public static int param = 2;
    public SetIntervalCommand(@NonNull Device device, @NonNull CommandRequest cmdRequest, @NonNull Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildFrame(param);
    }

    @Override
    public void onResponse(byte[] bytes) {
        if (bytes != null && bytes.length == 7 && (bytes[2] & 0xFF) == 10 && (bytes[3] & 0xFF) == 18) {
            onComplete();
        } else {
            onDataParseError(bytes);
        }
    }

    @Override
    public int getType() {
        return 1003;
    }


}
