package com.brirotro.sdk.base;

import static com.brirotro.sdk.VitalClientRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.brirotro.sdk.Callback;
import com.brirotro.sdk.CommandRequest;
import com.brirotro.sdk.VitalClient;
import com.brirotro.sdk.VitalClientRule;
import com.brirotro.sdk.model.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealCommandTest {

    @Rule
    public final VitalClientRule sdk = new VitalClientRule();

    @Test
    public void commandWithoutReplyEndsInItsTimeout() {
        VitalClientRule.Events events = new VitalClientRule.Events();
        Device device = sdk.connect(events);
        assertTrue(runUntil(() -> events.has("deviceReady"), 15000));
        // With notifications off the patch's replies never reach the app.
        List<String> heard = new ArrayList<>();
        VitalClient.getInstance().disableNotification(device, new Callback() {
            @Override
            public void onComplete(Map<String, Object> data) {
                heard.add("notify off");
            }
        });
        assertTrue(runUntil(() -> heard.contains("notify off"), 2000));

        long start = SystemClock.uptimeMillis();
        VitalClient.getInstance().execute(device, new CommandRequest.Builder().setType(1017).setTimeout(2000).build(),
                new Callback() {
                    @Override
                    public void onComplete(Map<String, Object> data) {
                        heard.add("complete");
                    }

                    @Override
                    public void onError(int code, String message) {
                        heard.add("error " + code);
                    }
                });
        assertTrue(runUntil(() -> heard.size() > 1, 5000));
        assertEquals(List.of("notify off", "error 4097"), heard);
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
    }
}
