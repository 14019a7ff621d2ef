/*
 * Takes an unknown phone through the code step to ProfileEditFragment, where the nickname field
 * appears. The first test fills the profile, saves it and reads the server's account record to see
 * what was registered. The second test leaves the profile step and returns to the login screen.
 * Each test builds its path with profileStep, which must run first.
 */
package app.login.verifycode;

import static com.pellavex.dralafen.ui.login.Screens.click;
import static com.pellavex.dralafen.ui.login.Screens.field;
import static com.pellavex.dralafen.ui.login.Screens.fillProfile;
import static com.pellavex.dralafen.ui.login.Screens.phoneStep;
import static com.pellavex.dralafen.ui.login.Screens.pick;
import static com.pellavex.dralafen.ui.login.Screens.startedOnce;
import static com.pellavex.dralafen.ui.login.Screens.until;
import static com.pellavex.dralafen.ui.login.Screens.verify;
import static com.pellavex.dralafen.ui.login.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pellavex.dralafen.network.ServerRule;
import com.pellavex.dralafen.ui.MainActivity;
import com.pellavex.dralafen.ui.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.storage.util.NameFormatter;
import server.ApiServer;

/** ProfileEditFragment: the step an unknown phone goes on to. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * No account is added for the phone, so a correct code leads to the profile step instead of
     * MainActivity; the wait on the nickname field confirms it.
     */
    private LoginActivity profileStep(String phone) {
        LoginActivity login = phoneStep();
        verify(login, phone, server::lastCode, "登录");
        until(() -> field(login, "昵称").isShown());
        return login;
    }

    @Test
    public void theFilledProfileRegistersThePhoneLogsInAndOpensMain() {
        LoginActivity login = profileStep("13800000601");
        pick(login, "昵称", "小明", "确认");
        // With no text given, the sex picker is confirmed on its first choice, which shows as 男
        // and is stored as "1".
        pick(login, "性别", null, "确定");
        assertEquals("男", field(login, "性别").getText().toString());
        // Saving stays disabled while the profile is only partly filled.
        assertFalse(view(login, "保存").isEnabled());
        fillProfile(login);
        assertEquals("172 CM", field(login, "身高").getText().toString());
        click(login, "保存");
        until(login::isFinishing);
        startedOnce(MainActivity.class);
        ApiServer.Account account = server.api().account("13800000601");
        // The server keeps the nickname in NameFormatter's encoded form, not as typed.
        assertEquals(NameFormatter.encode("小明"), account.name);
        assertEquals("1", account.sex);
        // The height shown as "172 CM" reaches the server as the bare number "172".
        assertEquals("172", account.height);
        assertEquals("65000", account.weight);
    }

    @Test
    public void backFromTheProfileReturnsToTheLoginScreen() {
        LoginActivity login = profileStep("13800000602");
        click(login, "返回");
        assertTrue(view(login, "微信登录").isShown());
    }
}
