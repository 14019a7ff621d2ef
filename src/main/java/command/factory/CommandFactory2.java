/*
 * Maps a request's numeric type to the command object that will run it, passing the device,
 * request and callback unchanged to whichever constructor or static factory it picks. Most types
 * build a concrete command directly, while 1017, 2001 and 1006 are handed to a static
 * createCommand that chooses the concrete class. Subclasses call this method first and then
 * replace the result for the extra types they recognise.
 */
package command.factory;

import command.GetUserInfoCommand;
import command.InitCommand;
import command.PowerDownCommand;
import command.QueryStatusCommand;
import command.ReadStatusCommand;
import command.ResetCommand;
import command.SetModeCommand2;
import command.SetSamplingCommand;
import command.SettingCommand;
import command.WriteConfigCommand;
import command.PatchStatusCommandFactory;
import command.SyncTimeFactory;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.model.Device;

public class CommandFactory2 {

    public RealCommand createCommand(Device device, CommandRequest request, Callback responseCallback) {
        RealCommand t = null;
        // Any type not listed here, including 1008, leaves t null, so callers and subclasses must
        // handle a null result for unknown types.
        switch (request.getType()) {

        case 1001:
            t= new InitCommand(device, request, responseCallback);
            break;
        case 1017:
            t = PatchStatusCommandFactory.createCommand(device, request, responseCallback);
            break;
        // 2001 goes to CommandAllType's static factory; TertiaryCommandFactory sends 2002 to 2007
        // the same way.
        case 2001:
            t = CommandAllType.createCommand(device, request, responseCallback);
            break;
        case 1004:
            t= new SetModeCommand2(device, request, responseCallback);
            break;
        case 1005:
            t= new SetSamplingCommand(device, request, responseCallback);
            break;
        case 1006:
            t = SyncTimeFactory.createCommand(device, request, responseCallback);
            break;
        case 1007:
            t = new ResetCommand(device, request, responseCallback);
            break;

        case 1009:
            t = new QueryStatusCommand(device, request, responseCallback);
            break;
        case 1010:
            t = new GetUserInfoCommand(device, request, responseCallback);
            break;
        case 1011:
            t = new ReadStatusCommand(device, request, responseCallback);
            break;
        case 1012:
            t = new WriteConfigCommand(device, request, responseCallback);
            break;
        case 1013:
            t = new SettingCommand(device, request, responseCallback);
            break;
        case 1014:
            t = new PowerDownCommand(device, request, responseCallback);
            break;
        }

        return t;
    }
}
