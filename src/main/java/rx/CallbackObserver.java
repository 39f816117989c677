/*
 * Routes each Observer signal to a callback supplied by the caller. It holds the upstream
 * Disposable in itself, as an AtomicReference. That reference is set once on subscribe and
 * replaced by the DISPOSED marker on error, completion or dispose; after that, onNext is ignored.
 * Failures in the subscribe or next callbacks become onError, while failures in the error or
 * complete callbacks go to RxJavaPlugins.onError.
 */
package rx;

import io.reactivex.functions.Action;
import app.function.ThrowingConsumer;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.disposables.Disposable;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Observer;

/**
 * An {@link Observer} implementation that hands each signal
 * to the given callbacks.
 *
 * @param <T> the value type to consume
 */
public final class CallbackObserver<T> extends AtomicReference<Disposable>
        implements Observer<T>, Disposable {


    public final ThrowingConsumer<? super T> onNextConsumer;
    public final ThrowingConsumer<? super Throwable> onErrorConsumer;
    public final Action onCompleteAction;
    public final ThrowingConsumer<? super Disposable> onSubscribeConsumer;

    public CallbackObserver(ThrowingConsumer<? super T> onNextConsumer,
                            ThrowingConsumer<? super Throwable> onErrorConsumer,
                            Action onCompleteAction,
                            ThrowingConsumer<? super Disposable> onSubscribeConsumer) {
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onSubscribeConsumer = onSubscribeConsumer;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Only the first Disposable is stored, and the callback is skipped when setOnce refuses d.
        if (DisposableHelper.setOnce(this, d)) {
            try {
                // The callback receives this observer rather than d, so it disposes through the
                // shared reference.
                onSubscribeConsumer.accept(this);
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                d.dispose();
                onError(t);
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                get().dispose();
                // Disposing the upstream does not mark this reference, so onError still reaches
                // onErrorConsumer.
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (!isDisposed()) {
            // The terminal mark is set before the callback runs, so later signals are dropped or
            // sent to the global handler.
            lazySet(DisposableHelper.DISPOSED);
            try {
                onErrorConsumer.accept(t);
            } catch (Throwable e1) {
                Exceptions.throwIfFatal(e1);
                // Reports both the original error and the callback's failure together.
                RxJavaPlugins.onError(new CompositeException(t, e1));
            }
        } else {
            // After termination or disposal an error cannot reach onErrorConsumer, so it goes to
            // the global handler instead.
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposableHelper.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable e2) {
                Exceptions.throwIfFatal(e2);
                RxJavaPlugins.onError(e2);
            }
        }
    }

    public boolean isDisposed() {
        // Returns true once error, completion or dispose has stored the DISPOSED marker.
        return get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        // Swaps in DISPOSED and disposes the upstream that the reference held.
        DisposableHelper.dispose(this);
    }
}
