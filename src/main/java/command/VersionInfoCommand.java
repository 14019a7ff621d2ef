/*
 * Reads the firmware and hardware versions through ReadHelper rather than a built frame. It splits
 * the semicolon-separated reply into "fwVersion" and "hwVersion".
 */
package command;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;

import java.util.HashMap;
import java.util.Map;

public class VersionInfoCommand extends RealCommand {

    public VersionInfoCommand(@NonNull Device device, @NonNull CommandRequest cmdRequest, @NonNull Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public void writeRequest() {
        // Replaces the frame write, which is why getRequestData returns null.
        ReadHelper.getInstance().readFWVersion(device, this);
    }

    @Override
    public void onResponse(byte[] bytes) {
        try {
            String str = new String(bytes);
            // "1.0;A" gives fwVersion "1.0" and hwVersion "A", and any pieces after the second are
            // ignored. A reply without a semicolon leaves one element; the index exception that
            // follows is caught and reported as a parse error.
            String[] data = str.split(";");
            Map<String, Object> infoSportColor = new HashMap<>();
            infoSportColor.put("fwVersion", data[0]);
            infoSportColor.put("hwVersion", data[1]);
            onComplete(infoSportColor);
        } catch (Exception e) {
            onDataParseError(bytes);
        }
    }

    @Override
    public void parseResponse(byte[] bytes) {
        // Null replies are dropped here and never reach parse.
        if (bytes != null) {
            parse(bytes);
        }
    }

    @Override
    public byte[] getRequestData() {
        return null;
    }

    @Override
    public int getType() {
        return 1016;
    }


}
