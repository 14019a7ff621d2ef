/*
 * Wraps the caller's callback for a command sent by sendRetryCommand: onStart and errors pass
 * straight through, while success posts a PatchStatusRetry that queries the patch status three
 * seconds later and reports that outcome to the caller.
 */
package app.vital;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.model.Device;

import java.util.Map;

 final class PatchStatusCallback implements Callback {

    final Callback callback;
    final Device device;

     PatchStatusCallback(Callback callback, Device device) {
        this.callback = callback;
        this.device = device;
    }

    @Override
    public void onStart() {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onComplete(Map<String, Object> result) {
        PatchStatusChecker.mainHandler.postDelayed(new PatchStatusRetry(this), 3000);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
