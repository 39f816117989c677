/*
 * Turns Observer signals into a blocking result. Subclasses fill value or error and count down a
 * one-shot latch, and blockingGet waits on that latch before returning the value or rethrowing the
 * error. If dispose is called before onSubscribe, the upstream is disposed as soon as it arrives.
 */
package rx;

import java.util.concurrent.CountDownLatch;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.internal.util.ExceptionHelper;

public abstract class BlockingBaseObserver<T> extends CountDownLatch
        implements Observer<T>, Disposable {
    public T value;
    public Throwable error;

    public Disposable upstream;

    public volatile boolean disposed;

    /**
     * Creates a BlockingBaseObserver with an initial count of one.
     */
    public BlockingBaseObserver() {
        // The count is one, so the first countDown releases every waiter.
        super(1);
    }

    @Override
    public final void onSubscribe(Disposable d) {
        upstream = d;
        // Handles the case where dispose was called before subscription.
        if (disposed) {
            d.dispose();
        }
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    /**
     * Waits for a terminal signal, then returns the value or throws the error.
     * @return the value, or null if none arrived
     */
    public final T blockingGet() {
        // Once a terminal signal has arrived, this skips both the wait and the blocking check.
        if (getCount() != 0) {
            try {
                // May throw when RxJava is set to forbid blocking on the current thread.
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException ex) {
                // An interrupted wait disposes the upstream before rethrowing.
                dispose();
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }

        Throwable ex = error;
        if (ex != null) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
        return value;
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }

    @Override
    public final void dispose() {
        disposed = true;
        Disposable d = upstream;
        if (d != null) {
            d.dispose();
        }
    }
}
