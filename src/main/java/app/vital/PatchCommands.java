/*
 * Sends patch commands through VitalClient, either directly or behind a status check.
 * startSampling picks a sampling command form by device model. For a checked command,
 * executeChecked first sends a status query of type 1017. CheckCallback reads the reply, reports
 * charging or lead-off errors, and restarts sampling if it is already running; otherwise it sends
 * the real request with a RetryCallback. In strict mode a successful send is followed three
 * seconds later, through RetryRunnable on the main thread, by one non-strict re-check that
 * completes the caller.
 */
package app.vital;

import android.os.Handler;
import android.os.Looper;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.model.BatteryInfo;
import com.brirotro.sdk.model.Device;
import com.brirotro.sdk.model.PatchStatusInfo;

import java.util.Map;

public class PatchCommands {

    /**
     * Bound to the main looper, so the delayed re-check runs on the main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void startSampling(Device device) {
        if (device == null) {
            return;
        }
        // VV310 devices get the form carrying mode and flash parameters, with flash off; other
        // devices get the shorter default form.
        if (device.isVV310()) {
            startSamplingWithFlash(device, false);
        } else {
            startSamplingDefault(device);
        }
    }

    public static void startSamplingWithFlash(Device device, boolean useFlash) {
        if (device == null) {
            return;
        }
        CommandRequest request = new CommandRequest.Builder()
                .setType(2001)
                .setTimeout(3000)
                .addParam("mode", 2)
                .addParam("operate", 0)
                .addParam("subN", 255)
                .addParam("isFlash", useFlash ? 1 : 0)
                .build();
        // The reply goes to EmptyCallback, so a failed start is not reported anywhere.
        VitalClient.getInstance().execute(device, request, new EmptyCallback());
    }

    public static void startSamplingDefault(Device device) {
        CommandRequest request = new CommandRequest.Builder()
                .setType(2001)
                .setTimeout(3000)
                .addParam("operate", 0)
                .addParam("subN", 255)
                .build();
        VitalClient.getInstance().execute(device, request, new EmptyCallback());
    }

    /**
     * 先查询Patch的状态，再根据状态决定是否发送命令给Patch
     */
    public static void executeWithPatchCheck(boolean checkStatusTwice, Device device, CommandRequest request, Callback callback) {
        executeChecked(checkStatusTwice, device, request, callback);
    }

    /**
     * Returns true only for type 1009, which it starts as a strict checked send; any other type is
     * not sent and returns false, leaving it to the caller.
     */
    public static boolean dispatchCheckedCommand(Device device, CommandRequest request, Callback callback) {
        int type = request.getType();
        // 需要先查询Patch状态的command
        switch (type) {
            case 1009:
                executeChecked(true, device, request, callback);
                return true;
            default:
                break;
        }
        return false;
    }

    public static void executeChecked(boolean checkTwice, Device device, CommandRequest request, Callback callback) {
        // 查询当前Patch的状态
        CommandRequest statusRequest = new CommandRequest.Builder()
                .setTimeout(3000)
                .setType(1017)
                .build();
        VitalClient.getInstance().execute(device, statusRequest, new CheckCallback(callback, checkTwice, device, request));
    }

    private static class CheckCallback implements Callback {
        // 最外层的回调
        private final Callback callback;

        /**
         * True on the first pass and false on the re-check started by RetryRunnable. It decides
         * whether onStart is forwarded, what happens when sampling is already running, and whether
         * a successful send schedules a re-check.
         */
        private final boolean strict;

        private final Device device;
        private final CommandRequest request;

        CheckCallback(Callback callback, boolean strict, Device device, CommandRequest request) {
            this.callback = callback;
            this.strict = strict;
            this.device = device;
            this.request = request;
        }

        @Override
        public void onStart() {
            // Only the strict pass forwards onStart, so the caller sees it once even though the
            // re-check runs a second status query.
            if (callback != null && strict) {
                callback.onStart();
            }
        }

        @Override
        public void onComplete(Map<String, Object> result) {
            // 拿到当前Patch状态
            PatchStatusInfo statusInfo = null;
            if (result != null && result.get("data") != null) {
                if (result.get("data") instanceof PatchStatusInfo) {
                    statusInfo = (PatchStatusInfo) result.get("data");
                }
            }
            // A missing or unexpected reply ends the flow here without notifying the caller.
            if (statusInfo == null) {
                return;
            }
            // Any charge status other than NOT_INCHARGING stops the flow with error 4104 before
            // sampling is looked at.
            BatteryInfo batteryInfo = statusInfo.batteryInfo;
            // 先判断当前的Patch的状态
            if (batteryInfo.getStatus() != BatteryInfo.ChargeStatus.NOT_INCHARGING) {
                // ERROR_CODE_PATCH_ON_CHARGING
                if (callback != null) {
                    callback.onError(4104, "patch on charging");
                }
                return;
            }
            // Sampling is restarted in every sampling case before the lead state decides the
            // outcome; a patch that is not sampling is instead sent the caller's request through
            // realExecute with a RetryCallback.
            if (statusInfo.isSampling()) {
                // 仍在取样，再次发送开始取样命令
                PatchCommands.startSampling(device);

                if(!statusInfo.isLeadOn()) {
                    // 返回当前是在取样，但是没有连接好，回传异常
                    if (callback != null) {
                        callback.onError(4103, "patch already start sampling, but lead off");
                    }
                } else if (strict) {
                    // In strict mode with the lead on, a VV310 is also sent the original request
                    // with its reply ignored, yet the caller still receives error 4017.
                    if (device.isVV310()) {
                        VitalClient.getInstance().realExecute(device, request, new EmptyCallback());
                    }
                    if (callback != null) {
                        callback.onError(4017,"patch are sampling");
                    }
                } else {
                    // 继续上层的操作
                    if (callback != null) {
                        // On the re-check, a patch found sampling with the lead on means the
                        // earlier send took effect, so the caller completes with a null result.
                        callback.onComplete(null);
                    }
                }
            } else {
                // 如果当前Patch没有在取样，发送命令，成功后等待三秒再查询
                VitalClient.getInstance().realExecute(device, request, new RetryCallback(this));
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            if (callback != null) {
                callback.onError(errorCode, errorMessage);
            }
        }


    }

    private static class RetryCallback implements Callback {

        private final CheckCallback outer;

        RetryCallback(CheckCallback outer) {
            this.outer = outer;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(Map<String, Object> result) {
            // Only the first send is checked again. A send from that re-check completes the
            // caller, so a patch that never reports sampling is not sent the command forever.
            if (outer.strict) {
                // Trace for a strict send: success here posts RetryRunnable, and 3000 ms later a
                // non-strict check queries the status. If the patch is sampling with the lead on,
                // the caller gets onComplete(null). If it is still not sampling, the request is
                // sent again and that send's success reaches the caller through the branch below.
                PatchCommands.mainHandler.postDelayed(new RetryRunnable(this), 3000);
            } else if (outer.callback != null) {
                outer.callback.onComplete(result);
            }
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // A failed send is reported to the caller in both modes, and no re-check is scheduled.
            Callback callback = outer.callback;
            if (callback != null) {
                callback.onError(errorCode, errorMessage);
            }
        }
    }

    private static class RetryRunnable implements Runnable {

        private final RetryCallback outer;

        RetryRunnable(RetryCallback outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            // Passing false means the re-check neither forwards onStart again nor schedules a
            // further retry.
            PatchCommands.executeWithPatchCheck(false, outer.outer.device, outer.outer.request, outer.outer.callback);
        }
    }
}
