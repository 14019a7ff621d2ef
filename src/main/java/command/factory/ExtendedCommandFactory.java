/*
 * Extends CommandFactory2 with types 1002, 1003 and 2008, taking the parent's command first and
 * replacing it only when the type matches one of these.
 */
package command.factory;

import command.WorkModeCommand;
import command.SetIntervalCommand;
import command.SetModeCommand2;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;

public class ExtendedCommandFactory extends CommandFactory2 {
    @Override
    public RealCommand createCommand(Device device, CommandRequest request, Callback responseCallback) {
        RealCommand t = super.createCommand(device,request,responseCallback);

        // None of these types appear in the parent switch, so the parent has returned null for
        // them. 1002 reuses SetModeCommand2, as 1004 does.
        switch (request.getType()) {
            case 1002:
                t = new SetModeCommand2(device, request, responseCallback);
                break;
            case 1003:
                t = new SetIntervalCommand(device, request, responseCallback);
                break;
            case 2008:
                t = new WorkModeCommand(device, request, responseCallback);
                break;
        }

        return t;
    }
}
