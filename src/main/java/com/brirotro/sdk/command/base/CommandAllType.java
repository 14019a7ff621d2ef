/*
 * Maps command type numbers to command objects and to log labels. createCommand builds a command
 * only for types 2001 to 2007, picking the class for 2001 by a device check, and returns null for
 * every other type. That includes the 1000-range types and 2008 to 2012, even though getTypeName
 * names them. getTypeName labels each known number as the number plus a name, and falls back to
 * the bare number.
 */
package com.brirotro.sdk.command.base;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.base.RealCommand;
import com.brirotro.sdk.model.Device;

import command.DisableDataReceiveCommand;
import command.EnableDataReceiveCommand;
import command.PingCommand;
import command.ReadSamplingCommand;
import command.ReadSettingCommand;
import command.ReadSignatureCommand;
import command.patch.LeadAckCommand;
import command.patch.ModeSettingCommand;

/**
 * The command types of the SDK: their names for the logs, and the commands of types 2001 to 2007.
 */
public class CommandAllType {

    /**
     * The command of a type from 2001 to 2007, or null for any other type. 2001 is the mode
     * setting on VV310 and the lead and packet acknowledgement on the other patches.
     */
    public static RealCommand createCommand(Device device, CommandRequest request, Callback callback) {
        // Each case passes the same device, request and callback straight to the command's
        // constructor.
        switch (request.getType()) {
            case 2001:
                // The device check picks the class for 2001: true gives the mode setting command,
                // false the lead acknowledgement one.
                return device.isVV310() ? new ModeSettingCommand(device, request, callback)
                        : new LeadAckCommand(device, request, callback);
            case 2002:
                return new PingCommand(device, request, callback);
            case 2003:
                return new DisableDataReceiveCommand(device, request, callback);
            case 2004:
                return new EnableDataReceiveCommand(device, request, callback);
            case 2005:
                return new ReadSettingCommand(device, request, callback);
            case 2006:
                return new ReadSamplingCommand(device, request, callback);
            case 2007:
                return new ReadSignatureCommand(device, request, callback);
            // Null is the only sign of an unsupported type and no exception is thrown, so callers
            // must check the result.
            default:
                return null;
        }
    }

    public static String getTypeName(int type) {
        switch (type) {
            case 1001: return "1001 FLASH_INFO";
            case 1002: return "1002 SET_MODE";
            case 1003: return "1003 SET_INTERVAL";
            // 1002 and 1004 both print SET_MODE, so only the number prefix tells them apart in
            // logs.
            case 1004: return "1004 SET_MODE";
            case 1005: return "1005 HANDSHAKE";
            case 1006: return "1006 TIME_SYNC";
            case 1007: return "1007 RESET";
            case 1009: return "1009 START_SAMPLING";
            case 1010: return "1010 STOP_SAMPLING";
            case 1011: return "1011 READ_STATUS";
            case 1012: return "1012 WRITE_CONFIG";
            case 1013: return "1013 SETTING";
            case 1014: return "1014 POWER_DOWN";
            case 1015: return "1015 SERIAL_NUMBER";
            case 1016: return "1016 VERSION_INFO";
            case 1017: return "1017 PATCH_STATUS";
            case 1018: return "1018 DEVICE_INFO";
            // 2001 prints MODE_SETTING even on devices where createCommand builds the lead
            // acknowledgement command.
            case 2001: return "2001 MODE_SETTING";
            case 2002: return "2002 PING";
            case 2003: return "2003 BASELINE_OFF";
            case 2004: return "2004 BASELINE_ON";
            case 2005: return "2005 READ_SETTING";
            case 2006: return "2006 READ_SAMPLING";
            case 2007: return "2007 SIGNATURE";
            case 2008: return "2008 WORK_MODE";
            case 2009: return "2009 ENABLE_CONFIG";
            case 2010: return "2010 READ_CONFIG";
            case 2011: return "2011 DEVICE_TIME";
            case 2012: return "2012 READ_KEY";
            // An unknown type is logged as its bare number, so type 3000 prints "3000".
            default: return String.valueOf(type);
        }
    }
}
