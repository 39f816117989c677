// Stand-in for Anko (not served by the registry): only the members this app calls.
package org.jetbrains.anko.support.v4

import android.content.Intent
import androidx.fragment.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals

/** An explicit [Intent] for activity [T], made with the fragment's activity, with [params] as extras. */
inline fun <reified T : Any> Fragment.intentFor(vararg params: Pair<String, Any?>): Intent =
    AnkoInternals.createIntent(requireActivity(), T::class.java, params)

/** Starts activity [T] from this fragment for a result delivered with [requestCode]. */
@Suppress("DEPRECATION")
inline fun <reified T : Any> Fragment.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) {
    startActivityForResult(AnkoInternals.createIntent(requireActivity(), T::class.java, params), requestCode)
}
