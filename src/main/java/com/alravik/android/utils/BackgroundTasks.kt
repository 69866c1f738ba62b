package com.alravik.android.utils

import android.os.Handler
import android.os.Looper
import com.alravik.android.content.CancelableRequest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool()
private val mainThreadHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs the task on a background thread. The Future's get() waits for it and rethrows its failure
 * as an ExecutionException.
 */
fun addBackgroundTask(task: () -> Unit): Future<*> = backgroundExecutor.submit(Runnable { task() })

/**
 * Runs the request at once when there is no initializer or it has finished. Otherwise the request
 * is queued after the initializer and after the last queued request, to run on the main thread,
 * and the queued task is returned.
 */
fun maybeAddCancelableMainThreadRequest(
    initializer: Future<*>?,
    lastRequest: CancelableFutureTask?,
    request: () -> CancelableRequest
): CancelableRequest {
    if (initializer == null || initializer.isDone) return request()
    return CancelableFutureTask(initializer, lastRequest, request).also { backgroundExecutor.execute(it) }
}

/**
 * A request waiting for an initializer. Canceling it before it runs keeps it from running; after,
 * it cancels the request it started.
 */
class CancelableFutureTask internal constructor(
    private val initializer: Future<*>,
    private val previous: CancelableFutureTask?,
    private val request: () -> CancelableRequest
) : CancelableRequest, Runnable {
    private val queued = CountDownLatch(1)
    @Volatile private var canceled = false
    @Volatile private var started: CancelableRequest? = null

    override fun run() {
        try {
            // A failed initializer leaves nothing to run the request with.
            runCatching { initializer.get() }.onFailure { return }
            previous?.queued?.await()
            if (!canceled) mainThreadHandler.post { if (!canceled) started = request() }
        } finally {
            queued.countDown()
        }
    }

    override fun cancel() {
        canceled = true
        started?.cancel()
    }

    override fun isCanceled() = canceled
}
