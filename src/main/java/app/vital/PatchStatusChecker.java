/*
 * Sends type 1009 commands without a prior check, then confirms their effect by querying the patch
 * status. sendRetryCommand rebuilds the request and sends it with realExecute. PatchStatusCallback
 * then posts a PatchStatusRetry on the main-thread handler, which calls checkPatchStatus after
 * three seconds. queryPatchStatus sends a type 1017 status query and turns the reply into an error
 * or a completion for the listener.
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

public class PatchStatusChecker {

    /**
     * Main-looper handler that PatchStatusCallback uses to delay the status query by 3000 ms.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void checkPatchStatus(Device device, Callback callback) {
        queryPatchStatus(device, callback);
    }

    /**
     * 直接发送命令，完成后等待三秒再查询Patch状态
     *
     * @param targetDevice 目标设备
     * @param request         原始命令
     * @param callback        回调
     * @return 是否处理了该命令
     */
    public static boolean sendRetryCommand(Device targetDevice, CommandRequest request, Callback callback) {
        // Only type 1009 is handled and returns true; other types return false without anything
        // being sent.
        int type = request.getType();
        switch (type) {
            case 1009:
                // 复制原始命令后发送
                CommandRequest retryRequest = new CommandRequest.Builder()
                        .setTimeout(request.timeout)
                        .setType(request.type)
                        .addParams(request.params)
                        .build();
                // The caller's onStart fires for this send, and completion waits for the status
                // query that runs three seconds after success.
                VitalClient.getInstance().realExecute(targetDevice, retryRequest, new PatchStatusCallback(callback, targetDevice));
                return true;
            default:
                break;
        }

        return false;
    }

    public static void queryPatchStatus(Device device, Callback listener) {
        CommandRequest request = new CommandRequest.Builder()
                .setTimeout(3000)
                .setType(1017)
                .build();
        // The inner callback ignores onStart, so in the retry flow the listener's onStart comes
        // only from the send.
        VitalClient.getInstance().execute(device, request, new Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(Map<String, Object> result) {
                PatchStatusInfo statusInfo = null;
                if (result != null && result.get("data") != null) {
                    if (result.get("data") instanceof PatchStatusInfo) {
                        statusInfo = (PatchStatusInfo) result.get("data");
                    }
                }
                // A missing or unparsable status means the listener is never called.
                if (statusInfo == null) {
                    return;
                }
                BatteryInfo batteryInfo = statusInfo.batteryInfo;
                // 先判断当前的Patch的状态
                if (batteryInfo.getStatus() != BatteryInfo.ChargeStatus.NOT_INCHARGING) {
                    // ERROR_CODE_PATCH_ON_CHARGING
                    if (listener != null) {
                        listener.onError(4104, "patch on charging");
                    }
                    return;
                }
                // A patch that is neither charging nor sampling produces no callback, so the
                // listener hears nothing in that case.
                if (statusInfo.isSampling()) {
                    if (!statusInfo.isLeadOn()) {
                        // 返回当前是在取样，但是没有连接好，回传异常
                        if (listener != null) {
                            listener.onError(4103, "patch already start sampling, but lead off");
                        }
                    } else {
                        if (listener != null) {
                            listener.onComplete(null);
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Query failures pass through unchanged.
                if (listener != null) {
                    listener.onError(errorCode, errorMessage);
                }
            }
        });
    }


}
