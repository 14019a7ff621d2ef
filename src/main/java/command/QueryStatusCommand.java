package command;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * QueryStatusCommand
 *
 * Starts sampling: type 1009, which ECGService sends as 开启采样 and PatchCommands sends only to
 * a patch whose status (1017) allows it. The patch acknowledges frame 0x09 with 0A 0C.
 */
public class QueryStatusCommand extends RealCommand {

    public QueryStatusCommand(@NonNull Device device, @NonNull CommandRequest cmdRequest, @NonNull Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        // Five slots, with command code 9 after the two header values; initCheckSum completes the
        // frame.
        int[] frame = new int[5];
        frame[0] = 0xFF;
        frame[1] = 0xFE;
        frame[2] = 9;
        initCheckSum(frame);
        return ByteUtils.intArray2ByteArray(frame);
    }

    @Override
    public void onResponse(byte[] bytes) {
        // Completes without data on the 7-byte acknowledgement with 12 at index 3.
        if (bytes != null && bytes.length == 7 && (bytes[2] & 0xFF) == 10 && (bytes[3] & 0xFF) == 12) {
            onComplete();
        } else {
            onDataParseError(bytes);
        }
    }

    @Override
    public int getType() {
        return 1009;
    }


}
