/*
 * Requests the patch status with a five-slot type-0x0f frame and parses the reply into a
 * PatchStatusInfo holding battery, lead and sampling flags, work mode and upload state. onResponse
 * checks the reply's length and type byte, then gets the battery parser from the device's
 * BleManager connection. It completes with the status under the key "data".
 */
package command.patch;

import androidx.annotation.NonNull;

import app.ble2.BleManager;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.PatchStatusInfo;
import com.brirotro.sdk.model.WorkMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Command Type: 1017
 * Patch Status Command Group
 */
public class PatchStatusCommand extends RealCommand {

    public PatchStatusCommand(@NonNull Device device, @NonNull CommandRequest request, @NonNull Callback responseCallback) {
        super(device, request, responseCallback);
    }

    @Override
    public byte[] getRequestData() {
        // Slots 3 and 4 stay zero before initCheckSum.
        int[] bytes = new int[5];
        bytes[0] = 0xff;
        bytes[1] = 0xfe;
        bytes[2] = 0x0f;
        initCheckSum(bytes);
        return ByteUtils.intArray2ByteArray(bytes);
    }

    @Override
    public void onResponse(byte[] data) {
        // A reply shorter than 10 bytes, or one with a type byte other than 14, ends in
        // onDataParseError without a result.
        if (data == null || data.length < 10) {
            onDataParseError(data);
            return;
        }

        int actionType = data[2] & 0xFF;
        if (actionType != 14) {
            onDataParseError(data);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        PatchStatusInfo status = new PatchStatusInfo();
        //刷新电池
        status.batteryInfo = BleManager.getInstance().getConnection(device).getBatteryParser()
                         .parseBattery(data[4], data[5], new byte[]{data[6], data[7]});

        // The lead and sampling flags come only from an 11-byte reply. A set bit 0 means lead on,
        // and a set bit 1 means not sampling, so 0x01 gives lead on and sampling, while 0x03 gives
        // lead on and not sampling.
        if (data.length == 11) {
            status.leadOn = (data[8] & 0x01) == 0x01;
            status.sampling = (data[8] & 0x02) != 0x02;
        }

        int byteValue = data[3] & 0xFF;
        // Codes 4 and 5 map to modes 1 and 3 with uploading set. Any code above 5 leaves mode and
        // uploading unassigned.
        switch (byteValue) {
            case 0:
                status.mode = WorkMode.valueOf(0);
                status.uploading = false;
                break;
            case 1:
                status.mode = WorkMode.valueOf(1);
                status.uploading = false;
                break;
            case 2:
                status.mode = WorkMode.valueOf(2);
                status.uploading = false;
                break;
            case 3:
                status.mode = WorkMode.valueOf(3);
                status.uploading = false;
                break;
            case 4:
                status.mode = WorkMode.valueOf(1);
                status.uploading = true;
                break;
            case 5:
                status.mode = WorkMode.valueOf(3);
                status.uploading = true;
                break;
        }
        map.put("data", status);
        onComplete(map);
    }

    @Override
    public int getType() {
        return 1017;
    }
}
