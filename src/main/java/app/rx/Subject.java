package app.rx;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Values reach only observers subscribed at that moment; observers arriving after termination get
 * just the stored error or the completion.
 */
public final class Subject<T> extends Subject2<T> {

    /**
     * The AtomicBoolean state is the disposed flag; once it is true, onNext and onComplete are
     * dropped and onError goes to the undeliverable-error hook.
     */
    public static final class PublishSubjectObserver<T> extends AtomicBoolean implements Disposable {
        public final Observer<? super T> downstream;
        public final Subject<T> parent;

        public PublishSubjectObserver(Observer<? super T> downstream, Subject<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        public void onComplete() {
            if (get()) {
                return;
            }
            downstream.onComplete();
        }

        public void onError(Throwable e) {
            if (get()) {
                RxJavaPlugins.onError(e);
            } else {
                downstream.onError(e);
            }
        }

        public void onNext(T value) {
            if (get()) {
                return;
            }
            downstream.onNext(value);
        }

        @Override
        public void dispose() {
            // The compare-and-set makes removal run once, even when dispose is called
            // concurrently.
            if (compareAndSet(false, true)) {
                parent.remove(this);
            }
        }

        public boolean isDisposed() {
            return get();
        }

    }

    /** Indicates this Subject has no observers (subscribers) and has not terminated yet. */
    public static final PublishSubjectObserver[] EMPTY = new PublishSubjectObserver[0];

    /** Indicates this Subject has terminated. */
    public static final PublishSubjectObserver[] TERMINATED = new PublishSubjectObserver[0];

    /** The array of currently subscribed observers. */
    public final AtomicReference<PublishSubjectObserver<T>[]> observers = new AtomicReference<>(EMPTY);

    /**
     * If terminated, the error is kept here to be delivered to late incoming observers as well.
     */
    public Throwable error;

    /**
     * Creates a new instance.
     *
     * @param <T> the value type
     * @return the new Subject instance
     */
    public static <T> Subject<T> create() {
      return new Subject<T>();
    }

    @Override
    public void onSubscribe(Disposable d) {
      // An upstream that arrives after termination is disposed at once, since no further events
      // can be delivered.
      if (observers.get() == TERMINATED) {
        d.dispose();
      }
    }

    @Override
    public void onNext(T t) {
        ObjectHelper.requireNonNull(t, "onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
        // Iterates the array read here; observers added during the loop miss this value.
        for (PublishSubjectObserver<T> observer : observers.get()) {
            observer.onNext(t);
        }
    }

    @Override
    public void onError(Throwable t) {
        ObjectHelper.requireNonNull(t, "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        PublishSubjectObserver<T>[] array = observers.get();
        if (array == TERMINATED) {
            RxJavaPlugins.onError(t);
            return;
        }
        // Stored before the swap to TERMINATED, so a subscriber whose add fails afterwards finds
        // this error.
        error = t;
        // getAndSet delivers to the array present at the swap, not to the earlier snapshot.
        for (PublishSubjectObserver<T> observer : observers.getAndSet(TERMINATED)) {
            observer.onError(t);
        }
    }

    @Override
    public void onComplete() {
        PublishSubjectObserver<T>[] array = observers.get();
        if (array == TERMINATED) {
            return;
        }
        for (PublishSubjectObserver<T> observer : observers.getAndSet(TERMINATED)) {
            observer.onComplete();
        }
    }

    @Override
    public void subscribeActual(Observer<? super T> observer) {
        PublishSubjectObserver<T> ps = new PublishSubjectObserver<>(observer, this);
        // onSubscribe runs before add, so the observer may dispose before it is registered.
        observer.onSubscribe(ps);
        if (add(ps)) {
            // if cancellation happened while a successful add, the remove() didn't work
            // so we need to do it again
            if (ps.isDisposed()) {
                remove(ps);
            }
        } else {
            // add fails only after termination; a null error means the subject completed.
            Throwable ex = error;
            if (ex != null) {
                observer.onError(ex);
            } else {
                observer.onComplete();
            }
        }
    }

    /**
     * Tries to add the given subscriber to the subscribers array atomically or returns false
     * if the subject has terminated.
     * @param ps the subscriber wrapper to add
     * @return true if successful, false if the subject has terminated
     */
    @SuppressWarnings("unchecked")
    public boolean add(PublishSubjectObserver<T> ps) {
        for (; ; ) {
            PublishSubjectObserver<T>[] a = observers.get();
            if (a == TERMINATED) {
                return false;
            }

            int n = a.length;
            // Copy-on-write: arrays are never changed in place, so a loop over an earlier snapshot
            // is unaffected.
            PublishSubjectObserver<T>[] b = new PublishSubjectObserver[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = ps;

            if (observers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    /**
     * Atomically removes the given subscriber if it is subscribed to the subject.
     * @param ps the subscriber wrapper to remove
     */
    @SuppressWarnings("unchecked")
    public void remove(PublishSubjectObserver<T> ps) {
        for (; ; ) {
            PublishSubjectObserver<T>[] a = observers.get();
            // There is nothing to remove from EMPTY, and TERMINATED must stay in place.
            if (a == TERMINATED || a == EMPTY) {
                return;
            }
            int n = a.length;
            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                return;
            }
            PublishSubjectObserver<T>[] b;
            // Removing j = 1 from a length-3 array copies a[0] into b[0], then a[2] into b[1].
            if (n == 1) {
                b = EMPTY;
            } else {
                b = new PublishSubjectObserver[n - 1];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            // A failed compare-and-set means the array changed; retry against the new one.
            if (observers.compareAndSet(a, b)) {
                return;
            }
        }
    }


}
