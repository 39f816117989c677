package app.rx.disposable;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A {@link Disposable} container that can hold onto multiple other Disposables.
 * <p>
 * Once this container is disposed, any {@link Disposable} passed to add is
 * disposed immediately instead of being stored.
 */
public final class CompositeDisposable implements Disposable, DisposableContainer {

    public List<Disposable> disposables;

    public volatile boolean disposed;

    /**
     * Adds the {@link Disposable} to this container,
     * or disposes it if the container has been disposed.
     *
     * @param d the disposable to add
     * @return true if the operation was successful
     */
    @Override
    public boolean add(Disposable d) {
        ObjectHelper.requireNonNull(d, "d is null");
        // Unlocked read of the volatile flag skips the lock once disposed; the flag is checked
        // again inside the lock because dispose may run in between.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> set = disposables;
                    if (set == null) {
                        // The list is created on the first add, so a container that never had an
                        // add keeps a null list.
                        set = new LinkedList<>();
                        disposables = set;
                    }
                    disposables.add(d);
                    return true;
                }
            }
        }
        // Reached only when disposed, so the item is disposed here instead of stored, and false is
        // returned.
        d.dispose();
        return false;
    }

    /**
     * Removes and disposes the {@link Disposable} from this container if the operation
     * succeeded.
     *
     * @param d the disposable to delete
     * @return true if the operation succeeded
     */
    @Override
    public boolean delete(Disposable d) {
        // The item is disposed only if it was actually stored here; otherwise it is left
        // untouched.
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    /**
     * Removes the {@link Disposable} from this container, without disposing it, if the
     * operation succeeded.
     *
     * @param d the disposable to remove
     * @return true if the operation succeeded
     */
    @Override
    public boolean remove(Disposable d) {
        ObjectHelper.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }

            List<Disposable> set = disposables;
            // A null list means nothing was ever added, so there is nothing to remove.
            if (set == null || !set.remove(d)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            // Setting the flag and detaching the list under the same lock ensures no later add can
            // store into the detached list.
            disposed = true;
            set = disposables;
            disposables = null;
        }

        // Items are disposed after the lock is released.
        disposeAll(set);
    }

    public void disposeAll(List<Disposable> set) {
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;

        // Every item is disposed even when earlier ones throw; each error also goes to
        // ErrorHandler.
        for (Disposable o : set) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                RxJavaPlugins.onError(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            // One error is rethrown through wrapOrThrow; two or more are thrown together as a
            // CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

}
