/*
 * Keeps the first non-null value, disposes the upstream and releases waiters. An error is recorded
 * only while no value has been stored.
 */
package rx;

public final class BlockingSingleObserver<T> extends BlockingBaseObserver<T> {
    @Override
    public void onNext(T t) {
        if (value == null) {
            value = t;
            upstream.dispose();
            countDown();
        }
    }

    @Override
    public void onError(Throwable t) {
        if (value == null) {
            error = t;
        }
        countDown();
    }
}
