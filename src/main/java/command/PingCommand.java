package command;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * Asks the patch whether the link still works, type 2002. No frame of it is known; this one is
 * chosen to fit the frame format: request FF FE 07 02 04, acknowledged by FF FE 0A 07 00 02 0E.
 */
public class PingCommand extends RealCommand {

    public PingCommand(@NonNull Device device, @NonNull CommandRequest cmdRequest, @NonNull Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        int[] frame = new int[5];
        frame[0] = 0xFF;
        frame[1] = 0xFE;
        frame[2] = 0x07;
        initCheckSum(frame);
        return ByteUtils.intArray2ByteArray(frame);
    }

    @Override
    public void onResponse(byte[] bytes) {
        if (bytes != null && bytes.length == 7 && (bytes[2] & 0xFF) == 0x0A && (bytes[3] & 0xFF) == 0x07) {
            onComplete();
        } else {
            onDataParseError(bytes);
        }
    }

    /**
     * A ping the patch leaves unanswered means the link is dead, not that a command was slow: its
     * timeout is reported as 3202, on which the connection monitor resets the link.
     */
    @Override
    public void onError(int code, String msg) {
        super.onError(code == 4097 ? 3202 : code, msg);
    }

    @Override
    public int getType() {
        return 2002;
    }
}
