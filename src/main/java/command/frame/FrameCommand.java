/*
 * Base for commands whose request is a six-slot frame holding 0xff, 0xfe, the type byte 0x03 and a
 * caller-supplied header value. initCheckSum is applied to that frame before it is turned into
 * bytes.
 */
package command.frame;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.model.Device;

public abstract class FrameCommand extends RealCommand {
    public FrameCommand(@NonNull Device device, @NonNull CommandRequest request, @NonNull Callback responseCallback) {
        super(device, request, responseCallback);
    }

    public byte[] buildFrame(int headerBit) {
        // Slots 4 and 5 stay at Java's default zero when initCheckSum sees the array.
        int[] bytes = new int[6];
        bytes[0] = 0xff;
        bytes[1] = 0xfe;
        bytes[2] = 0x03;
        bytes[3] = headerBit;
        initCheckSum(bytes);
        byte[] cmds = ByteUtils.intArray2ByteArray(bytes);
        return cmds;
    }

}
