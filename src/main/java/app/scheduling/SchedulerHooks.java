/*
 * Holds two global, replaceable hooks that can intercept RxJava scheduler creation and swap a
 * given scheduler for another. initScheduler either calls the supplied Callable directly or lets
 * onInitHandler produce the scheduler from it, and in both cases it rejects a null result.
 * applyComputationHook passes a scheduler through onComputationHandler when one is set. Throwables
 * from the handlers surface as unchecked exceptions.
 */
package app.scheduling;

import app.function.ThrowingFunction;

import io.reactivex.exceptions.Exceptions;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

public final class SchedulerHooks {

    /**
     * Volatile, so a handler set on one thread is seen by later unlocked reads on other threads.
     */
    public static volatile ThrowingFunction<Callable<Scheduler>, Scheduler> onInitHandler;
    public static volatile ThrowingFunction<Scheduler, Scheduler> onComputationHandler;

    /**
     * Checked throwables from the handler are rethrown through Exceptions.propagate so
     * callers need no throws clause.
     */
    public static <T, R> R applyHandler(ThrowingFunction<T, R> handler, T param) {
        try {
            return handler.apply(param);
        } catch (Throwable e) {
            throw Exceptions.propagate(e);
        }
    }

    public static Scheduler applyInitHandler(ThrowingFunction<Callable<Scheduler>, Scheduler> handler
            , Callable<Scheduler> schedulerCallable) {
        Scheduler scheduler = applyHandler(handler, schedulerCallable);
        Objects.requireNonNull(scheduler, "Scheduler Callable returned null");
        return scheduler;
    }

    public static Scheduler callInitScheduler(Callable<Scheduler> schedulerCallable) {
        try {
            Scheduler scheduler = schedulerCallable.call();
            if (scheduler == null) {
                // This NullPointerException is caught just below and, being unchecked, is rethrown
                // unchanged by Exceptions.propagate.
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    public static Scheduler initScheduler(Callable<Scheduler> schedulerCallable) {
        Objects.requireNonNull(schedulerCallable, "scheduler == null");

        // The field is read once into a local so that the null check and the call use the same
        // handler even if another thread swaps it meanwhile.
        ThrowingFunction<Callable<Scheduler>, Scheduler> f = onInitHandler;
        if (f == null) {
            return callInitScheduler(schedulerCallable);
        }
        return applyInitHandler(f, schedulerCallable);
    }

    public static Scheduler applyComputationHook(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");
        ThrowingFunction<Scheduler, Scheduler> f = onComputationHandler;
        if (f == null) {
            // With no handler set, the scheduler passes through unchanged.
            return scheduler;
        }
        return applyHandler(f, scheduler);
    }
}
