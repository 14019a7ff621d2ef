/*
 * Sends a FrameCommand frame with argument 3 and completes without data on either of two 7-byte
 * replies.
 */
package command;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

import command.frame.FrameCommand;

/**
 * SetSamplingCommand
 *
 */
public class SetSamplingCommand extends FrameCommand {

    /**
     * Static and mutable, so a change affects every later request.
     */
    public static int param = 3;

    public SetSamplingCommand(@NonNull Device device, @NonNull CommandRequest cmdRequest, @NonNull Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildFrame(param);
    }

    @Override
    public void onResponse(byte[] bytes) {
        // Two replies are accepted: 10 and 1 at indices 2 and 3, or 8 at index 2 with any value at
        // index 3. Everything else, including null, is a parse error.
        if (bytes != null && bytes.length == 7 && (bytes[2] & 0xFF) == 10 && (bytes[3] & 0xFF) == 1) {
            onComplete();
        } else if (bytes != null && bytes.length == 7 && bytes[2] == 8) {
            onComplete();
        } else {
            onDataParseError(bytes);
        }
    }

    @Override
    public int getType() {
        return 1005;
    }


}
