/*
 * Requests device information through ReadHelper instead of a built frame, and turns the
 * semicolon-separated reply into a map keyed by DeviceInfoField names. writeRequest hands this
 * command to ReadHelper. parseResponse forwards non-null replies to parse, and onResponse builds
 * the map that onComplete delivers.
 */
package command;

import androidx.annotation.NonNull;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.ReadHelper;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.DeviceInfoField;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoCommand extends RealCommand {

    public DeviceInfoCommand(@NonNull Device device, @NonNull CommandRequest cmdRequest, @NonNull Callback callback) {
        super(device, cmdRequest, callback);
    }

    @Override
    public void writeRequest() {
        // The request goes through ReadHelper rather than the frame path, which is why
        // getRequestData returns null.
        ReadHelper.getInstance().readDeviceInfo(device, this);
    }

    @Override
    public void onResponse(byte[] bytes) {
        try {
            String str = new String(bytes);
            String[] data = str.split(";");
            Map<String, Object> infoSportColor = new HashMap<>();
            // Pieces are matched to DeviceInfoField constants by position. With "a;b;c" and five
            // constants, only the first three fields are set. Pieces past the last constant are
            // dropped, and split already removes trailing empty pieces, so "a;;" yields one.
            for (int i = 0; i < data.length; i++) {
                if (i >= DeviceInfoField.values().length)
                    break;
                infoSportColor.put(DeviceInfoField.values()[i].toString(), data[i]);
            }
            infoSportColor.put("info", new String(bytes));
            onComplete(infoSportColor);
        } catch (Exception e) {
            onDataParseError(bytes);
        }
    }

    @Override
    public void parseResponse(byte[] bytes) {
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
        return 1018;
    }


}
