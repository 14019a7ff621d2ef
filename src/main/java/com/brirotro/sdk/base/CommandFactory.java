/*
 * Builds the RealCommand for a request. Request types 1015, 1018 and 1016 map to fixed command
 * classes for every device; any other type goes to one of two delegate factories, picked by
 * device.isVV310(). Whatever that delegate returns, null included, is returned unchanged.
 */
package com.brirotro.sdk.base;

import command.factory.ExtendedCommandFactory;
import command.factory.TertiaryCommandFactory;
import command.GetSerialNumberCommand;
import command.VersionInfoCommand;
import command.DeviceInfoCommand;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.model.Device;

public class CommandFactory {

    /**
     * Both delegates are created once per CommandFactory and reused for every request that falls
     * past the switch.
     */
    public ExtendedCommandFactory vv310Factory = new ExtendedCommandFactory();
    public TertiaryCommandFactory defaultFactory = new TertiaryCommandFactory();

    public RealCommand createCommand(final Device device, final CommandRequest request,
        final Callback callback) {
        RealCommand command = null;
        switch (request.getType()) {
            case 1015:
                command = new GetSerialNumberCommand(device, request, callback);
                break;
            case 1018:
                command = new DeviceInfoCommand(device, request, callback);
                break;
            case 1016:
                command = new VersionInfoCommand(device, request, callback);
                break;
            default:
                break;
        }
        // A match in the switch returns at once, so these three types never reach the
        // device-specific factories.
        if (command != null) {
            return command;
        }
        if (device.isVV310()) {
            command = vv310Factory.createCommand(device, request, callback);
        } else {
            command = defaultFactory.createCommand(device, request, callback);
        }
        return command;
    }
}
