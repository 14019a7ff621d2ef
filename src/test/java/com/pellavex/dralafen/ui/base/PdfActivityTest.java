/*
 * Robolectric tests of the report PDF screen, opened from a signed-in My tab via the MyTab rule.
 * handed() waits for the file URI that the activity's FileViewModel publishes. The tests check the
 * download against the bytes in the fake store and its progress, reuse of an existing local copy
 * without a new download, and sharing to WeChat: a file to a chat session, and nothing for the
 * timeline option.
 */
package com.pellavex.dralafen.ui.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.pellavex.dralafen.ui.login.Screens;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.constants.OssService;
import app.constants.UserRepository;
import app.login.viewmodel.FileViewModel;
import app.login.viewmodel.OssViewModelFactory;
import app.profile.MyTab;
import app.profile.ReportFragment;
import app.storage.util.DateFormatUtils;
import app.storage.util.FileUtils2;
import server.ApiServer;
import wechat.WeChat;

@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {
    /**
     * Used as a JUnit rule, so its setup and teardown wrap each test. The tests call it to sign
     * in, open screens, and reach the fake store and API.
     */
    @Rule
    public final MyTab my = new MyTab();

    /** What the activity hands to the PDF viewer (PDFView.fromUri(it).load()), once it has it. */
    private static Uri handed(PdfActivity pdf) {
        // A ViewModelProvider on the activity returns the FileViewModel already in the activity's
        // store, so this is the instance the activity itself fills. The factory is only used if
        // none exists yet.
        FileViewModel files = new ViewModelProvider(pdf, new OssViewModelFactory(OssService.Companion.getInstance(),
                UserRepository.Companion.getInstance())).get(FileViewModel.class);
        // Idles the main looper until the download has set the URI, for at most 10 s.
        Screens.until(() -> files.getPdfUri().getValue() != null);
        return files.getPdfUri().getValue();
    }

    @Test
    public void downloadsTheReportWithProgressAndHandsItToTheViewer() throws Exception {
        PdfActivity pdf = my.openReport("13800000041");
        Uri uri = handed(pdf);
        String key = pdf.getReport().getKey();
        // Screens.view asserts that exactly one shown view carries the title: the report's
        // timestamp, formatted, followed by " 心健康报告".
        Screens.view(pdf, DateFormatUtils.formatTimestamp(pdf.getReport().getReportTimestamp()) + " 心健康报告");
        // The report's bytes as the fake store holds them under the report key; the local file
        // must match them byte for byte.
        byte[] stored = my.store().get(ApiServer.BUCKET, key);
        assertEquals(Uri.fromFile(FileUtils2.getFile(my.app, key)), uri);
        assertArrayEquals(stored, Files.readAllBytes(new File(uri.getPath()).toPath()));
        // Progress is done when the current size equals the stored length; only then is the total
        // size checked against it.
        Screens.until(() -> pdf.getBinding().getViewModel() != null && pdf.getBinding().getViewModel().getCurrentSize() == stored.length);
        assertEquals(stored.length, pdf.getBinding().getViewModel().getTotalSize());
        assertEquals(View.GONE, pdf.getBinding().rightPanel.getVisibility());
    }

    @Test
    public void aLocalCopyIsShownWithoutDownloadingAgain() throws Exception {
        PdfActivity pdf = my.openReport("13800000042");
        File copy = new File(handed(pdf).getPath());
        // The local copy is overwritten with different content. If it is unchanged after the
        // second opening, no new download replaced it.
        Files.write(copy.toPath(), "%PDF-1.4 kept\n".getBytes());
        pdf.getBinding().backButton.performClick();
        assertTrue(pdf.isFinishing());
        // Clicks the first row of the report list, which opens the report again in a new
        // PdfActivity.
        MyTab.row(my.await(ReportFragment.class).getBinding().recyclerView, 0).performClick();
        PdfActivity again = my.started(PdfActivity.class);
        assertEquals(Uri.fromFile(copy), handed(again));
        assertEquals("%PDF-1.4 kept\n", new String(Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void shareSendsTheFileToAWechatSessionAndTheTimelineOptionNothing() throws Exception {
        // Installs the fake WeChat; every request the app sends to it is collected in requests.
        WeChat weChat = new WeChat("wx-13800000043", my.api()::wechatCode).install();
        PdfActivity pdf = my.openReport("13800000043");
        Uri uri = handed(pdf);
        Screens.click(pdf, "分享");
        Screens.click(pdf, "微信好友");
        // The 微信好友 choice must send exactly one SENDMESSAGE request to a session, with the file's
        // path as the shared file.
        assertEquals(1, weChat.requests.size());
        assertEquals(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, WeChat.type(weChat.requests.get(0)));
        SendMessageToWX.Req req = new SendMessageToWX.Req(weChat.requests.get(0).getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(uri.getPath(), ((WXFileObject) req.message.mediaObject).filePath);
        // WeChat's timeline takes no files: the option sends nothing
        Screens.click(pdf, "分享");
        Screens.click(pdf, "朋友圈");
        // After the 朋友圈 choice the request count is still one.
        assertEquals(1, weChat.requests.size());
    }
}
