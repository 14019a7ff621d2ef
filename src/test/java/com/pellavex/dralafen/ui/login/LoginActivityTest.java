/*
 * Robolectric tests of the login flow against the fake server of ServerRule, driven through
 * Screens helpers that idle the main looper while the server answers on other threads. The tests
 * cover how the My tab reacts to no token, a valid token, a refreshable stale token and a refused
 * one. They also cover WeChat login (binding a phone and registering the first time, logging
 * straight in the second), WeChat's cancel and deny toasts, and the logout screen that ends a
 * refused session. usedADayAgo plants a token whose stored time is 24 h old, so that the login
 * check asks the server about it.
 */
package com.pellavex.dralafen.ui.login;

import static com.pellavex.dralafen.ui.login.Screens.click;
import static com.pellavex.dralafen.ui.login.Screens.field;
import static com.pellavex.dralafen.ui.login.Screens.launchMain;
import static com.pellavex.dralafen.ui.login.Screens.openLogin;
import static com.pellavex.dralafen.ui.login.Screens.fillProfile;
import static com.pellavex.dralafen.ui.login.Screens.settle;
import static com.pellavex.dralafen.ui.login.Screens.started;
import static com.pellavex.dralafen.ui.login.Screens.startedOnce;
import static com.pellavex.dralafen.ui.login.Screens.until;
import static com.pellavex.dralafen.ui.login.Screens.verify;
import static com.pellavex.dralafen.ui.login.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.RadioButton;

import com.dralafen.pro.R;
import com.pellavex.dralafen.network.ResultData;
import com.pellavex.dralafen.network.ServerRule;
import com.pellavex.dralafen.network.Token;
import com.pellavex.dralafen.ui.MainActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.profile.ContainerFragment;
import app.storage.util.NameFormatter;
import app.storage.util.SharedPrefs;
import server.ApiServer;
import wechat.WeChat;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A fresh fake server for each test; accounts, codes and tokens are made through server.api().
     */
    @Rule
    public final ServerRule server = new ServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * True only when the container holds a ContainerFragment and a ContainerFragment is visible,
     * that is, when the My tab shows instead of a redirect.
     */
    private static boolean myTabShown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ContainerFragment
                && main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ContainerFragment && f.isVisible());
    }

    /** A token stored a day ago (the login check then asks the server about it). */
    private String usedADayAgo(ApiServer.Account account) {
        String accessToken = server.api().issueToken(account);
        // 86,400,000 ms is 24 h. The stored time lies that far back, which makes the app check the
        // token with the server rather than trust it.
        String dayAgo = String.valueOf(System.currentTimeMillis() - 86_400_000L);
        SharedPrefs.saveToken(app, new ResultData<>(new Token(accessToken, account.uniqueId, "phone", "604800"), null, "", "", dayAgo));
        return accessToken;
    }

    @Test
    public void myTabOpensForATokenTheServerTakesAndTheLoginScreenWithoutOne() {
        MainActivity main = launchMain().get();
        main.findViewById(R.id.tabMy).performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        started(LoginActivity.class);

        // After the first click started LoginActivity, a session is stored directly; the second
        // click must show the tab and start nothing.
        server.login(app, "13800000101", "check");
        main.findViewById(R.id.tabMy).performClick();
        until(() -> myTabShown(main));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anExpiredTokenIsRefreshedSilentlyAndARefusedOneAsksForLogin() {
        String old = usedADayAgo(server.api().addAccount("13800000102", "refresh"));
        MainActivity main = launchMain().get();
        // The silent refresh shows only as a new access token in the prefs; the loop waits until
        // it differs from the planted one.
        until(() -> !old.equals(SharedPrefs.getAccessToken(app)));
        main.findViewById(R.id.tabMy).performClick();
        until(() -> myTabShown(main));

        // The token is planted again and then refused by the server, so the next check cannot
        // refresh it.
        server.api().expireToken(usedADayAgo(server.api().account("13800000102")));
        MainActivity again = launchMain().get();
        again.findViewById(R.id.tabMy).performClick();
        // the refusal also tells of the session's end (LogoutActivity)
        List<String> starts = new ArrayList<>();
        until(() -> {
            // Drains the started-activity queue on every poll, and starts accumulates across
            // polls, so the order of the two starts does not matter.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                starts.add(next.getComponent().getClassName());
            }
            return starts.contains(LoginActivity.class.getName()) && starts.contains(LogoutActivity.class.getName());
        });
        // Lets any answer still on its way reach the screen before the test ends.
        settle();
    }

    private ActivityController<LoginActivity> weChatAnswers(WeChat weChat, int errCode) throws Exception {
        ActivityController<LoginActivity> login = openLogin();
        click(login.get(), "微信登录");
        // The request from the 微信登录 click is the last one recorded; it must be a SENDAUTH asking
        // for the snsapi_userinfo scope.
        Intent request = weChat.requests.get(weChat.requests.size() - 1);
        assertEquals(ConstantsAPI.COMMAND_SENDAUTH, WeChat.type(request));
        assertEquals("snsapi_userinfo", new SendAuth.Req(request.getExtras()).scope);
        // The fake delivers the auth answer with this error code through the app's entry activity,
        // which must finish after forwarding it.
        Activity entry = weChat.answerAuth(errCode);
        assertTrue(entry.isFinishing());
        // Hands the intent the entry activity started back to the open login screen as a new
        // intent.
        login.newIntent(started(LoginActivity.class));
        return login;
    }

    @Test
    public void weChatLoginBindsAPhoneAndRegistersFirstThenLogsStraightIn() throws Exception {
        WeChat weChat = new WeChat("wx-user-201", server.api()::wechatCode).install();
        LoginActivity login = weChatAnswers(weChat, BaseResp.ErrCode.ERR_OK).get();
        until(() -> view(login, "绑定手机号").isShown());
        // A first WeChat login asks for a phone: the phone is verified with the code the server
        // sent, and 绑定 is tapped.
        verify(login, "13800000201", server::lastCode, "绑定");
        until(() -> field(login, "昵称").isShown());
        // The nickname field is prefilled with the WeChat user's name, and the server later stores
        // it in NameFormatter's encoding.
        assertEquals("wx-user-201", field(login, "昵称").getText().toString());
        // birth date, height and weight are still to pick
        assertFalse(view(login, "保存").isEnabled());
        fillProfile(login);
        click(login, "保存");
        until(login::isFinishing);
        startedOnce(MainActivity.class);
        assertEquals(NameFormatter.encode("wx-user-201"), server.api().account("13800000201").name);

        // With the prefs cleared, the same WeChat user is already bound, so login finishes at once
        // and stores a token.
        SharedPrefs.clear(app);
        LoginActivity again = weChatAnswers(weChat, BaseResp.ErrCode.ERR_OK).get();
        until(again::isFinishing);
        startedOnce(MainActivity.class);
        assertNotEquals("", SharedPrefs.getAccessToken(app));
    }

    @Test
    public void weChatCancelledOrRefusedShowsItsToastAndStaysOnLogin() throws Exception {
        WeChat weChat = new WeChat("wx-user-202", server.api()::wechatCode).install();
        LoginActivity login = weChatAnswers(weChat, BaseResp.ErrCode.ERR_USER_CANCEL).get();
        assertEquals("操作已取消", ShadowToast.getTextOfLatestToast());
        // A second login screen gets the denied answer; the first login screen must still show its
        // WeChat button.
        weChatAnswers(weChat, BaseResp.ErrCode.ERR_AUTH_DENIED);
        assertEquals("授权被拒绝", ShadowToast.getTextOfLatestToast());
        assertTrue(view(login, "微信登录").isShown());
    }

    @Test
    public void aSessionTheServerNoLongerTakesEndsOnTheLogoutScreen() {
        server.api().expireToken(usedADayAgo(server.api().addAccount("13800000301", "gone")));
        launchMain();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The refused session makes the app start LogoutActivity, which is built here from that
        // intent.
        Activity logout = Robolectric.buildActivity(LogoutActivity.class, started(LogoutActivity.class)).setup().get();
        assertTrue(view(logout, "您的账号已在其他设备登录").isShown());
        click(logout, "确定");
        Intent main = startedOnce(MainActivity.class);
        // The mask keeps only the CLEAR_TASK bit, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Confirming the logout clears the stored token to an empty string, and the restarted
        // MainActivity opens on the home tab.
        assertEquals("", SharedPrefs.getAccessToken(app));
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(((RadioButton) home.findViewById(R.id.tabHome)).isChecked());
    }
}
