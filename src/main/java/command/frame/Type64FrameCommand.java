/*
 * Base for commands framed with type byte 0x40 in a seven-slot array, with the header value in
 * slot 3 and slots 4 to 6 left zero for initCheckSum. writeRequest applies the same old-ack and
 * 1.2.1.0027 firmware gate as Type52Sub3Command and fails with error 4024 otherwise.
 */
package command.frame;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.model.Device;

public abstract class Type64FrameCommand extends RealCommand {

    public Type64FrameCommand(Device device, CommandRequest request, Callback responseCallback) {
        super(device, request, responseCallback);
    }

    /**
     * Unlike Type52Sub3Command's static counters, these fields belong to each instance.
     */
    public int retryCount = 0;
    public int maxRetries = 1;

    @Override
    public void writeRequest() {
        if(!ReadHelper.isOldAck(device) && VersionUtils.compareVersion(device.getFwVersion(), "1.2.1.0027") >= 0){
            super.writeRequest();
        }else{
            onError(4024, "unsupport command");
        }
    }

    /**
     * [255 ,254, 0x40, content bit, ...,checksum]
     */
    public byte[] buildFrame(int headerBit) {
        int[] bytes = new int[7 ];
        bytes[0] = 0xff;
        bytes[1] = 0xfe;
        bytes[2] = 0x40;
        bytes[3] = headerBit;
        initCheckSum(bytes);
        byte []cmds =  ByteUtils.intArray2ByteArray(bytes);
        return cmds;
    }
}
