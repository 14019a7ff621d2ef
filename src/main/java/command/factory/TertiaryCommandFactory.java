/*
 * Extends CommandFactory2 with types 2002 to 2012 except 2008, keeping the parent's result for any
 * other type and replacing it for the types handled here.
 */
package command.factory;

import command.ReadConfigCommand;
import command.ReadKeyedCommand;
import command.EnableConfigCommand;
import command.GetDeviceTimeCommand;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.model.Device;

public class TertiaryCommandFactory extends CommandFactory2 {

    @Override
    public RealCommand createCommand(Device device, CommandRequest request, Callback responseCallback) {
        RealCommand t = super.createCommand(device,request,responseCallback);

        // These types are absent from the parent switch, so the parent has already returned null
        // for them before this replacement.
        switch (request.getType()) {

            // Like 2001 in the parent, types 2002 to 2007 are all built by CommandAllType's static
            // factory, which receives the full request, type included.
            case 2002:
            case 2003:
            case 2004:
            case 2005:
            case 2006:
            case 2007:
                t = CommandAllType.createCommand(device, request, responseCallback);
                break;
            case 2009:
                t = new ReadConfigCommand(device, request, responseCallback);
                break;
            case 2010:
                t = new EnableConfigCommand(device, request, responseCallback);
                break;
            case 2011:
                t = new GetDeviceTimeCommand(device, request, responseCallback);
                break;
            case 2012:
                t = new ReadKeyedCommand(device, request, responseCallback);
                break;
        }

        return t;
    }
}
