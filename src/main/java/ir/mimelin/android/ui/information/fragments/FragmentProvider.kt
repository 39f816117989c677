package ir.mimelin.android.ui.information.fragments

import androidx.fragment.app.Fragment

/**
 * Returns the fragment it was created with.
 */
class FragmentProvider(private val fragment: Fragment): () -> Fragment {
    /**
     * Lets code that expects a producer lambda receive a fixed fragment.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
