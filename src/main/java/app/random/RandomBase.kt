package app.random

import java.util.Random

// Delegates the generator calls to the java.util.Random supplied by the subclass.
public abstract class RandomBase : app.random.Random() {

    /**
     * Each call may return a different instance; every call delegates to it.
     */
    public abstract fun getRandom(): Random

    override fun nextInt(): Int = getRandom().nextInt()

    /**
     * Bound behaviour is whatever java.util.Random.nextInt(until) does: until must be positive.
     */
    override fun nextInt(until: Int): Int = getRandom().nextInt(until)
}
