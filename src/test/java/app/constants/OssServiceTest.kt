/*
 * Checks that a file written to the app cache goes up through OssService into the bucket of the
 * STS token that UserRepository fetches, and comes back byte for byte. The steps run in order:
 * login stores the access token, getOssToken needs it, and both transfers use the token's
 * credentials and bucket.
 */
package app.constants

import android.app.Application
import app.storage.util.SharedPrefs
import com.pellavex.dralafen.network.ServerRule
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** OssService against the object storage stand-in, with STS credentials from the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class OssServiceTest {
    @get:Rule
    val server = ServerRule()

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aFileIsUploadedAndDownloadedAgain() = runBlocking {
        val repo = UserRepository.getInstance()
        // The phone is 138 plus the last eight digits of the nanosecond clock, zero padded, so
        // runs sharing one sandbox register distinct accounts; a clock value ending in 42 gives
        // 13800000042.
        server.login(app, "138" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0'), "Oss")
        val oss = repo.getOssToken(SharedPrefs.getAccessToken(app))
        // Byte i is i*7 cut to a byte, a varying pattern, so a shifted or truncated copy fails
        // both array comparisons.
        val bytes = ByteArray(20_000) { (it * 7).toByte() }
        val local = File(app.cacheDir, "upload.txt").apply { writeBytes(bytes) }
        val put = OssService.getInstance().uploadFile(app, oss, local.path, "data/upload.txt")
        assertNotNull(put!!.eTag)
        assertArrayEquals(bytes, server.store().get(oss.bucketName, "data/upload.txt"))
        val uri = OssService.getInstance().downloadFile(app, oss, "data/upload.txt", "/download/test/", null)
        assertArrayEquals(bytes, File(uri!!.path!!).readBytes())
    }

}
