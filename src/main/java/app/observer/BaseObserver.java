/*
 * Adapts RxJava's single observer so that subclasses handle errors in onFailure. onError only
 * forwards to onFailure. Disposal comes from DisposableSingleObserver, so an instance can be added
 * to a CompositeDisposable.
 */
package app.observer;

import androidx.annotation.Nullable;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * RxJava's disposable single observer with the error callback named onFailure. onSuccess is
 * declared again with a nullable value, so Kotlin subclasses may take the value as nullable.
 */
public abstract class BaseObserver<T> extends DisposableSingleObserver<T> {

    @Override
    public abstract void onSuccess(@Nullable T t);

    /**
     * An override of onError here also changes the error path, because onFailure then no longer
     * runs.
     */
    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    public abstract void onFailure(Throwable t);
}
