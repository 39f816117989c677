package app.rx.disposable;

import io.reactivex.disposables.Disposable;

/**
 * Represents a container for multiple {@link Disposable} implementations.
 */
public interface DisposableContainer {

    /**
     * Adds the {@link Disposable} to this container,
     * or disposes it if the container has been disposed.
     *
     * @param d the disposable to add
     * @return true if the operation was successful
     */
    boolean add(Disposable d);


    /**
     * Removes and disposes the {@link Disposable} from this container if the operation
     * succeeded.
     *
     * @param d the disposable to delete
     * @return true if the operation succeeded
     */
    boolean delete(Disposable d);

    /**
     * Removes the {@link Disposable} from this container, without disposing it, if the
     * operation succeeded.
     *
     * @param d the disposable to remove
     * @return true if the operation succeeded
     */
    boolean remove(Disposable d);
}
