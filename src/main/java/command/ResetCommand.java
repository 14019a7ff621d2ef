/*
 * Sends a 5-byte frame with command byte 6. For devices with old acknowledgements it completes
 * right after the write; for others it completes when a reply arrives.
 */
package command;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * ResetCommand
 *
 */
public class ResetCommand extends RealCommand {

    public ResetCommand(@NonNull Device device, @NonNull CommandRequest cmdRequest, @NonNull Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        int[] frame = new int[5];
        frame[0] = 0xFF;
        frame[1] = 0xFE;
        frame[2] = 6;
        initCheckSum(frame);
        return ByteUtils.intArray2ByteArray(frame);
    }

    @Override
    public void onCharacterWriteComplete(byte[] bytes) {
        if (ReadHelper.isOldAck(device)) {
            onComplete();
        }
    }

    @Override
    public void onResponse(byte[] bytes) {
        // A null reply counts as success, and so does the 7-byte acknowledgement with 21 at index
        // 3; any other bytes are a parse error.
        if (bytes == null) {
            onComplete();
        } else if (bytes != null && bytes.length == 7 && (bytes[2] & 0xFF) == 10 && (bytes[3] & 0xFF) == 21) {
            onComplete();
        } else {
            onDataParseError(bytes);
        }
    }

    @Override
    public int getType() {
        return 1007;
    }


}
