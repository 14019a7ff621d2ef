package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;

import com.pellavex.dralafen.ui.login.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.databinding2.FragmentAngelBinding;
import wechat.WeChat;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AngelFragmentTest {
    @Rule
    public final MyTab my = new MyTab();

    @Test
    public void showsTheAngelAndCopiesItsWechatIdThenOpensWechat() throws Exception {
        WeChat weChat = new WeChat("wx-13800000021", my.api()::wechatCode).install();
        my.api().setAngel("您的专属小天使", "有问题随时找我", "angel-wx-21", MyTab.png(0xFFCC4488));
        my.signIn("13800000021", "小明");
        my.open().getBinding().orderLayout.performClick();
        FragmentAngelBinding angel = my.await(AngelFragment.class).getBinding();
        // The avatar loads asynchronously, so the test waits until the centre pixel has the served
        // colour.
        Screens.until(() -> MyTab.pixel(angel.avatarView, 0.5f) == 0xFFCC4488);
        // Shifting right by 24 bits leaves only the alpha byte; 0 at the corner means the picture
        // was drawn round.
        assertEquals(0, MyTab.pixel(angel.avatarView, 0f) >>> 24);
        assertTrue(Screens.view(my.activity, "您的专属小天使").isShown());
        assertTrue(Screens.view(my.activity, "有问题随时找我").isShown());

        Screens.click(my.activity, "复制微信号");
        ClipboardManager clipboard = my.app.getSystemService(ClipboardManager.class);
        assertEquals("angel-wx-21", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(Screens.view(my.activity, "微信号“angel-wx-21”已复制到粘贴板").isShown());
        Screens.click(my.activity, "打开微信");
        // WeChat opened on its launcher: a plain start, no SDK request
        assertEquals(1, weChat.requests.size());
        Intent opened = weChat.requests.get(0);
        // Only the component class is compared, which tells a plain launch apart from an SDK
        // request.
        assertEquals(WeChat.LAUNCHER, opened.getComponent().getClassName());

        angel.actionBarBinding.back.performClick();
        // Waiting for PersonalFragment confirms back leaves the angel page.
        my.await(PersonalFragment.class);
    }
}
