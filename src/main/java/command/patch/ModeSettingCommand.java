/*
 * Builds a type-0x10 frame that sets the device mode from four integer params, each checked in
 * isParameterOK. The command carries Immediately priority and reports type 2001. It finishes as
 * soon as the characteristic write completes, and onResponse does nothing with any reply.
 */
package command.patch;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 *
 * Patch set mode command
 */
public class ModeSettingCommand extends RealCommand {

    public int mode;
    public int isFlash;
    public int operate;
    public int subN;

    public ModeSettingCommand(@NonNull Device device, @NonNull CommandRequest request, @NonNull Callback responseCallback) {
        super(device, request, responseCallback);
        this.priority = Priority.Immediately;
    }

    @Override
    public byte[] getRequestData() {

        // The casts assume each key holds an Integer, as isParameterOK checks. The values are also
        // kept in the public fields.
        mode = (Integer) params.get("mode");
        isFlash = (Integer) params.get("isFlash");
        operate = (Integer) params.get("operate");
        subN = (Integer) params.get("subN");

        int[] bytes = new int[9];
        bytes[0] = 0xff;
        bytes[1] = 0xfe;
        bytes[2] = 0x10;

        bytes[3] = mode;        //mode
        bytes[4] = isFlash;     //is flash
        bytes[5] = operate;     //operate
        // Only the low byte of subN is sent, so 300 & 0xff gives 44. The other values go out as
        // isParameterOK range-checked them.
        bytes[6] = subN&0xff;         //sub n

        // Slots 7 and 8 are still zero when initCheckSum runs over all nine slots.
        initCheckSum(bytes);
        byte[] cmds = ByteUtils.intArray2ByteArray(bytes);
        return cmds;
    }


    @Override
    public boolean isParameterOK() {

        // Each key is type-checked before its cast, so the cast below runs only after
        // checkInstanceOf returns true. The first failing check returns false.
        if (!checkInstanceOf(Integer.class, params.get("mode"), "mode")) {
            return false;
        }

        int intValue = (int) params.get("mode");
        if (intValue < 1 || intValue > 4) {
            onError(5000, "parameter mode must in [1, 4], current = " + intValue);
            return false;
        }

        if (!checkInstanceOf(Integer.class, params.get("isFlash"), "isFlash")) {
            return false;
        }

        intValue = (int) params.get("isFlash");
        if (intValue < 0 || intValue > 1) {
            onError(5000, "parameter isFlash must in [0, 1], current = " + intValue);
            return false;
        }

        if (!checkInstanceOf(Integer.class, params.get("operate"), "operate")) {
            return false;
        }

        intValue = (int) params.get("operate");
        if (intValue < 0 || intValue > 1) {
            onError(5000, "parameter operate must in [0, 1], current = " + intValue);
            return false;
        }

        // subN gets only the type check, so any int value passes.
        if (!checkInstanceOf(Integer.class, params.get("subN"), "subN")) {
            return false;
        }

        intValue = (int) params.get("subN");

        return true;
    }

    @Override
    public void onResponse(byte[] data) {
    }

    @Override
    public void onCharacterWriteComplete(byte[] value) {
        onComplete();
    }

    @Override
    public int getType() {
        return 2001;
    }
}
