/*
 * Each call creates a new, empty MutableLiveData that holds no pair until one is set.
 */
package ir.mimelin.android.ui.base.view

import androidx.lifecycle.MutableLiveData

object PairLiveDataFactory : Function0<MutableLiveData<Pair<String, Boolean>>> {
    override fun invoke(): MutableLiveData<Pair<String, Boolean>> {
        return MutableLiveData()
    }
}
