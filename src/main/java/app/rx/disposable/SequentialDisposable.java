/*
 * Holds one replaceable Disposable in an atomic reference and hands every read and state change to
 * RxJava's DisposableHelper.
 */
package app.rx.disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds a single {@link Disposable} reference that can be replaced.
 */
public final class SequentialDisposable extends AtomicReference<Disposable>
        implements Disposable {

    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }

    /**
     * Swaps in the new value without disposing the previous one; if this holder is already
     * disposed, the new value is disposed and false is returned.
     */
    public boolean replace(Disposable value){
        return DisposableHelper.replace(this, value);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}
