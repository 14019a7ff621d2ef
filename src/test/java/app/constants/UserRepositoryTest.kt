/*
 * Calls UserRepository's suspend methods one at a time inside runBlocking against the server that
 * ServerRule starts. Each test checks both what the repository returns and what the server
 * recorded, such as config reads, sent codes and stored objects. Each test makes its own phone, so
 * tests that share the server's state never collide on accounts. Logged-in tests go through
 * server.login and then read the access token from SharedPrefs for the calls that take one.
 */
package app.constants

import android.app.Application
import app.login.viewmodel.Progress
import app.storage.util.SharedPrefs
import com.pellavex.dralafen.network.ServerRule
import com.pellavex.dralafen.ui.login.LogoutActivity
import kotlinx.coroutines.runBlocking
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's calls through UserRepository, as its view models make them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryTest {
    @get:Rule
    val server = ServerRule()

    private val app: Application = RuntimeEnvironment.getApplication()
    private val repo = UserRepository.getInstance()

    /** A phone of this test's own: the stand-in's state lives as long as the sandbox. */
    private fun phone() = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    @Test
    fun configIsFetchedStoredAndNotFetchedAgainTheSameDay() = runBlocking {
        // The count is taken before the call, and the assertion after it expects fetchConfig to
        // make no read, because a config fetched earlier the same day is already stored.
        val reads = server.api().configReads()
        repo.fetchConfig()
        assertEquals(reads, server.api().configReads())
        val stored = SharedPrefs.getApiConfig(app)!!
        // The stored entry for 000009 must point at this server's base URL, and its secret must
        // match the server's.
        assertEquals(server.api().baseUrl() + "/api/000009", stored.`000009`.url)
        assertEquals(server.api().secret(), stored.pellavexApiSecret)
        // a day later it is read again
        SharedPrefs.resetApiConfigTime(app)
        // With the stored fetch time reset, the next fetchConfig counts as a new day and reads
        // exactly once more.
        repo.fetchConfig()
        assertEquals(reads + 1, server.api().configReads())
    }

    @Test
    fun theSampleReportIsDownloadedWithProgress() = runBlocking<Unit> {
        val progress = mutableListOf<Progress>()
        // Each download step reports a Progress, and the last one must carry the saved file's byte
        // count in both fields.
        val uri = repo.downloadPdf(app, repo.getApiConfig().sample) { progress.add(it) }
        val bytes = java.io.File(uri.path!!).readBytes()
        // ISO-8859-1 maps each byte to one char, so the PDF header can be checked on the raw
        // bytes.
        assertTrue(String(bytes, Charsets.ISO_8859_1).startsWith("%PDF"))
        assertEquals(Progress(bytes.size.toLong(), bytes.size.toLong()), progress.last())

        // An answer with an error status is a failure, not an empty PDF
        assertThrows(IOException::class.java) {
            // assertThrows takes a plain lambda, so the suspend call needs its own runBlocking
            // inside it.
            runBlocking { repo.downloadPdf(app, server.api().baseUrl() + "/reports/none.pdf") {} }
        }
    }

    @Test
    fun phoneSignUpAndLoginWithTheSentCode() = runBlocking {
        val phone = phone()
        assertEquals(0, repo.getPhoneDaySendTimes(phone))
        // The verifyNo returned with a send pairs the code with that send, and checkVerifyCode,
        // registerPhone and loginByPhone all take it back.
        val verifyNo = repo.sendVerifyCode(phone, null, null)
        val code = server.lastCode(phone)
        assertEquals(1, repo.getPhoneDaySendTimes(phone))
        assertTrue(repo.checkVerifyCode(phone, code, verifyNo))
        assertFalse(repo.checkIdExist(phone))
        // A null error marks success, and checkIdExist turns from false to true only through this
        // registration.
        assertNull(repo.registerPhone(phone, code, verifyNo, "", "Li", "1", "1990-01-01", "170", "60").error)
        assertTrue(repo.checkIdExist(phone))
        val token = repo.loginByPhone(phone, code, verifyNo)
        assertNull(token.error)
        // The name given at registration comes back through getUserInfo with the login's access
        // token.
        assertEquals("Li", repo.getUserInfo(token.data.accessToken).name)
    }

    @Test
    fun aWrongVerifyCodeIsRefused() = runBlocking {
        val phone = phone()
        server.api().addAccount(phone, "Wu")
        val verifyNo = repo.sendVerifyCode(phone, null, null)
        // Adds one to a six-digit code and wraps 999999 to 000000, so the result is always another
        // six-digit code; 123456 gives 123457.
        val wrong = ((server.lastCode(phone).toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        assertFalse(repo.checkVerifyCode(phone, wrong, verifyNo))
        val token = repo.loginByPhone(phone, wrong, verifyNo)
        // A refused login carries the server's error text and no data.
        assertEquals("验证码错误", token.error)
        assertNull(token.data)
    }

    @Test
    fun fromTheThirdSendOfADayTheSliderCaptchaIsNeeded() = runBlocking {
        val phone = phone()
        repeat(3) { repo.sendVerifyCode(phone, null, null) }
        assertEquals(3, repo.getPhoneDaySendTimes(phone))
        // Three plain sends succeed, and a fourth without an image number and position returns
        // null instead of a verifyNo.
        assertNull(repo.sendVerifyCode(phone, null, null))
        // slid 6 px past the gap: out of tolerance; the same picture takes another try
        val image = repo.getSlidingImage()
        val gap = server.api().captchaGap(image.slidingImageNo)
        assertFalse(repo.checkSlidingImage(image.slidingImageNo, "${gap + 6}").check)
        // Three px short of the gap passes on the same image number, so a failed check does not
        // use up the picture; its x then goes with that number into the fourth send.
        val check = repo.checkSlidingImage(image.slidingImageNo, "${gap - 3}")
        assertTrue(check.check)
        assertNotNull(repo.sendVerifyCode(phone, image.slidingImageNo, check.x))
        assertEquals(4, repo.getPhoneDaySendTimes(phone))
    }

    @Test
    fun wechatSignUpBindsThePhoneAndLogsIn() = runBlocking {
        val phone = phone()
        // getWechatInfo exchanges the code for the open id and a WeChat access token, and the
        // nickname it returns is the text wechatCode was given.
        val info = repo.getWechatInfo(server.api().wechatCode("wx-$phone"))
        val openId = info.accessTokenData.openId
        assertEquals("wx-$phone", info.userInfoData.nickName)
        assertFalse(repo.checkIdExist(openId))
        val wxToken = info.accessTokenData.accessToken
        // Before registration the WeChat login fails with the server's missing-account text.
        // registerWechat then binds the phone to the open id, and both binding checks confirm it
        // from either side.
        assertEquals("账号不存在", repo.loginByWechat(wxToken, openId).error)
        val verifyNo = repo.sendVerifyCode(phone, null, null)
        assertNull(repo.registerWechat(wxToken, openId, phone, server.lastCode(phone), verifyNo,
            "", "Zhao", "2", "1992-02-02", "160", "50").error)
        assertTrue(repo.checkIdBindedPhone(openId).data)
        assertTrue(repo.checkIdBindedWechat(phone).data)
        assertNotNull(repo.loginByWechat(wxToken, openId).data.accessToken)
    }

    @Test
    fun tokenIsCheckedRefreshedAndAnExpiredOneLeadsToLogout() = runBlocking {
        server.login(app, phone(), "Sun")
        val old = SharedPrefs.getAccessToken(app)
        assertTrue(repo.checkToken(old))
        val refreshed = repo.refreshToken(old)
        assertNull(refreshed.error)
        assertNotEquals(old, refreshed.data)
        // No activity has started yet; only the check of the expired token starts LogoutActivity
        // and returns null.
        assertNull(shadowOf(app).nextStartedActivity)
        server.api().expireToken(refreshed.data)
        assertNull(repo.checkToken(refreshed.data))
        assertEquals(LogoutActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // the replaced one is refused the same way
        assertEquals("授权凭证无效", repo.refreshToken(old).error)
    }

    @Test
    fun profileIsUpdatedAndTheAngelRead() = runBlocking {
        server.login(app, phone(), "Qian")
        val token = SharedPrefs.getAccessToken(app)
        // The head image key and profile fields written here must come back from getUserInfo.
        assertNull(repo.updateUserInfo(token, "head/q.png", "Qian Li", "2", "1985-05-05", "165", "55").error)
        val user = repo.getUserInfo(token)
        assertEquals("Qian Li", user.name)
        assertEquals("head/q.png", user.headImgKey)
        // The three bytes become the angel's head image, and getAngel returns its key in the
        // dralafen bucket.
        server.api().setAngel("你好", "我是您的专属天使", "angel01", byteArrayOf(1, 2, 3))
        val angel = repo.getAngel(token)
        assertEquals("angel01", angel.wechatAccount)
        assertEquals(3, server.store().get("dralafen", angel.headImgKey).size)
    }

    @Test
    fun recordedDataMakesTheMonthsReports() = runBlocking {
        val account = server.login(app, phone(), "Zhou")
        val token = SharedPrefs.getAccessToken(app)
        val oss = repo.getOssToken(token)
        // The 100-byte object goes into the bucket of the OSS token, and addDataSwitch refuses a
        // key that has no object.
        server.store().put(oss.bucketName, "a.txt", ByteArray(100))
        assertEquals("数据文件不存在", repo.addDataSwitch(token, "missing.txt").error)
        assertNull(repo.addDataSwitch(token, "a.txt").error)
        val day = 86_400_000L
        // 40 days is more than any month, so old.txt falls in an earlier month and the current
        // month has one report, for a.txt.
        server.api().addData(account, "old.txt", ByteArray(10), System.currentTimeMillis() - 40 * day)
        val reports = repo.getReportOfMonth(token, System.currentTimeMillis().toString())
        assertEquals(1, reports.size)
        // The report key names a PDF in the same bucket, and its text lists a.txt with its 100
        // bytes.
        val pdf = String(server.store().get(oss.bucketName, reports[0].key!!), Charsets.ISO_8859_1)
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Record a.txt: 100 bytes"))
    }
}
