/*
 * Attaches the injected MobileNetPresenter to this activity and sets the top-up layout, and
 * detaches the presenter in onDestroy.
 */
package ir.mimelin.android.ui.vitrin.phone.mobile

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import javax.inject.Inject
import presenter.MobileNetPresenter

/**
 * Mobile top-up: hosts the direct charge screen (R.layout.activity_mobile_charge).
 */
@AndroidEntryPoint
class MobileChargeActivity : Hilt_MobileChargeActivity() {

    /** The screen's presenter: the purchase sheet pays from the wallet (or asks for credit) through it. */
    @Inject
    lateinit var mPresenter: MobileNetPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.attachView(this)
        // Both steps come before setContentView, so the presenter is in place when the layout's
        // content is created.
        setPresenter(mPresenter)
        setContentView(R.layout.activity_mobile_charge)
    }

    override fun onDestroy() {
        mPresenter.onDetach()
        super.onDestroy()
    }
}
