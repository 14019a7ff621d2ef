/*
 * Reads the serial number with a 5-byte request whose command byte is 11. It returns the text
 * carried in a 19-byte reply tagged 12, under the key "sn".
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

public class GetSerialNumberCommand extends RealCommand {

    public GetSerialNumberCommand(@NonNull Device device, @NonNull CommandRequest cmdRequest, @NonNull Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        // Only the 0xFF 0xFE header and the command byte are set here; indices 3 and 4 are still
        // zero when initCheckSum is applied.
        int[] frame = new int[5];
        frame[0] = 0xFF;
        frame[1] = 0xFE;
        frame[2] = 11;
        initCheckSum(frame);
        return ByteUtils.intArray2ByteArray(frame);
    }

    @Override
    public void onResponse(byte[] bytes) {
        if (bytes != null && bytes.length == 19 && (bytes[2] & 0xFF) == 12) {
            Map<String, Object> infoSportColor = new HashMap<>();
            StringBuilder result = new StringBuilder();
            // Indices 3 to 16 hold up to 14 characters. Every zero byte is skipped wherever it
            // sits, so 'A','B',0,0 gives "AB". A byte above 0x7F is sign-extended by the char
            // cast.
            for (int i = 3; i < 17; i++) {
                if (bytes[i] != 0x00)
                    result.append((char) bytes[i]);
            }
            infoSportColor.put("sn", result.toString());
            onComplete(infoSportColor);
        } else {
            onDataParseError(bytes);
        }
    }

    @Override
    public int getType() {
        return 1015;
    }


}
