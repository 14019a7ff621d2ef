package app.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.pellavex.dralafen.network.ApiConfig;
import com.pellavex.dralafen.ui.base.WebActivity;
import com.pellavex.dralafen.ui.login.Screens;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.constants.UserRepository;
import app.databinding2.PersonalFragmentBinding;
import app.databinding2.WebActivityBindingImpl;
import app.storage.util.SharedPrefs;
import server.ApiServer;
import wechat.WeChat;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalFragmentTest {
    @Rule
    public final MyTab my = new MyTab();

    @Test
    public void showsTheNameTheRoundAvatarAndTheBanner() {
        my.store().put(ApiServer.BUCKET, "avatar/13800000001.png", MyTab.png(0xFF3366CC));
        my.signIn("13800000001", "小明").headImgKey = "avatar/13800000001.png";
        PersonalFragmentBinding page = my.open().getBinding();
        // the user comes from the server
        Screens.until(() -> "小明".equals(page.emailText.getText().toString()));
        // the stored picture, drawn round: the middle is the picture, the corner is left clear
        Screens.until(() -> MyTab.pixel(page.avatarImage, 0.5f) == 0xFF3366CC);
        // The alpha byte at the top-left corner is 0, so the round drawing left the corner clear.
        assertEquals(0, MyTab.pixel(page.avatarImage, 0f) >>> 24);

        ApiConfig config = UserRepository.Companion.getInstance().getApiConfig();
        ViewPager pages = (ViewPager) page.banner.getChildAt(0);
        // The banner wraps a ViewPager as its first child; it should have one page per
        // advertisement in the config.
        assertEquals(config.getAdvertisement().size(), pages.getAdapter().getCount());
        ImageView first = (ImageView) pages.getChildAt(0);
        // The click waits for the image to load, so the test opens the page a loaded banner opens.
        Screens.until(() -> first.getDrawable() instanceof BitmapDrawable);
        first.performClick();
        Intent web = my.started(WebActivity.class).getIntent();
        assertEquals(config.getAdvertisement().get(0).getUrl(), web.getStringExtra("url"));
        assertEquals("小天使推荐", web.getStringExtra("title"));
        // The extras carry the ad's URL, a fixed title and a "from" value of 2; -1 would mean the
        // extra is missing.
        assertEquals(2, web.getIntExtra("from", -1));
    }

    @Test
    public void aWechatRegistrationShowsTheWechatAvatar() throws Exception {
        // as a WeChat registration leaves it: the default key, and WeChat's picture under "AVATAR"
        String wechatAvatar = my.api().baseUrl() + "/web/banner1.png";
        // With the default key, the page should take its picture from the "AVATAR" preference
        // instead of the store.
        my.signIn("13800000004", "小微").headImgKey = "default.png";
        SharedPrefs.putString(my.app, "AVATAR", wechatAvatar);
        PersonalFragmentBinding page = my.open().getBinding();
        byte[] served = MyTab.served(wechatAvatar);
        Bitmap picture = BitmapFactory.decodeByteArray(served, 0, served.length);
        // The expected colour is read from the served image itself, at its centre, so the check
        // does not depend on what the banner file contains.
        int middle = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        Screens.until(() -> MyTab.pixel(page.avatarImage, 0.5f) == middle);
    }

    @Test
    public void linksOpenTheirPagesWithUrlAndTitle() {
        my.signIn("13800000002", "小红");
        PersonalFragmentBinding page = my.open().getBinding();
        ApiConfig config = UserRepository.Companion.getInstance().getApiConfig();
        // The row fields are named differently from what they open; each click is paired with the
        // config link and title it should show.
        page.phoneText.performClick();
        assertOpened(config.getServiceAgreement(), "服务条款");
        page.nameText.performClick();
        assertOpened(config.getPrivacyAgreement(), "隐私条款");
        page.walletLayout.performClick();
        assertOpened(config.getHealthyCurriculum(), "心健康课堂");
        page.logoutLayout.performClick();
        assertOpened(config.getUsingCourse(), "使用教程");
    }

    @Test
    public void miniProgramButtonSendsWechatTheLaunch() throws Exception {
        WeChat weChat = new WeChat("wx-13800000003", my.api()::wechatCode).install();
        my.signIn("13800000003", "小刚");
        my.open().getBinding().helpLayout.performClick();
        // Idling lets the click's query reach the installed WeChat provider before weChat.queries
        // is read.
        Screens.idle();
        // the launch of the app's mini program (release), asked of WeChat's provider
        assertEquals(List.of(List.of("/launchWXMiniprogram", "YOUR_WX_APP_ID", "YOUR_MINI_PROGRAM_ID", "", "0", "")),
                weChat.queries);
    }

    /**
     * Builds the last-started WebActivity, then checks both the URL its web view loaded and its
     * title text.
     */
    private void assertOpened(String url, String title) {
        WebActivity web = my.started(WebActivity.class);
        assertEquals(url, shadowOf(web.getBinding().aWebview).getLastLoadedUrl());
        // The binding is cast to its generated implementation to reach titleView.
        assertEquals(title, ((WebActivityBindingImpl) web.getBinding()).titleView.getText().toString());
    }
}
