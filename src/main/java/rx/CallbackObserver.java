package rx;

import app.function.CompletionAction;
import app.function.ThrowingConsumer;

import app.rx.disposable.DisposableUtils;

import handles.DisposableHandle;

import errors.ErrorPlugins;

import io.reactivex.exceptions.CompositeException;

import java.util.concurrent.atomic.AtomicReference;

import plugins.ProviderFactory;

import observers.StreamObserver;

/**
 * An {@link StreamObserver} implementation that hands each signal
 * to the given callbacks.
 *
 * @param <T> the value type to consume
 */
public final class CallbackObserver<T> extends AtomicReference<DisposableHandle>
        implements StreamObserver<T>, DisposableHandle {


    public final ThrowingConsumer<? super T> onNextConsumer;
    public final ThrowingConsumer<? super Throwable> onErrorConsumer;
    public final CompletionAction onCompleteAction;
    public final ThrowingConsumer<? super DisposableHandle> onSubscribeConsumer;

    public CallbackObserver(ThrowingConsumer<? super T> onNextConsumer,
                            ThrowingConsumer<? super Throwable> onErrorConsumer,
                            CompletionAction onCompleteAction,
                            ThrowingConsumer<? super DisposableHandle> onSubscribeConsumer) {
        this.onNextConsumer = onNextConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onSubscribeConsumer = onSubscribeConsumer;
    }

    @Override
    public void onSubscribe(DisposableHandle d) {
        // setOnce accepts only the first handle, and the subscribe callback runs only then. If
        // that callback throws, the new upstream is cancelled and the failure goes to onError.
        if (DisposableUtils.setOnce(this, d)) {
            try {
                onSubscribeConsumer.accept(this);
            } catch (Throwable t) {
                ErrorPlugins.handle(t);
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
                // A throwing value consumer cancels upstream and becomes a single onError.
                ErrorPlugins.handle(e);
                get().dispose();
                onError(e);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (!isDisposed()) {
            // Marked disposed before the consumer runs, so later signals are ignored or reported,
            // and each terminal consumer runs at most once.
            lazySet(DisposableUtils.DISPOSED);
            try {
                onErrorConsumer.accept(t);
            } catch (Throwable e1) {
                ErrorPlugins.handle(e1);
                // A failing error consumer reports the original error and its own exception
                // together.
                ProviderFactory.report(new CompositeException(t, e1));
            }
        } else {
            // Errors arriving after termination or disposal go to the global report rather than
            // being lost.
            ProviderFactory.report(t);
        }
    }

    @Override
    public void onComplete() {
        if (!isDisposed()) {
            lazySet(DisposableUtils.DISPOSED);
            try {
                onCompleteAction.run();
            } catch (Throwable e2) {
                ErrorPlugins.handle(e2);
                ProviderFactory.report(e2);
            }
        }
    }

    public boolean isDisposed() {
        return get() == DisposableUtils.DISPOSED;
    }

    @Override
    public void dispose() {
        DisposableUtils.dispose(this);
    }
}
