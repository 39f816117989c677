/*
 * Supplies RandomBase with one java.util.Random per thread, created lazily on the first getRandom
 * call made on that thread.
 */
package app.random

import java.util.Random

internal class DefaultRandom : RandomBase() {
    override fun getRandom(): Random = implStorage.get()

    // One java.util.Random per thread.
    val implStorage = object : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
