/*
 * Requests stored user information with a 5-byte frame whose command byte is 8. It returns the
 * text of a 20-byte reply tagged 11 under "userInfo".
 */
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
 * user_info
 *
 * Stops sampling: type 1010, which ECGService sends as 停止采样. The patch answers frame 0x08
 * with the user info it keeps (0x0B).
 */
public class GetUserInfoCommand extends RealCommand {

    public GetUserInfoCommand(@NonNull Device device, @NonNull CommandRequest cmdRequest, @NonNull Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        // Built like the other 5-byte requests: the 0xFF 0xFE header and the command byte are set,
        // then initCheckSum is applied to the whole array.
        int[] frame = new int[5];
        frame[0] = 0xFF;
        frame[1] = 0xFE;
        frame[2] = 8;
        initCheckSum(frame);
        return ByteUtils.intArray2ByteArray(frame);
    }

    @Override
    public void onResponse(byte[] bytes) {
        if (bytes != null && bytes.length == 20 && (bytes[2] & 0xFF) == 11) {
            Map<String, Object> infoSportColor = new HashMap<>();
            byte[] info = new byte[15];
            // Copies the 15 bytes at indices 3 to 17; indices 18 and 19 are not part of the text.
            System.arraycopy(bytes, 3, info, 0, 15);
            // Decoded with the platform default charset. Unlike the serial-number reply, zero
            // bytes are kept in the string.
            infoSportColor.put("userInfo", new String(info));
            onComplete(infoSportColor);
        } else {
            onDataParseError(bytes);
        }
    }

    @Override
    public int getType() {
        return 1010;
    }


}
