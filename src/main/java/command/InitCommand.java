package command;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询历史存储区数据包信息: how many data packets the patch still holds in its flash store.
 * Type 1001. No frame of it is known; this one is chosen to fit the frame format: request
 * FF FE 05 sum, reply FF FE 32 n3 n2 n1 n0 sum, the count big-endian.
 */
public class InitCommand extends RealCommand {

    public InitCommand(@NonNull Device device, @NonNull CommandRequest cmdRequest, @NonNull Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        int[] frame = new int[5];
        frame[0] = 0xFF;
        frame[1] = 0xFE;
        frame[2] = 0x05;
        initCheckSum(frame);
        return ByteUtils.intArray2ByteArray(frame);
    }

    @Override
    public void onResponse(byte[] bytes) {
        // "number" is a Long, as ECGService reads it.
        if (bytes != null && bytes.length == 9 && (bytes[2] & 0xFF) == 0x32) {
            long number = (bytes[3] & 0xFFL) << 24 | (bytes[4] & 0xFF) << 16 | (bytes[5] & 0xFF) << 8 | (bytes[6] & 0xFF);
            Map<String, Object> result = new HashMap<>();
            result.put("number", number);
            onComplete(result);
        } else {
            onDataParseError(bytes);
        }
    }

    @Override
    public int getType() {
        return 1001;
    }
}
