/*
 * Repeats an acknowledgement command to one device on a command handler thread until cancelled.
 * start clears pending messages and posts the first message at once. handleMessage sends a command
 * chosen by how many have already gone out, then posts the next message with the count raised by
 * one, delayed by gapTime ms. The counters travel inside each message's Bundle rather than in
 * fields.
 */
package app.protocol;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.model.Device;

import com.brirotro.sdk.common.handler.HandlerFactory;
import com.brirotro.sdk.common.handler.HandlerThreadType;
import app.vital.EmptyCallback;

public class AckScheduler implements Handler.Callback {

    public static final String MAX_OK_ACK_COUNT_KEY = "maxOkAckCount";
    public static final String GAP_TIME_KEY = "gapTime";
    public static final String CURRENT_COUNT_KEY = "key_currentCount";

    public Device device;
    public Handler handler;

    public AckScheduler(Device device) {
        this.device = device;
        handler = HandlerFactory.create(HandlerThreadType.COMMAND, this);
    }

    private Message buildMessage(long maxOKACK, long currentCount, long gapTime) {
        Bundle bundle = new Bundle();
        bundle.putLong(MAX_OK_ACK_COUNT_KEY, maxOKACK);
        bundle.putLong(CURRENT_COUNT_KEY, currentCount);
        bundle.putLong(GAP_TIME_KEY, gapTime);
        Message message = Message.obtain();
        message.setData(bundle);
        return message;
    }

    /**
     * Does nothing without a device; otherwise it sends a type 2001 command with the given operate
     * and subN values and ignores the result.
     */
    public static void sendCommand(Device device, int operate, int subN, int timeout, boolean loggable) {
        if (device == null) return;
        CommandRequest request = new CommandRequest.Builder()
                .setType(2001)
                .setTimeout(timeout)
                .addParam("operate", operate)
                .addParam("subN", subN)
                .setLoggable(loggable)
                .build();
        VitalClient.getInstance().execute(device, request, new EmptyCallback());
    }

    /**
     * Removing every callback and message from the handler ends the repeat loop.
     */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public void start(long maxOKACK, long gapTime) {
        cancel();
        handler.sendMessage(buildMessage(maxOKACK, 0, gapTime));
    }

    @Override
    public boolean handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        long maxOKACK = bundle.getLong(MAX_OK_ACK_COUNT_KEY);
        long currentCount = bundle.getLong(CURRENT_COUNT_KEY);
        long gapTime = bundle.getLong(GAP_TIME_KEY);

        // With maxOKACK 3, counts 0 to 2 send operate 1 and counts 3 to 29 send operate 0 with
        // logging. From 30 on, only counts divisible by 20 (40, 60, ...) are logged.
        if (currentCount < maxOKACK) {
            sendCommand(device, 1, 0xFF, 3000, true);
        } else if (currentCount < 30) {
            sendCommand(device, 0, 0xFF, 3000, true);
        } else {
            sendCommand(device, 0, 0xFF, 3000, (currentCount % 20 == 0));
        }

        currentCount++;
        handler.sendMessageDelayed(buildMessage(maxOKACK, currentCount, gapTime), gapTime);
        return false;
    }
}
