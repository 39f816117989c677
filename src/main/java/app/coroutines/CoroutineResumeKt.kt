/*
 * Start a coroutine through the cancellable resume path on its context's dispatcher. Any throw
 * from that start is routed into a completion continuation and then rethrown. The internal-API
 * opt-in is needed for resumeCancellableWith.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutines

import kotlinx.coroutines.internal.resumeCancellableWith
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

// Resumes the completion with the failure and rethrows it to the caller.
fun resumeWithException(completion: Continuation<*>, e: Throwable) {
    completion.resumeWith(Result.failure(e))
    throw e
}

/**
 * Starts an already-created coroutine. A failure goes to fatalCompletion rather than to the
 * coroutine's own completion.
 */
fun Continuation<Unit>.startCoroutineCatching(fatalCompletion: Continuation<*>) =
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(fatalCompletion, e)
    }

fun <T> (suspend () -> T).createCoroutineAndStart(completion: Continuation<T>) {
    try {
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
}

/**
 * onCancellation is passed through to resumeCancellableWith for use if the start is cancelled.
 */
fun <T, R> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) =
    try {
        createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        resumeWithException(completion, e)
    }
