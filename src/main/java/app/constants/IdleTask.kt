package app.constants

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IdleTask {
	/**
	 * withContext returns to the caller's dispatcher after the empty block finishes.
	 */
	suspend fun awaitIdle() {
		withContext(Dispatchers.IO) {
			// empty block: only passes through the dispatcher
		}
	}
}
