/*
 * Supplies RxJava schedulers and a Single transformer that subscribes on the io pool and delivers
 * results on the Android main thread.
 */
package app.util

import io.reactivex.Scheduler
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SchedulerProvider {
    fun getIoScheduler(): Scheduler = Schedulers.io()
    fun getMainScheduler(): Scheduler = AndroidSchedulers.mainThread()

    fun <T> schedulerTransformer(): SingleTransformer<T, T> {
        return SingleTransformer { upstream ->
            upstream
                .subscribeOn(getIoScheduler())
                .observeOn(getMainScheduler())
        }
    }
}
