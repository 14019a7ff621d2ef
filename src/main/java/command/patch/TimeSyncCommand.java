/*
 * Sends the device a type-0x01 time frame built from the "time" param, or from the current system
 * time when that param is absent. It completes once the device returns a seven-byte
 * acknowledgement. isParameterOK accepts only a missing value or a Long, which getRequestData then
 * unboxes.
 */
package command.patch;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.TimeUtils;

/**
 * Patch Time Sync Command Group
 * Command Type: 1006
 */
public class TimeSyncCommand extends RealCommand {


    /**
     * Holds the millisecond timestamp most recently written into a request.
     */
    public long timestamp;

    public static final String TIME_KEY = "time";

    public TimeSyncCommand(@NonNull Device device, @NonNull CommandRequest request, @NonNull Callback responseCallback) {
        super(device, request, responseCallback);
    }

    @Override
    public byte[] getRequestData() {
        int[] bytes = new int[11];

        Object time = params.get(TIME_KEY);
        if (null == time) {
            timestamp = System.currentTimeMillis();
        } else {
            timestamp = (long) time;
        }

        bytes[0] = 0xff;
        bytes[1] = 0xfe;
        bytes[2] = 0x01;
        // The timestamp is split into whole seconds for slots 3 to 6 and a millisecond remainder
        // for slots 7 and 8. For 5250 ms that is 5 seconds and 250 ms.
        byte[] utcTime = TimeUtils.time2Bytes((int) (timestamp / 1000));
        byte[] calendarMs = ByteUtils.int2Byte((int) (timestamp % 1000));

        bytes[3] = ByteUtils.toUnsignedInt(utcTime[0]);
        bytes[4] = ByteUtils.toUnsignedInt(utcTime[1]);
        bytes[5] = ByteUtils.toUnsignedInt(utcTime[2]);
        bytes[6] = ByteUtils.toUnsignedInt(utcTime[3]);

        // Only the last two bytes of int2Byte's output are used, which is enough for the remainder
        // below 1000 that a non-negative time gives.
        bytes[7] = ByteUtils.toUnsignedInt(calendarMs[calendarMs.length - 2]);
        bytes[8] = ByteUtils.toUnsignedInt(calendarMs[calendarMs.length - 1]);
        initCheckSum(bytes);

        return ByteUtils.intArray2ByteArray(bytes);
    }

    @Override
    public boolean isParameterOK() {
        Object time = params.get(TIME_KEY);
        if (null == time) {
            return true;
        }
        // A boxed Integer such as 5 fails this check, because only Long instances are accepted.
        if (!Long.class.isInstance(time)) {
            onError(5000, "parameter must be a digit long number!");
            return false;
        }
        return true;
    }

    @Override
    public void onResponse(byte[] data) {
        if (data == null || data.length != 7) {
            onDataParseError(data);
            return;
        }
        int cmd = data[2] & 0xFF;/* response command */
        int status = data[3] & 0xFF;
        // The reply must carry 0x0A in its type byte and 0x02 as its status. Anything else is a
        // parse error.
        if (cmd != 0x0A || status != 0x02) {
            onDataParseError(data);
            return;
        }
        onComplete();
    }

    @Override
    public int getType() {
        return 1006;
    }
}
