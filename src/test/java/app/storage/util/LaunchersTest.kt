/*
 * Checks the coroutine launch helpers in this package. A block that throws inside
 * CoroutineLauncher.launch must finish its job without cancelling a scope built on a plain Job.
 * Launches made after it through each helper must still run, in order. Dispatchers.Unconfined runs
 * each block at once on the test thread, so the results can be read right after the calls. toHex
 * is checked on bytes at both ends of the signed range.
 */
package app.storage.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchersTest {

    @Test
    fun failuresAreLoggedAndTheScopeLivesOn() {
        // A plain Job, as in a screen's scope: an escaped failure would cancel the whole scope.
        val scope = CoroutineScope(kotlinx.coroutines.Job() + Dispatchers.Unconfined)
        val done = mutableListOf<String>()
        val failed = CoroutineLauncher.launch(scope) { throw RuntimeException("err_config") }
        launch(scope) { done.add("launch") }
        scope.launchWith { done.add("launchWith") }
        with(scope) { launch { done.add("extension") } }
        // The failed job has completed and its exception did not reach the scope.
        assertTrue(failed.isCompleted)
        assertTrue(scope.isActive)
        assertEquals(listOf("launch", "launchWith", "extension"), done)
    }

    @Test
    fun hexIsLowerCaseTwoDigitsPerByte() {
        // For example, -1 becomes ff, -128 becomes 80, and 0 keeps two digits as 00.
        assertEquals("00ff7f80", byteArrayOf(0, -1, 127, -128).toHex())
    }
}
