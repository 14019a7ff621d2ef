/*
 * Covers token, device and API-config storage in SharedPrefs on the Robolectric application. The
 * tests check saving and reading a token, and an update that replaces the access token but keeps
 * the rest. They check expiry measured from the time string saved with the token, expiry of the
 * API config from its saved time, and that clear removes everything.
 */
package app.storage.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pellavex.dralafen.network.ResultData;
import com.pellavex.dralafen.network.Token;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void tokenIsStoredReadAndUpdatedKeepingItsIdentity() {
        // With nothing saved, the token counts as expired and the access token reads as empty.
        assertTrue(SharedPrefs.isTokenExpired(context));
        assertEquals("", SharedPrefs.getAccessToken(context));
        String now = String.valueOf(System.currentTimeMillis());
        // The last ResultData argument is the save time in milliseconds, as text; expiry is
        // measured from it.
        SharedPrefs.saveToken(context, new ResultData<>(new Token("a1", "u1", "all", "7200"), null, "r", "s", now));
        assertEquals("a1", SharedPrefs.getAccessToken(context));
        assertFalse(SharedPrefs.isTokenExpired(context));

        // updateToken takes the new access token as plain text.
        SharedPrefs.updateToken(context, new ResultData<>("a2", null, "r2", "s2", now));
        Token token = SharedPrefs.getToken(context).getData();
        assertEquals("a2", token.getAccessToken());
        // The unique id saved with the first token survives the update.
        assertEquals("u1", token.getUniqueId());
    }

    @Test
    public void tokenOlderThanOneDayIsExpired() {
        // Saved exactly 86 400 000 ms (one day) ago, and a few ms more by the time it is checked,
        // so it counts as expired.
        String old = String.valueOf(System.currentTimeMillis() - 86400000L);
        SharedPrefs.saveToken(context, new ResultData<>(new Token("a1", "u1", "all", "7200"), null, "r", "s", old));
        assertTrue(SharedPrefs.isTokenExpired(context));
    }

    @Test
    public void clearRemovesEverythingAndConfigTimeCountsFromItsSave() {
        SharedPrefs.saveDevice(context, "pid-1", "Brirotro_ECG_01");
        assertEquals("pid-1", SharedPrefs.getDevicePid(context));
        assertEquals("Brirotro_ECG_01", SharedPrefs.getDeviceName(context));
        // With no save time stored, the config counts as expired.
        assertTrue(SharedPrefs.isApiConfigExpired(context));
        // Writing the current time under this key makes the config fresh, and resetApiConfigTime
        // makes it expired again.
        SharedPrefs.putLong(context, SharedPrefs.API_CONFIG_UPDATE_TIME_KEY, System.currentTimeMillis());
        assertFalse(SharedPrefs.isApiConfigExpired(context));
        SharedPrefs.resetApiConfigTime(context);
        assertTrue(SharedPrefs.isApiConfigExpired(context));

        SharedPrefs.clear(context);
        // After clear, the device pid reads as empty and the API config as null.
        assertEquals("", SharedPrefs.getDevicePid(context));
        assertNull(SharedPrefs.getApiConfig(context));
    }
}
