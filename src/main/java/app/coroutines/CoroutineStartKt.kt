/*
 * Runs suspend blocks at once in the calling thread, without dispatching, and turns their first
 * outcome into a completion call or a direct return value. The two startCoroutineUndispatched
 * variants install the completion's thread context only for the first run. They resume the
 * completion themselves only when the block finishes without suspending. The undispatchedResult
 * pair instead run a block as the body of a ScopeCoroutine and hand its value, COROUTINE_SUSPENDED
 * or a thrown exception back to the caller of the suspend function.
 */
package app.coroutines

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

internal fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
    // probeCoroutineCreated lets a debug probe wrap the completion, and every later resume goes to
    // that wrapper.
    val wrapped = probeCoroutineCreated(completion)
    var result: Any?
    try {
        val context = completion.context
        // It is restored in the finally below, so a throwing block still leaves the thread context
        // as it found it.
        val oldValue = updateThreadContext(context, null)
        try {
            result = startCoroutineUninterceptedOrReturn(wrapped)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        wrapped.resumeWith(Result.failure(e))
        return
    }
    // A block that suspended will resume the completion itself later, so resuming here as well
    // would complete it twice.
    if (result !== COROUTINE_SUSPENDED) wrapped.resumeWith(Result.success(result as T))
}

fun <T, R> (suspend (R) -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val wrapped = probeCoroutineCreated(completion)
    var result: Any?
    try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            result = startCoroutineUninterceptedOrReturn(receiver, wrapped)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        wrapped.resumeWith(Result.failure(e))
        return
    }
    if (result !== COROUTINE_SUSPENDED) wrapped.resumeWith(Result.success(result as T))
}

internal fun <T, R> ScopeCoroutine<T>.undispatchedResult(
    receiver: R,
    block: suspend (R) -> T
): Any? {
    val result = try {
        // This scope coroutine is the completion, so if the block suspends, its later result
        // completes the scope.
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    return if (result === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED
    else {
        // makeCompletingOnce may find children still running; the caller then suspends until they
        // finish.
        val state = makeCompletingOnce(result)
        when {
            state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
            state is CompletedExceptionally -> throw state.cause
            else -> state.unboxState()
        }
    }
}

internal fun <T, R> ScopeCoroutine<T>.undispatchedResultWithTimeout(
    receiver: R,
    block: suspend (R) -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    return when {
        result === COROUTINE_SUSPENDED -> COROUTINE_SUSPENDED
        else -> {
            val state = makeCompletingOnce(result)
            when {
                state === COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
                state is CompletedExceptionally -> {
                    val cause = state.cause
                    when {
                        // A timeout of this very coroutine yields the block's own result
                        cause is TimeoutCancellationException && cause.coroutine === this -> {
                            // The block's returned value, or its own exception, takes precedence
                            // over the timeout cancellation recorded in the state.
                            when (result) {
                                is CompletedExceptionally -> throw result.cause
                                else -> result
                            }
                        }
                        else -> throw cause
                    }
                }
                else -> state.unboxState()
            }
        }
    }
}
