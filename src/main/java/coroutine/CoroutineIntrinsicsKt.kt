/*
 * Builds startable continuations from suspending lambdas, with or without a receiver, and unwraps
 * interception. Each builder first passes the completion through probeCoroutineCreated. A lambda
 * that is a BaseContinuationImpl goes to its create. Any other lambda is wrapped in an anonymous
 * continuation whose invokeSuspend is a small label machine: it calls the lambda once, then hands
 * back the outcome it is later resumed with. Nothing runs until the returned Continuation<Unit> is
 * resumed.
 */
package coroutine

import continuations.BaseContinuationImpl
import continuations.ContinuationImpl
import continuations.RestrictedContinuationImpl
import continuations.probeCoroutineCreated
import coroutines.Continuation
import coroutines.EmptyCoroutineContext

@SinceKotlin("1.3")
public fun <T> (suspend () -> T).createCoroutine(
    completion: Continuation<T>
): Continuation<Unit> {
    // All later steps use probeCompletion, never the raw completion, so the wrapper and create
    // both see whatever the probe returned.
    val probeCompletion = completion.probeCoroutineCreated()
    return when (this) {
        // A lambda that is not a BaseContinuationImpl has no create to call, so a wrapper is built
        // here around the probed completion and its context.
        !is BaseContinuationImpl -> {
            val context = probeCompletion.context
            // Without an interceptor a restricted continuation is enough
            if (context === EmptyCoroutineContext)
                object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
                    // label counts invokeSuspend calls: 0 means not started, 1 means the lambda
                    // has been invoked, and 2 means finished.
                    private var label = 0

                    override fun invokeSuspend(result: Result<Any?>): Any? =
                        when (label) {
                            // On the first resume, label becomes 1 before the call. getOrThrow
                            // rethrows a failure passed to the start instead of invoking the
                            // lambda. Otherwise the lambda is called with this wrapper as its
                            // continuation, and its return value, either a result or the
                            // suspension marker, is returned.
                            0 -> {
                                label = 1
                                result.getOrThrow()
                                (this@createCoroutine as Function1<Continuation<T>, Any?>).invoke(this)
                            }
                            // On the second resume, the lambda that suspended earlier resumes this
                            // wrapper with its outcome, which is returned or rethrown. Label 2
                            // makes any further resume fail with the error below.
                            1 -> {
                                label = 2
                                result.getOrThrow()
                            }
                            else -> error("This coroutine had already completed")
                        }
                }
            else
                object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
                    /**
                     * Same three-state label as the restricted wrapper, but this variant also
                     * carries the non-empty context taken from probeCompletion.
                     */
                    private var label = 0

                    override fun invokeSuspend(result: Result<Any?>): Any? =
                        when (label) {
                            0 -> {
                                label = 1
                                result.getOrThrow()
                                (this@createCoroutine as Function1<Continuation<T>, Any?>).invoke(this)
                            }
                            1 -> {
                                label = 2
                                result.getOrThrow()
                            }
                            else -> error("This coroutine had already completed")
                        }
                }
        }
        else -> create(probeCompletion)
    }
}

/**
 * Receiver variant with the same flow: the receiver is captured by the wrapper and passed as the
 * first argument of the Function2 call, or forwarded to create.
 */
@SinceKotlin("1.3")
public fun <R, T> (suspend R.() -> T).createCoroutine(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    val probeCompletion = completion.probeCoroutineCreated()
    return when (this) {
        !is BaseContinuationImpl -> {
            val context = probeCompletion.context
            // Without an interceptor a restricted continuation is enough
            if (context === EmptyCoroutineContext)
                object : RestrictedContinuationImpl(probeCompletion as Continuation<Any?>) {
                    private var label = 0

                    override fun invokeSuspend(result: Result<Any?>): Any? =
                        when (label) {
                            0 -> {
                                label = 1
                                result.getOrThrow()
                                (this@createCoroutine as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                            }
                            1 -> {
                                label = 2
                                result.getOrThrow()
                            }
                            else -> error("This coroutine had already completed")
                        }
                }
            else
                object : ContinuationImpl(probeCompletion as Continuation<Any?>, context) {
                    private var label = 0

                    override fun invokeSuspend(result: Result<Any?>): Any? =
                        when (label) {
                            0 -> {
                                label = 1
                                result.getOrThrow()
                                (this@createCoroutine as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                            }
                            1 -> {
                                label = 2
                                result.getOrThrow()
                            }
                            else -> error("This coroutine had already completed")
                        }
                }
        }
        else -> create(receiver, probeCompletion)
    }
}

/**
 * When the cast to ContinuationImpl fails or its intercepted() yields null, the receiver itself is
 * returned unchanged.
 */
@SinceKotlin("1.3")
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? ContinuationImpl)?.intercepted() ?: this
