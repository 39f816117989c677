// Stand-in for Splitties (not served by the registry): only the members this app calls.
package splitties.mainthread

import android.os.Looper

/** The main (UI) thread of the app. */
val mainThread: Thread get() = Looper.getMainLooper().thread

/** True when called from the main thread. */
val isMainThread: Boolean get() = Thread.currentThread() === mainThread
