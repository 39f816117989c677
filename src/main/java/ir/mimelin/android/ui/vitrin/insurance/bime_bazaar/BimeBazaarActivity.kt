package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R

/**
 * Insurance (Bime Bazaar): hosts the insurance showcase screen
 * (R.layout.activity_bime_bazaar). A "bimeBazaarId" extra names an insurance order to show.
 */
@AndroidEntryPoint
class BimeBazaarActivity : Hilt_BimeBazaarActivity() {

    /** The insurance order this screen was opened for ("bimeBazaarId" extra), if any. */
    val bimeBazaarId: String?
        get() = intent?.getStringExtra("bimeBazaarId")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bime_bazaar)
    }
}
