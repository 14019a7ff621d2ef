/*
 * Base for commands sent as a seven-slot frame with type 52, subtype 2 and a key value in slot 4.
 * writeRequest either hands off to the inherited write or fails the command with error 4024
 * through onError.
 */
package command.frame;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.VersionUtils;
import com.brirotro.sdk.model.Device;

public abstract class Type52Sub2Command extends RealCommand {

    public Type52Sub2Command(Device device, CommandRequest request, Callback responseCallback) {
        super(device, request, responseCallback);
    }

    /**
     * Only supported by firmware 1.2.1.0014 or later that does not use the old ack.
     */
    @Override
    public void writeRequest() {
        // The threshold is the first compareVersion argument, so the firmware passes on a zero or
        // negative result. A device flagged by ReadHelper.isOldAck fails whatever its version.
        if(!ReadHelper.isOldAck(device) && VersionUtils.compareVersion("1.2.1.0014", device.getFwVersion()) <= 0){
            super.writeRequest();
        }else{
            onError(4024, "unsupport command");
        }
    }

    /**
     * [0xff ,0xfe, 52, 2, content bit, ...,checksum]
     */
    public byte[] buildFrame(int keyValue) {
        // Slots 5 and 6 stay zero before initCheckSum runs over all seven slots.
        int[] bytes = new int[7];
        bytes[0] = 0xff;
        bytes[1] = 0xfe;
        bytes[2] = 52;
        bytes[3] = 2;
        bytes[4] = keyValue;
        initCheckSum(bytes);
        return ByteUtils.intArray2ByteArray(bytes);
    }
}
