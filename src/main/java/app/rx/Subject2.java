/*
 * Abstract base that is both an RxJava Observable and an Observer of the same type, with no
 * members of its own.
 */
package app.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class Subject2<T> extends Observable<T> implements Observer<T> {

}
