package command;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * Reads the patch status, type 1011 (the status the app reads is 1017). No frame of it is
 * known; this one is chosen to fit the frame format: request FF FE 04 02 01, acknowledged by
 * FF FE 0A 04 00 02 0B.
 */
public class ReadStatusCommand extends RealCommand {

    public ReadStatusCommand(@NonNull Device device, @NonNull CommandRequest cmdRequest, @NonNull Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        int[] frame = new int[5];
        frame[0] = 0xFF;
        frame[1] = 0xFE;
        frame[2] = 0x04;
        initCheckSum(frame);
        return ByteUtils.intArray2ByteArray(frame);
    }

    @Override
    public void onResponse(byte[] bytes) {
        if (bytes != null && bytes.length == 7 && (bytes[2] & 0xFF) == 0x0A && (bytes[3] & 0xFF) == 0x04) {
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
