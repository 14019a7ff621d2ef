/*
 * Creates a new TimeSyncCommand from the given device, request and callback on each call, typed as
 * RealCommand so callers only see the base command.
 */
package command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;

import command.patch.TimeSyncCommand;

/**
 * Builds the time sync command, type 1006.
 */
public class SyncTimeFactory {

    public static RealCommand createCommand(Device device, CommandRequest request, Callback callback) {
        return new TimeSyncCommand(device, request, callback);
    }
}
