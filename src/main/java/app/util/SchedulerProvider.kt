package app.util

class SchedulerProvider {
    fun getIoScheduler(): z9.k_2 = qa.a_2.a()
    fun getMainScheduler(): z9.k_2 = ba.a_2.a()

    /**
     * Runs upstream work on the IO scheduler and delivers results on the main scheduler.
     */
    fun <T> schedulerTransformer(): z9.i_2<T, T> {
        return z9.i_2 { upstream ->
            upstream
                .s(getIoScheduler())
                .j(getMainScheduler())
        }
    }
}
