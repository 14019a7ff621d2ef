package app.login.verifycode;

import static com.pellavex.dralafen.ui.login.Screens.askUntilCaptcha;
import static com.pellavex.dralafen.ui.login.Screens.click;
import static com.pellavex.dralafen.ui.login.Screens.codeSent;
import static com.pellavex.dralafen.ui.login.Screens.field;
import static com.pellavex.dralafen.ui.login.Screens.hinted;
import static com.pellavex.dralafen.ui.login.Screens.phoneStep;
import static com.pellavex.dralafen.ui.login.Screens.startedOnce;
import static com.pellavex.dralafen.ui.login.Screens.top;
import static com.pellavex.dralafen.ui.login.Screens.type;
import static com.pellavex.dralafen.ui.login.Screens.until;
import static com.pellavex.dralafen.ui.login.Screens.verify;
import static com.pellavex.dralafen.ui.login.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pellavex.dralafen.network.ServerRule;
import com.pellavex.dralafen.ui.MainActivity;
import com.pellavex.dralafen.ui.login.LoginActivity;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.storage.util.SharedPrefs;

/** Phone login: LoginFragment's phone button, then VerifyCodeFragment. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void aKnownPhoneLogsInWithTheCodeAndOpensMain() {
        // Adding the account first is what makes this the known-phone path; the next test leaves
        // it out, so that phone is unknown.
        server.api().addAccount("13800000401", "known");
        LoginActivity login = phoneStep();
        verify(login, "13800000401", server::lastCode, "登录");
        until(login::isFinishing);
        startedOnce(MainActivity.class);
        // A non-empty stored access token shows the login response was kept, not just that the
        // screen changed.
        assertNotEquals("", SharedPrefs.getAccessToken(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void anUnknownPhoneGoesOnToTheProfileAndAWrongCodeStays() {
        LoginActivity login = phoneStep();
        type(hinted(login, "请输入手机号"), "13800000402");
        click(login, "获取验证码");
        String code = codeSent(login, "13800000402", server::lastCode);
        // Picks a code sure to differ from the one sent: if the server sent 000000 it types
        // 111111, otherwise 000000.
        type(hinted(login, "请输入验证码"), code.equals("000000") ? "111111" : "000000");
        click(login, "登录");
        until(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // The login button is still shown after the wrong code, so the step did not move on.
        assertTrue(view(login, "登录").isShown());

        type(hinted(login, "请输入验证码"), code);
        click(login, "登录");
        until(() -> field(login, "昵称").isShown());
        assertFalse(login.isFinishing());
    }

    @Test
    public void threeCodesADayAreSentThenTheCaptchaOpensAndEachAskWaitsAMinute() {
        LoginActivity login = phoneStep();
        assertEquals(3, askUntilCaptcha(login, "13800000403", server::lastCode));
        assertTrue(view(top(login), "请完成安全验证").isShown());
        // The resend button is looked up in the activity's own window, while the check above was
        // found through top(login).
        View ask = view(login.getWindow().getDecorView(), "重 发 60s");
        assertFalse(ask.isEnabled());
        // Moves the main looper 61 seconds ahead, one past the 60-second countdown, so the button
        // is back to its label and enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", ((TextView) ask).getText().toString());
        assertTrue(ask.isEnabled());
    }
}
