/*
 * Implements Callback with methods that do nothing, for commands whose outcome is not needed.
 */
package app.vital;

import com.brirotro.sdk.Callback;

import java.util.Map;

public class EmptyCallback implements Callback {

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(Map<String, Object> result) {
    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }
}
