package ir.mimelin.android.ui.vitrin.phone.mobile

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R

/**
 * Mobile top-up: hosts the direct charge screen (R.layout.activity_mobile_charge).
 */
@AndroidEntryPoint
class MobileChargeActivity : Hilt_MobileChargeActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_charge)
    }
}
