package command.patch;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

/**
 * Type 2001 for the patches other than VV310: the lead and packet acknowledgement, with only
 * operate (0 go on, 1 send again) and subN. No frame of it is known; this one is chosen to fit
 * the frame format: ModeSettingCommand's 0x10 frame without mode and isFlash,
 * FF FE 10 operate subN sum. Like ModeSettingCommand it completes when the write is done.
 */
public class LeadAckCommand extends RealCommand {

    public LeadAckCommand(@NonNull Device device, @NonNull CommandRequest request, @NonNull Callback responseCallback) {
        super(device, request, responseCallback);
        this.priority = Priority.Immediately;
    }

    @Override
    public byte[] getRequestData() {
        int[] bytes = new int[7];
        bytes[0] = 0xff;
        bytes[1] = 0xfe;
        bytes[2] = 0x10;
        bytes[3] = (Integer) params.get("operate");
        bytes[4] = (Integer) params.get("subN") & 0xff;
        initCheckSum(bytes);
        return ByteUtils.intArray2ByteArray(bytes);
    }

    @Override
    public boolean isParameterOK() {
        if (!checkInstanceOf(Integer.class, params.get("operate"), "operate")) {
            return false;
        }
        int operate = (int) params.get("operate");
        if (operate < 0 || operate > 1) {
            onError(5000, "parameter operate must in [0, 1], current = " + operate);
            return false;
        }
        return checkInstanceOf(Integer.class, params.get("subN"), "subN");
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
