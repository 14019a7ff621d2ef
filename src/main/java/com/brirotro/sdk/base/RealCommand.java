/*
 * Base for one BLE request/response exchange with a device. execute posts startExecution to the
 * command's handler; that runs onStart to arm a timeout message, checks the connection and
 * parameters, then writes getRequestData to the data characteristic. Replies reach parseResponse,
 * which validates the frame and passes accepted ones through parse to the subclass's onResponse.
 * onComplete, onError and onCancel each end the command: they remove the pending timeout, forward
 * the event through CallbackHolder, and in a finally block tell the dispatcher the command is
 * finished. Static helpers fill in the two-byte additive checksum at the end of int frames.
 */
package com.brirotro.sdk.base;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import app.ble.BleManager;
import app.ble2.BleUuids;
import app.ble2.CommandDispatcher;
import app.sdk.support.common.ble.connect.request.CharWriteCallbackHolder.CharWriteCallback;
import ble.scan.listener.ListenerSetImpl;
import com.brirotro.sdk.common.handler.HandlerFactory;
import com.brirotro.sdk.common.handler.HandlerThreadType;
import ble.log.LogHelper;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.command.base.CommandAllType;
import com.brirotro.sdk.common.utils.ByteUtils;
import com.brirotro.sdk.common.utils.CharUtils;
import com.brirotro.sdk.common.utils.log.LogUtils;
import com.brirotro.sdk.model.Device;

import java.util.Map;

public abstract class RealCommand implements Handler.Callback {

  public static final String TAG = "RealCommand";
  /**
   * what value of the delayed message queued by onStart; handleTimeout runs if it is still queued
   * when it comes due.
   */
  public static final int TIMEOUT_MSG = 19;

  public CommandRequest request;
  public Map<String, Object> params;
  public CallbackHolder callbacks;
  public Device device;
  public Handler handler;
  public Priority priority;
  /**
   * Set through setDispatcher. notifyDispatcher calls finish on it at the end of every onCancel,
   * onComplete and onError, so it must be set before the command can end.
   */
  public CommandDispatcher dispatcher;

  public RealCommand(@NonNull Device device, @NonNull CommandRequest request,
      @NonNull Callback callback) {
    this.device = device;
    this.request = request;
    this.params = request.getParams();

    callbacks = new CallbackHolder();
    callbacks.add(callback);

    // This handler both runs startExecution and delivers TIMEOUT_MSG back to this object's
    // handleMessage.
    this.handler = HandlerFactory.create(HandlerThreadType.COMMAND, this);
    this.priority = Priority.DEFAULT;
  }

  public enum Priority {
    LOW, DEFAULT, HIGH, Immediately
  }

  public abstract int getType();

  /**
   * Returns at once; the real work runs later in startExecution on the handler.
   */
  public void execute() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        startExecution();
      }
    });
  }

  public Device getDevice() {
    return device;
  }

  public Priority getPriority() {
    return priority;
  }

  public CommandRequest getRequest() {
    return request;
  }

  public String getTypeName() {
    return CommandAllType.getTypeName(getType());
  }

  /**
   * Only the timeout message is acted on; returning false lets the Handler still pass the message
   * to its own handleMessage.
   */
  @Override
  public boolean handleMessage(Message msg) {
    if (msg.what == TIMEOUT_MSG) {
      handleTimeout();
    }
    return false;
  }

  /**
   * Subclasses override this to validate params. When it returns false, startExecution writes
   * nothing. The override should report the problem itself, for instance through checkStringParam
   * or checkInstanceOf, which call onError; otherwise the command ends only by timeout.
   */
  public boolean isParameterOK() {
    return true;
  }

  public abstract byte[] getRequestData();

  public abstract void onResponse(byte[] responseData);

  /**
   * Called with the bytes actually written once the write succeeds; does nothing by default.
   */
  public void onCharacterWriteComplete(byte[] data) {

  }

  /**
   * Removing the timeout first keeps a still-queued timeout from reporting an error for a
   * cancelled command. The finally block notifies the dispatcher even if a callback throws.
   */
  public void onCancel() {
    handler.removeMessages(TIMEOUT_MSG);

    try {
      if (request.isLoggable()) {
        LogUtils.e(TAG + "#onCancel: type = " + getTypeName());
      }
      callbacks.onCancel();
    } catch (Exception e) {
      if (request.isLoggable()) {
        LogUtils.e(e);
      }
    } finally {
      notifyDispatcher();
    }
  }

  public void onComplete() {
    onComplete(null);
  }

  /**
   * ret may be null, as the no-argument overload passes; it is forwarded to every listener
   * unchanged.
   */
  public void onComplete(Map<String, Object> ret) {
    handler.removeMessages(TIMEOUT_MSG);

    try {
      if (request.isLoggable()) {
        LogUtils.d(TAG + "#onComplete: type = " + getTypeName() + ", ret = " + ret);
      }
      callbacks.onComplete(ret);
    } catch (Exception e) {
      if (request.isLoggable()) {
        LogUtils.e(e);
      }
    } finally {
      notifyDispatcher();
    }
  }

  /**
   * Malformed frames are reported as error 4002, with the frame in raw form.
   */
  public void onDataParseError(byte[] data) {
    int errorCode = 4002;
    String errorMsg = " parse error, data = " + ByteUtils.getRawData(data);
    onError(errorCode, errorMsg);
  }

  public void onError(int code, String msg) {
    handler.removeMessages(TIMEOUT_MSG);

    try {
      if (request.isLoggable()) {
        LogUtils.e(TAG
            + "#onError: type = "
            + getTypeName()
            + ", code = "
            + code
            + ", msg = "
            + msg);
      }
      callbacks.onError(code, msg);
    } catch (Exception e) {
      if (request.isLoggable()) {
        LogUtils.e(e);
      }
    } finally {
      notifyDispatcher();
    }
  }

  /**
   * The timeout is armed before anything else, so even a command that fails the connection check
   * has one queued until onError removes it. Overrides must call super or no timeout is set.
   */
  @CallSuper public void onStart() {
    handler.sendEmptyMessageDelayed(TIMEOUT_MSG, request.getTimeout());
    try {
      if (request.isLoggable()) {
        LogUtils.d(TAG + "#onStart: type = " + getTypeName());
      }
      callbacks.onStart();
    } catch (Exception e) {
      if (request.isLoggable()) {
        LogUtils.e(e);
      }
    }
  }

  /**
   * An exception from onResponse is only logged; the command then ends by timeout unless
   * onResponse already reported a result.
   */
  public void parse(byte[] data) {
    try {
      onResponse(data);
    } catch (Exception e) {
      if (request.isLoggable()) {
        LogUtils.e(e);
      }
    }
  }

  public void parseResponse(byte[] data) {
    // Null or empty input is dropped without reporting any error.
    if (data == null || data.length == 0) {
      return;
    }

    // 0x37 开头的响应跳过校验直接解析
    if ((data[0] & 0xFF) == 0x37) {
      parse(data);
      return;
    }

    // Three bytes is the smallest frame: at least one body byte plus the two checksum bytes.
    if (data.length < 3) {
      onDataParseError(data);
      return;
    }

    // The checksum is the sum of all bytes except the last two, compared with those two bytes read
    // big-endian. For 01 02 0A 00 00 00 0D the body sums to 13, which matches 0x000D.
    int checksum = 0;
    for (int i = 0; i < data.length - 2; i++) {
      checksum += data[i] & 0xFF;
    }
    int dataCheckSum = (data[data.length - 2] & 0xFF) << 8 | data[data.length - 1] & 0xFF;
    if (checksum != dataCheckSum) {
      int errorCode = 4001;
      String errorMsg = "check sum error: " + ByteUtils.getRawData(data);
      onError(errorCode, errorMsg);
      return;
    }

    // Frames with type byte 0x0A need five bytes because the next checks read data[3] and data[4].
    if ((data[2] & 0xff) == 0x0A && data.length < 5) {
      onDataParseError(data);
      return;
    }

    // For a 0x0A frame, a data[3] of 0xFF gives error 4024; otherwise a nonzero data[4] is a
    // device result code mapped by handleDeviceError.
    if ((data[2] & 0xff) == 0x0A && (data[3] & 0xff) == 0xff) {
      onError(4024,
          "unsupport command");
      return;
    }

    if (((data[2] & 0xff) == 0x0A) && (data[4] != 0)) {
      handleDeviceError(data[4]);
      return;
    }

    // Only the listed type bytes reach parse, and 0x0A frames only when data[3] is not 0x0F, 0x13,
    // 0x14, 0x16, 0x38 or 0x39. Any other frame that passes the checksum is silently dropped,
    // leaving the command to its timeout. The example frame above has data[3] 0x00 and data[4] 0,
    // so it is parsed.
    if ((data[2] & 0xFF) == 0x09
        || (data[2] & 0xFF) == 0x08
        || (data[2] & 0xFF) == 0x0B
        || (data[2] & 0xFF) == 0x0C
        || (data[2] & 0xFF) == 0x0E
        || (data[2] & 0xFF) == 0x32
        || (data[2] & 0xFF) == 0x35
        || (data[2] & 0xFF) == 0x36
        || (data[2] & 0xFF) == 0x38
        || (((data[2] & 0xFF) == 0x0A) && ((data[3] & 0xFF) != 0x0F)
        && ((data[3] & 0xFF) != 0x14)
        && ((data[3] & 0xFF) != 0x13)
        && ((data[3] & 0xFF) != 0x16)
        && ((data[3] & 0xFF) != 0x38)
        && ((data[3] & 0xFF) != 0x39))) {
      parse(data);
    }
  }

  public void setDispatcher(CommandDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }

  @Override public String toString() {
    return "RealCommand{"
        + "request="
        + request
        + ", command="
        + getTypeName()
        + ", device="
        + device.getName()
        + "}";
  }

  /**
   * Maps the masked result byte to an error code. Most messages keep the "patch " prefix, but some
   * cases replace it: byte 2 gives 4004 "patch low battery", byte 12 gives 4014 "clock not set",
   * and unlisted values such as 9 or 19 give 4013 "patch unknown failure".
   */
  private void handleDeviceError(byte resultCode) {
    int code;
    String msg = "patch ";
    switch (resultCode & 0xFF) {
      case 1:
        code = 4003;
        msg += "on charging";
        break;
      case 2:
        code = 4004;
        msg += "low battery";
        break;
      case 3:
        code = 4005;
        msg += "rf test pin disable";
        break;
      case 4:
        code = 4006;
        msg += "no flash data";
        break;
      case 5:
        code = 4007;
        msg += "uploading flash now";
        break;
      case 6:
        code = 4008;
        msg += "switching mode now";
        break;
      case 7:
        code = 4009;
        msg += "connected parameter updated fail";
        break;
      case 8:
        code = 4010;
        msg += "no uploading flash operation";
        break;
      case 10:
        code = 4011;
        msg += "another command in progress";
        break;
      case 11:
        code = 4012;
        msg += "input parameter fail";
        break;
      case 12:
        code = 4014;
        msg = "clock not set";
        break;
      case 13:
        code = 4015;
        msg = "self test fail";
        break;
      case 14:
        code = 4016;
        msg = "sum check fail";
        break;
      case 15:
        code = 4017;
        msg += "is sampling";
        break;
      case 16:
        code = 4018;
        msg += "is not sampling";
        break;
      case 17:
        code = 4019;
        msg = "unknown SF mode";
        break;
      case 18:
        code = 4020;
        msg = "already current SF mode";
        break;
      case 20:
        code = 4021;
        msg = "already write SN";
        break;
      case 21:
        code = 4022;
        msg = "already write HW";
        break;
      case 22:
      case 23:
        code = 4023;
        msg = "already write Security Key";
        break;
      // Because the byte is masked with 0xFF, a signed -1 lands in this case.
      case 0xFF:
        code = 4026;
        msg = "invalid command";
        break;
      default:
        code = 4013;
        msg += "unknown failure";
        break;
    }
    onError(code, msg);
  }

  /**
   * Reports 4097 through onError, which also notifies the dispatcher.
   */
  private void handleTimeout() {
    if (request.isLoggable()) {
      LogHelper.warn(TAG + "#handleTimeoutCall: on command timeout, " + request);
    }
    onError(4097,
        "command type " + getTypeName() + ", time out for " + request.getTimeout());
  }

  private void startExecution() {
    onStart();
    // onStart has already been posted, so listeners can see onStart followed by onError 3200.
    if (!BleManager.getInstance().isConnected(device.getId())) {
      if (request.isLoggable()) {
        LogUtils.w("device not connected");
      }
      onError(3200, "device not connected");
      return;
    }

    if (!isParameterOK()) {
      return;
    }

    writeRequest();
  }

  public void writeRequest() {
    // Write failures become this command's onError, which ends it. A successful write only calls
    // onCharacterWriteComplete; the reply arrives separately through parseResponse.
    BleManager.getInstance().writeCharacteristic(device.getId(), BleUuids.DATA_SERVICE_UUID,
        BleUuids.DATA_WRITE_CHAR_UUID, getRequestData(),
        new CharWriteCallback() {
          @Override
          public void onStart() {

          }

          @Override
          public void onSuccess(BluetoothGattCharacteristic characteristic, int status, byte[] realWriteData) {
            RealCommand.this.onCharacterWriteComplete(realWriteData);
          }

          @Override
          public void onError(int errorCode, String msg) {
            if (request.isLoggable()) {
              LogUtils.w("writeCharacter -- onError: code = " + errorCode + ", msg = " + msg);
            }
            RealCommand.this.onError(errorCode, msg);
          }
        }, request.isLoggable()
    );

  }

  private void notifyDispatcher() {
    dispatcher.finish(this);
  }

  /**
   * 计算校验码，不含末尾两位校验字节
   */
  public static int getCheckSum(int[] ints) {
    // Sums indices 0 through length minus 3, that is, every element except the last two slots kept
    // for the checksum.
    return getCheckSum(ints, 0, ints.length - 3);
  }

  /**
   * 计算校验码
   *
   * @param end, the include index
   */
  public static int getCheckSum(int[] ints, int start, int end) {
    int checkSum = 0;
    for (int i = start; i <= end; i++) {
      checkSum += ints[i] & 0xff;
    }
    return checkSum;
  }

  /**
   * Writes the sum's high byte, then its low byte, into the last two slots: a body summing to 300
   * gives 1 and 44.
   */
  public static void initCheckSum(int[] bb) {
    final int checkSum = getCheckSum(bb);
    final int check3 = checkSum / 256;
    final int check4 = checkSum % 256;
    bb[bb.length - 2] = check3;
    bb[bb.length - 1] = check4;
  }

  /**
   * Checks run in the order null, type, empty, ASCII, length; the first failure reports code 5000
   * and returns false. With a limit of 8, "abcdefghi" passes every check except the length check.
   */
  public boolean checkStringParam(Object param, String paramName, int textLengthLimit) {
    if (param == null) {
      onError(5000,
          "parameter " + paramName + " can not be null");
      return false;
    }

    if (!(param instanceof String)) {
      onError(5000,
          "parameter " + paramName + " must be a instance of String");
      return false;
    }

    if (((String) param).length() <= 0) {
      onError(5000,
          "parameter " + paramName + " can not be an empty string");
      return false;
    }

    if (!CharUtils.isASCIIString(((String) param))) {
      onError(5000,
          paramName
              + " string can not contains un-ASCII char, now "
              + paramName
              + " = "
              + param);

      return false;
    }

    if (((String) param).length() > textLengthLimit) {
      onError(5000,
          "parameter " + paramName + " character length can not more than "
              + textLengthLimit);
      return false;
    }

    return true;
  }

  /**
   * Null is tested before the type, so a null param gets the "can not be null" message rather than
   * the type message.
   */
  public <T> boolean checkInstanceOf(Class<T> clazz, Object param, String paramName) {
    if (param == null) {
      onError(5000,
          "parameter " + paramName + " can not be null");
      return false;
    }
    if (!clazz.isInstance(param)) {
      onError(5000, paramName
          + " must be a "
          + clazz.getSimpleName()
          + " Object, now "
          + paramName
          + " = "
          + param);
      return false;
    }
    return true;
  }

  /**
   * Sends each event to every non-null listener by posting to handler, so user callbacks
   * run off the command thread, in the order they were posted.
   */
  @SuppressWarnings("unchecked") public class CallbackHolder extends ListenerSetImpl<Callback>
      implements Callback {
    /**
     * Events are only queued here, so the try blocks in onCancel, onComplete, onError and onStart
     * catch failures while queuing, not exceptions thrown later by the listeners.
     */
    @Override public void onCancel() {
      for (final Callback e : listeners) {
        if (e == null) {
          continue;
        }
        handler.post(new Runnable() {
          @Override public void run() {
            if (e != null) {
              e.onCancel();
            }
          }
        });
      }
    }

    @Override public void onComplete(final Map<String, Object> ret) {
      for (final Callback e : listeners) {
        if (e == null) {
          continue;
        }
        handler.post(new Runnable() {
          @Override public void run() {
            if (e != null) {
              e.onComplete(ret);
            }
          }
        });
      }
    }

    @Override public void onError(final int code, final String msg) {
      for (final Callback e : listeners) {
        if (e == null) {
          continue;
        }
        handler.post(new Runnable() {
          @Override public void run() {
            if (e != null) {
              e.onError(code, msg);
            }
          }
        });
      }
    }

    @Override public void onStart() {
      for (final Callback e : listeners) {
        if (e == null) {
          continue;
        }
        handler.post(new Runnable() {
          @Override public void run() {
            if (e != null) {
              e.onStart();
            }
          }
        });
      }
    }
  }
}
