/*
 * Sets the device work mode from the WorkMode in params and reports the mode the device confirms.
 * getRequestData encodes the mode as one code byte after command byte 2. onResponse maps the code
 * in a 7-byte reply back to a WorkMode under "type".
 */
package command;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.WorkMode;

import java.util.HashMap;
import java.util.Map;

/**
 * WorkModeCommand
 *
 */
public class WorkModeCommand extends RealCommand {
    /**
     * Holds the mode read by the most recent getRequestData call.
     */
    public WorkMode mode;
    public static final String MODE_KEY = "mode";

    public WorkModeCommand(@NonNull Device device, @NonNull CommandRequest cmdRequest, @NonNull Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        // isParameterOK requires this to be a WorkMode. A null mode would make the switch below
        // throw NullPointerException.
        mode = (WorkMode) params.get(MODE_KEY);
        int[] frame = new int[6];
        frame[0] = 0xFF;
        frame[1] = 0xFE;
        frame[2] = 2;
        // Request codes are ZERO_ECGACC 0, ONE_RRIACC 1, TWO_RRIECG 2 and THREE_RRI 3.
        switch (mode) {
            case THREE_RRI:
                frame[3] = 3;
                break;
            case TWO_RRIECG:
                frame[3] = 2;
                break;
            case ZERO_ECGACC:
                frame[3] = 0;
                break;
            case ONE_RRIACC:
                frame[3] = 1;
                break;
        }
        // Indices 4 and 5 are still zero when initCheckSum is applied.
        initCheckSum(frame);
        return ByteUtils.intArray2ByteArray(frame);
    }

    @Override
    public boolean isParameterOK() {
        if (checkInstanceOf(WorkMode.class, params.get(MODE_KEY), MODE_KEY))
            return true;
        return false;
    }

    @Override
    public void onResponse(byte[] bytes) {
        Map<String, Object> infoSportColor = new HashMap<>();
        if (bytes != null && bytes.length == 7 && (bytes[2] & 0xFF) == 10) {
            // Each reply code is the request code plus 3; for example, ONE_RRIACC is sent as 1 and
            // confirmed as 4.
            switch (bytes[3] & 0xFF) {
                case 3:
                    infoSportColor.put("type", WorkMode.ZERO_ECGACC);
                    break;
                case 4:
                    infoSportColor.put("type", WorkMode.ONE_RRIACC);
                    break;
                case 5:
                    infoSportColor.put("type", WorkMode.TWO_RRIECG);
                    break;
                case 6:
                    infoSportColor.put("type", WorkMode.THREE_RRI);
                    break;
                // An unknown code still completes, with a map that has no "type" entry, instead of
                // raising a parse error.
                default:
                    break;
            }
            onComplete(infoSportColor);
        } else {
            onDataParseError(bytes);
        }
    }

    @Override
    public int getType() {
        return 2008;
    }


}
