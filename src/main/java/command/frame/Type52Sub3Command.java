/*
 * Base for type-52 subtype-3 commands. buildFrame puts a data index in slot 4 of a seven-slot
 * frame. writeRequest sends only when ReadHelper.isOldAck is false and the firmware compares at or
 * above 1.2.1.0027, and otherwise fails with error 4024.
 */
package command.frame;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.model.Device;

public abstract class Type52Sub3Command extends RealCommand {

    public Type52Sub3Command(Device device, CommandRequest request, Callback responseCallback) {
        super(device, request, responseCallback);
    }

    /**
     * Both fields are static, so every instance and subclass shares one counter and one default.
     */
    public static int retryTotal = 0;
    public static int defaultRetries = 1;

    @Override
    public void writeRequest() {
        // Firmware is the first compareVersion argument here, the reverse of Type52Sub1Command,
        // hence the test for >= 0.
        if (!ReadHelper.isOldAck(device) && VersionUtils.compareVersion(device.getFwVersion(), "1.2.1.0027") >= 0) {
            super.writeRequest();
        } else {
            onError(4024, "unsupport command");
        }
    }

    public byte[] buildFrame(int dataIndex) {

        int[] bytes = new int[7];
        bytes[0] = 0xff;
        bytes[1] = 0xfe;
        bytes[2] = 52;
        bytes[3] = 3;
        bytes[4] = dataIndex;
        initCheckSum(bytes);
        byte[] cmds = ByteUtils.intArray2ByteArray(bytes);
        return cmds;
    }
}
