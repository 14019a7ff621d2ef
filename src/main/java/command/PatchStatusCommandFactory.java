/*
 * Builds a new PatchStatusCommand from the device, request and callback it is given on each call,
 * and returns it as a RealCommand; the factory keeps no state.
 */
package command;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;

import command.patch.PatchStatusCommand;

/**
 * Builds the patch status command, type 1017.
 */
public class PatchStatusCommandFactory {

    public static RealCommand createCommand(Device device, CommandRequest request, Callback callback) {
        return new PatchStatusCommand(device, request, callback);
    }
}
