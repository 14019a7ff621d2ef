/*
 * Asks the device for its clock through a type-64 frame built from the inherited retryCount, and
 * returns the decoded time in a map under "number".
 */
package command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.utils.TimeUtils;

import java.util.HashMap;
import java.util.Map;

import command.frame.Type64FrameCommand;

/**
 * GetDeviceTimeCommand
 *
 */
public class GetDeviceTimeCommand extends Type64FrameCommand {

    public GetDeviceTimeCommand(Device device, CommandRequest cmdRequest, Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public byte[] getRequestData() {
        return buildFrame(retryCount);
    }

    @Override
    public void onResponse(byte[] bytes) {
        // Only a 20-byte reply with 56 at index 2 counts as the time report; anything else is a
        // parse error.
        if (bytes != null && bytes.length == 20 && (bytes[2] & 0xFF) == 56) {
            Map<String, Object> infoSportColor = new HashMap<>();
            // The four bytes at indices 3 to 6 go to TimeUtils.bytes2Time in received order, and
            // that method does the decoding.
            byte[] bytTime = {bytes[3], bytes[4], bytes[5], bytes[6]};
            infoSportColor.put("number", TimeUtils.bytes2Time(bytTime));
            onComplete(infoSportColor);
        } else {
            onDataParseError(bytes);
        }
    }

    @Override
    public int getType() {
        return 2011;
    }

}
