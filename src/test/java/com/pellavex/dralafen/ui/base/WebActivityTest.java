/*
 * Robolectric tests of WebActivity in the two ways the personal page opens it. For the curriculum
 * page, the tests check the URL loaded, the title, the progress bar driven through the web view's
 * chrome client, links loading in place, closing, and WeChat sharing to a session and the timeline
 * with a thumbnail. For the privacy page, opened from the name, no share action may be shown or
 * enabled. openCurriculum signs in, clicks the wallet row and returns the new activity's data
 * binding.
 */
package com.pellavex.dralafen.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.webkit.WebView;

import com.dralafen.pro.R;
import com.pellavex.dralafen.ui.login.Screens;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.constants.UserRepository;
import app.databinding2.WebActivityBindingImpl;
import app.profile.MyTab;
import wechat.WeChat;

/**
 * NATIVE graphics mode makes BitmapFactory decode real pixels, which the thumbnail comparison with
 * sameAs depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebActivityTest {
    @Rule
    public final MyTab my = new MyTab();

    /** The healthy curriculum, as the personal page opens it. */
    private WebActivityBindingImpl openCurriculum(String phone) {
        my.signIn(phone, "小明");
        my.open().getBinding().walletLayout.performClick();
        // Cast to the binding implementation to reach the web view, progress bar and buttons it
        // holds.
        return (WebActivityBindingImpl) my.started(WebActivity.class).getBinding();
    }

    @Test
    public void loadsThePageWithItsTitleAndProgressThenCloses() {
        WebActivityBindingImpl web = openCurriculum("13800000051");
        // The page expected is the curriculum URL from the repository's API config.
        String url = UserRepository.Companion.getInstance().getApiConfig().getHealthyCurriculum();
        assertEquals(url, shadowOf(web.aWebview).getLastLoadedUrl());
        assertEquals("心健康课堂", web.titleView.getText().toString());
        // the page loading, as the web view reports it
        WebView page = web.aWebview;
        // Calls the chrome client the activity set, as the web view would. At 40 the bar shows
        // with that progress, and at 100 it hides.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        assertEquals(View.VISIBLE, web.pbar.getVisibility());
        assertEquals(40, web.pbar.getProgress());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(View.GONE, web.pbar.getVisibility());
        // a link in it loads in place
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url + "/next"));
        assertEquals(url + "/next", shadowOf(page).getLastLoadedUrl());

        web.ibBack.performClick();
        assertTrue(web.getActivity().isFinishing());
    }

    @Test
    public void shareSendsThePageToASessionOrTheTimelineWithItsThumb() throws Exception {
        WeChat weChat = new WeChat("wx-13800000052", my.api()::wechatCode).install();
        WebActivityBindingImpl web = openCurriculum("13800000052");
        WebActivity activity = web.getActivity();
        // The drawable the thumbnail must match pixel for pixel.
        Bitmap course = BitmapFactory.decodeResource(activity.getResources(), R.drawable.share_course);
        String[] options = {"微信好友", "朋友圈"};
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        // options and scenes are parallel: choice i must add request i with scene i. Each pass
        // reopens the share dialog, since a choice closes it.
        for (int i = 0; i < 2; i++) {
            Screens.click(activity, "分享");
            Screens.click(activity, options[i]);
            assertEquals(i + 1, weChat.requests.size());
            SendMessageToWX.Req req = new SendMessageToWX.Req(weChat.requests.get(i).getExtras());
            assertEquals(scenes[i], req.scene);
            // The shared page is whatever the web view last loaded.
            assertEquals(shadowOf(web.aWebview).getLastLoadedUrl(), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            assertEquals("心脏健康课，免费听起来！", req.message.title);
            byte[] thumb = req.message.thumbData;
            assertTrue(course.sameAs(BitmapFactory.decodeByteArray(thumb, 0, thumb.length)));
        }
    }

    @Test
    public void anAgreementPageOffersNoShare() {
        my.signIn("13800000053", "小明");
        // The name row opens the privacy page in the same WebActivity.
        my.open().getBinding().nameText.performClick();
        WebActivityBindingImpl web = (WebActivityBindingImpl) my.started(WebActivity.class).getBinding();
        assertEquals("隐私条款", web.titleView.getText().toString());
        assertFalse(web.actionView.isShown());
        assertFalse(web.actionView.isEnabled());
    }
}
