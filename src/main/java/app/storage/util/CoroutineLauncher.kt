package app.storage.util

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as startCoroutine

/**
 * Starts the screens' and view models' work in their scope. A failure (the repository throws on
 * network and config errors) is logged instead of crashing the app; cancellation passes through.
 */
object CoroutineLauncher {
    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
        scope.startCoroutine {
            try {
                block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.logError(e.toString())
            }
        }
}

fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineLauncher.launch(scope, block)

@JvmName("launchIn")
fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineLauncher.launch(this, block)

fun CoroutineScope.launchWith(block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineLauncher.launch(this, block)
