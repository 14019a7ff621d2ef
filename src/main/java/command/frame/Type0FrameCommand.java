/*
 * Builds the same six-slot frame as FrameCommand but with type byte 0x00: 0xff, 0xfe, 0x00 and the
 * header value, then initCheckSum before conversion to bytes.
 */
package command.frame;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

public abstract class Type0FrameCommand extends RealCommand {
    public Type0FrameCommand(@NonNull Device device, @NonNull CommandRequest request, @NonNull Callback responseCallback) {
        super(device, request, responseCallback);
    }

    public byte[] buildFrame(int headerBit){
        // Slots 4 and 5 are left at zero when initCheckSum runs.
        int[] bytes = new int[6];
        bytes[0] = 0xff;
        bytes[1] = 0xfe;
        bytes[2] = 0x00;
        bytes[3] = headerBit;
        initCheckSum(bytes);
        byte []cmds =   ByteUtils.intArray2ByteArray(bytes);
        return cmds;
    }
}
