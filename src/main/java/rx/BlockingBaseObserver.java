package rx;

import java.util.concurrent.CountDownLatch;

import observers.StreamObserver;

import handles.DisposableHandle;

import helpers.BlockingGuard;
import helpers.ErrorWrapping;

public abstract class BlockingBaseObserver<T> extends CountDownLatch
        implements StreamObserver<T>, DisposableHandle {
    public T value;
    public Throwable error;

    public DisposableHandle upstream;

    public volatile boolean disposed;

    /**
     * Creates a BlockingBaseObserver with an initial count of one.
     */
    public BlockingBaseObserver() {
        super(1);
    }

    @Override
    public final void onSubscribe(DisposableHandle d) {
        upstream = d;
        // Handles dispose() arriving before subscription: the late upstream is cancelled at once.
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
        // A zero count means a terminal signal already arrived, so no wait or blocking check runs.
        if (getCount() != 0) {
            try {
                BlockingGuard.verifyNonBlocking();
                await();
            } catch (InterruptedException ex) {
                // Cancels upstream before the interruption is rethrown.
                dispose();
                throw ErrorWrapping.wrapOrThrow(ex);
            }
        }

        // An error wins over any stored value.
        Throwable ex = error;
        if (ex != null) {
            throw ErrorWrapping.wrapOrThrow(ex);
        }
        return value;
    }

    @Override
    public final void dispose() {
        disposed = true;
        DisposableHandle d = upstream;
        if (d != null) {
            d.dispose();
        }
    }
}
