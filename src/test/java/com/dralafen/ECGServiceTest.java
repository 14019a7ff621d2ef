/*
 * Robolectric tests that drive ECGService the way App's calls reach it and check what it posts.
 * ServiceRule creates the service, records every EventBus event and runs uploads on WorkManager as
 * soon as they are enqueued. In each test an App method starts an intent, `rule.deliver()` passes
 * it to onStartCommand, and `runFor`/`runUntil` move time on. The assertions read recorded events,
 * status codes, notifications by id, upload work states and the objects on the test server.
 * ServerRule supplies accounts and object storage for the upload tests.
 */
package com.dralafen;

import static com.brirotro.sdk.VitalClientRule.runFor;
import static com.brirotro.sdk.VitalClientRule.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.brirotro.sdk.model.SampleData;
import com.pellavex.dralafen.entity.DeviceEntity;
import com.pellavex.dralafen.network.AliOSS;
import com.pellavex.dralafen.network.ServerRule;
import com.pellavex.dralafen.network.UploadWorker;
import com.pellavex.dralafen.ui.MainActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.model.Battery2;
import app.model.FlashData;
import app.model.HeartRate;
import app.constants.UserRepository;
import app.storage.util.FileUtils2;
import app.storage.util.SharedPrefs;
import app.storage.util.ZlibUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.ApiServer;

/**
 * ECGService's jobs from App's calls to the events the screens receive, with VitalClient as the
 * service inits it, against the patch stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ECGServiceTest {

    /**
     * Before each test it installs the patch, sets up a synchronous WorkManager, registers for
     * events and creates the service. After each test it destroys the service and waits up to 5 s
     * for the link to drop.
     */
    @Rule
    public final ServiceRule rule = new ServiceRule();
    /**
     * The server is held in a static field and started only once, so accounts made by one test
     * stay for later ones; for that reason the login tests use phones of their own.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void scanPostsThePatchBetween258And259AndStopScanEndsIt() {
        rule.app.startScan();
        // `startScan` only starts an intent, and nothing reaches the service until `deliver()`
        // runs onStartCommand for it.
        rule.deliver();
        assertTrue(runUntil(() -> !rule.of(DeviceEntity.class).isEmpty(), 5000));
        rule.app.stopScan();
        rule.deliver();
        // Well before the scan's own 10 s end
        assertTrue(runUntil(() -> rule.statuses().contains(259), 1000));
        String mac = rule.patch.getMac();
        // Exactly one DeviceEntity is expected, built from the patch's MAC twice with the name
        // between them.
        assertEquals(List.of(new DeviceEntity(mac, "Brirotro_ECG_0001", mac)), rule.of(DeviceEntity.class));
        // Only these two codes, in this order, are expected from a scan that is started and then
        // stopped.
        assertEquals(List.of(258, 259), rule.statuses());
    }

    @Test
    public void connectToTheScannedPatchStartsSamplingAndTheStoredDataPoll() {
        // `connect()` runs `found()`, which clears the recorded events, so the statuses checked
        // below come only from the connect.
        rule.connect();
        assertTrue(runUntil(() -> !rule.of(FlashData.class).isEmpty(), 5000));
        assertEquals(List.of(515, 513), rule.statuses());
        // Notification id 2 carries the link text; the battery uses id 1.
        assertEquals("您的设备已经恢复连接", rule.notificationText(2));
    }

    @Test
    public void scanIsSkippedWhileThePatchIsConnected() {
        rule.connect();
        rule.app.startScan();
        rule.deliver();
        // This gives the service a second in which it could post; the statuses still match those
        // after the connect, so the scan posted nothing.
        runFor(1000);
        assertEquals(List.of(515, 513), rule.statuses());
    }

    @Test
    public void aPidTheLastScanDidNotFindConnectsNothing() {
        // The events are cleared here, so an empty list below means `startConnect` posted nothing
        // at all.
        rule.found();
        rule.app.startConnect("F0:C1:00:00:00:99");
        rule.deliver();
        runFor(3000);
        assertEquals(List.of(), rule.statuses());
        assertFalse(rule.patch.isConnected());
    }

    @Test
    public void aPatchThatDoesNotAnswerEndsIn514() {
        rule.patch.setResponding(false);
        rule.found();
        rule.app.startConnect(rule.patch.getMac());
        rule.deliver();
        // A patch that never answers still gets 515 and 513 first, and 514 follows within 30 s.
        assertTrue(runUntil(() -> rule.statuses().contains(514), 30000));
        assertEquals(List.of(515, 513, 514), rule.statuses());
    }

    @Test
    public void liveDataPostsEachSampleTheHeartRateOnChangeAndTheBatteryInTheNotification() {
        rule.connect();
        assertTrue(runUntil(() -> rule.of(SampleData.class).size() >= 3, 5000));
        rule.patch.setHeartRate(75);
        assertTrue(runUntil(() -> rule.of(SampleData.class).size() >= 6, 5000));
        // There are only two heart-rate events across six or more samples, so a repeated rate
        // posts nothing new.
        assertEquals(List.of(60, 75),
                rule.of(HeartRate.class).stream().map(h -> h.heartRate).collect(Collectors.toList()));

        // The patch reports its battery every 5 s; only a change of percent is posted.
        assertTrue(runUntil(() -> !rule.of(Battery2.class).isEmpty(), 6000));
        // 11 s covers two more 5 s reports, and still only one Battery2 is recorded.
        runFor(11000);
        List<Battery2> batteries = rule.of(Battery2.class);
        assertEquals(1, batteries.size());
        assertTrue(batteries.get(0).value > 0);
        assertEquals("电量值: " + batteries.get(0).value, rule.notificationText(1));
    }

    @Test
    public void storedDataPollCountsTheBacklogDownEvery10sUntilItIsEmpty() {
        rule.patch.setStoredPackets(500);
        rule.connect();
        // The first poll reports current 0 of total 500. Later values follow total minus stored:
        // with 200 stored, 500 − 200 = 300, and with 0 stored, 500.
        assertTrue(runUntil(() -> !rule.of(FlashData.class).isEmpty(), 5000));
        rule.patch.setStoredPackets(200);
        assertTrue(runUntil(() -> rule.of(FlashData.class).size() == 2, 11000));
        rule.patch.setStoredPackets(0);
        assertTrue(runUntil(() -> rule.of(FlashData.class).size() == 3, 11000));
        // Then no poll more
        runFor(20000);
        assertEquals("[FlashData(current=0, total=500), FlashData(current=300, total=500), "
                + "FlashData(current=500, total=500)]", rule.of(FlashData.class).toString());

        // What the patch stored while its link was down is counted on its own at the resume.
        rule.patch.setStoredPackets(30);
        rule.patch.dropLink();
        assertTrue(runUntil(() -> rule.of(FlashData.class).size() == 4, 30000));
        // After the resume the count restarts: 30 stored gives total 30 and current 0, not a
        // continuation of the old 500.
        assertEquals("FlashData(current=0, total=30)", rule.of(FlashData.class).get(3).toString());
    }

    @Test
    public void disconnectStopsSamplingAndTheLink() {
        rule.connect();
        rule.app.disconnectDevice();
        rule.deliver();
        // Here 514 follows a disconnect the app asked for, and the patch is no longer streaming.
        assertTrue(runUntil(() -> rule.statuses().contains(514), 5000));
        assertFalse(rule.patch.isStreaming());
        // Not resumed: the last status stays 514.
        runFor(15000);
        List<Integer> statuses = rule.statuses();
        assertEquals(514, (int) statuses.get(statuses.size() - 1));
        assertFalse(rule.patch.isConnected());
    }

    @Test
    public void aDropTheAppDidNotAskForShowsReconnectingAndTheLinkComesBack() {
        rule.connect();
        rule.patch.dropLink();
        assertTrue(runUntil(() -> rule.statuses().contains(514), 5000));
        assertEquals("您的设备异常断开，正在尝试重新连接", rule.notificationText(2));
        // The SDK resumes the link, which the service reports as restored.
        assertTrue(runUntil(() -> rule.statuses().size() == 5, 30000));
        // An unrequested drop posts 514, then 515 and 513 again, five codes in all.
        assertEquals(List.of(515, 513, 514, 515, 513), rule.statuses());
        assertEquals("您的设备已经恢复连接", rule.notificationText(2));
        assertTrue(rule.patch.isConnected());
    }

    @Test
    public void exitToMainDisconnectsClearsThePrefsAndTheNewMainActivityKeepsTheService() {
        // An existing MainActivity is set up first, and `deliver()` runs whatever intent it
        // started, so the swap below replaces a live screen.
        ActivityController<MainActivity> old = Robolectric.buildActivity(MainActivity.class).setup();
        rule.deliver();
        rule.connect();
        // This saved device gives `exitToMain` something to clear; it should read as ""
        // afterwards.
        SharedPrefs.saveDevice(rule.app, rule.patch.getMac(), "Brirotro_ECG_0001");
        rule.app.exitToMain();
        rule.deliver();
        assertTrue(runUntil(() -> rule.statuses().contains(514), 5000));
        assertFalse(rule.patch.isConnected());
        assertEquals("", SharedPrefs.getDevicePid(rule.app));
        Intent next = shadowOf(rule.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // The new activity is created before the old one is destroyed; no stopped service is
        // recorded, so the service survives the change of activity.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        old.pause().stop().destroy();
        assertNull(shadowOf(rule.app).getNextStoppedService());
    }

    @Test
    public void every60PacketsTheLogIsUploadedRecordedOnTheServerAndDeleted() throws Exception {
        ApiServer.Account account = server.login(rule.app, "13800000131", "Service");
        fetchConfig();
        // The device name saved here shows up in the log header checked below.
        SharedPrefs.saveDevice(rule.app, rule.patch.getMac(), "Brirotro_ECG_0001");
        rule.connect();
        // Up to 70 s lets the service collect 60 packets and enqueue an upload, which the
        // synchronous executor runs at once.
        assertTrue(runUntil(() -> rule.uploads().stream().anyMatch(w -> w.getState().isFinished()), 70000));
        assertEquals(WorkInfo.State.SUCCEEDED, rule.uploads().get(0).getState());

        // The account's data keys name the object that the server recorded for this upload.
        String key = account.dataKeys.keySet().iterator().next();
        String[] lines = lines(server.store().get(ApiServer.BUCKET, key));
        // id, app, device name, channel (none set), version
        assertEquals("@@" + account.uniqueId + "@@xbtPro@@Brirotro_ECG_0001@@@@1.15", lines[0]);
        // The header, then 60 packets of two lines each
        assertEquals(1 + 60 * 2, lines.length);
        // The local copy is deleted only after a successful upload.
        assertFalse(FileUtils2.getFile(rule.app, FileUtils2.UPLOAD_DATA_DIR, key).exists());
    }

    @Test
    public void loggedOutTheLogIsStillWrittenWithNoIdInItsHeader() throws Exception {
        fetchConfig();
        rule.connect();
        // The server takes no upload from no one: the file stays.
        assertTrue(runUntil(() -> rule.uploads().stream().anyMatch(w -> w.getState().isFinished()), 70000));
        File[] logs = FileUtils2.getFile(rule.app, FileUtils2.UPLOAD_DATA_DIR, "").listFiles();
        assertEquals(1, logs.length);
        // With no login the id field is empty, so the header begins "@@@@".
        assertTrue(lines(Files.readAllBytes(logs[0].toPath()))[0].startsWith("@@@@xbtPro@@"));
    }

    @Test
    public void uploadCredentialsAreKeptFor15MinutesAndAFailedUploadKeepsItsFile() throws Exception {
        server.login(rule.app, "13800000132", "Service");
        fetchConfig();
        assertEquals(WorkInfo.State.SUCCEEDED, upload("a.txt"));
        AliOSS oss = SharedPrefs.getOss(rule.app);
        assertEquals(WorkInfo.State.SUCCEEDED, upload("b.txt"));
        // An upload within 15 minutes reuses the stored credentials: the access key id is
        // unchanged.
        assertEquals(oss.getAccessKeyId(), SharedPrefs.getOss(rule.app).getAccessKeyId());

        // 15 minutes old: new credentials are fetched.
        String old = String.valueOf(System.currentTimeMillis() - 15 * 60 * 1000);
        SharedPrefs.saveOss(rule.app, new AliOSS(oss.getAccessKeyId(), oss.getAccessKeySecret(),
                oss.getSecurityToken(), oss.getExpiration(), old, oss.getEndPoint(), oss.getBucketName()));
        assertEquals(WorkInfo.State.SUCCEEDED, upload("c.txt"));
        AliOSS fresh = SharedPrefs.getOss(rule.app);
        assertFalse(oss.getAccessKeyId().equals(fresh.getAccessKeyId()));

        // Credentials the store refuses: the upload fails and the file stays.
        SharedPrefs.saveOss(rule.app, new AliOSS(fresh.getAccessKeyId(), "not-the-secret",
                fresh.getSecurityToken(), fresh.getExpiration(), fresh.getLastRefreshTime(),
                fresh.getEndPoint(), fresh.getBucketName()));
        // With a wrong secret the work ends FAILED, the file stays on disk and the store holds no
        // object under that name.
        assertEquals(WorkInfo.State.FAILED, upload("d.txt"));
        assertTrue(FileUtils2.getFile(rule.app, FileUtils2.UPLOAD_DATA_DIR, "d.txt").exists());
        assertNull(server.store().get(ApiServer.BUCKET, "d.txt"));
    }

    /** A file written and its upload enqueued as ECGService does it; the state the work ends in. */
    private WorkInfo.State upload(String name) {
        // `saveBytes` returns the path, which the worker reads from its input as "filePath", along
        // with "fileName".
        String path = FileUtils2.saveBytes(rule.app, name, name.getBytes(StandardCharsets.UTF_8));
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(UploadWorker.class)
                .setInputData(new Data.Builder().putString("filePath", path).putString("fileName", name).build())
                .build();
        WorkManager.getInstance(rule.app).enqueue(work);
        // A one-element array lets the lambda keep the last WorkInfo it read. `runUntil`'s result
        // is ignored, so after 20 s an unfinished state is returned and fails the caller's
        // assertion.
        WorkInfo[] info = new WorkInfo[1];
        runUntil(() -> (info[0] = workInfo(work)).getState().isFinished(), 20000);
        return info[0].getState();
    }

    private WorkInfo workInfo(OneTimeWorkRequest work) {
        try {
            // `get()` blocks on WorkManager's future, and any failure becomes an AssertionError
            // that fails the test.
            return WorkManager.getInstance(rule.app).getWorkInfoById(work.getId()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The lines of a data log file, decoded and inflated. */
    private static String[] lines(byte[] log) {
        // This undoes the log encoding in reverse order: Base64 with no line wraps, then zlib
        // inflate, then UTF-8, then a split on "\n".
        return new String(ZlibUtils.inflate(Base64.decode(log, Base64.NO_WRAP)), StandardCharsets.UTF_8).split("\n");
    }

    /** The app's config, as MainActivity's start fetches it. */
    private static void fetchConfig() throws InterruptedException {
        // `runBlocking` lets Java call the suspend `fetchConfig` by passing the continuation it
        // provides.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, c) -> UserRepository.Companion.getInstance().fetchConfig(c));
    }
}
