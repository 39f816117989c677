/*
 * Hosts the internet packages screen and owns its MobileNetPresenter. The presenter is attached to
 * this activity before the layout is inflated. It is detached when the activity is destroyed.
 */
package ir.mimelin.android.ui.vitrin.phone.internet.packages.view

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import javax.inject.Inject
import presenter.MobileNetPresenter

/**
 * Internet packages: hosts the packages screen (R.layout.activity_internet_package).
 */
@AndroidEntryPoint
class InternetPackageActivity : Hilt_InternetPackageActivity() {

    /** The screen's presenter: the purchase sheet pays from the wallet (or asks for credit) through it. */
    @Inject
    lateinit var mPresenter: MobileNetPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached and registered before setContentView inflates the layout, so anything the
        // layout creates finds a presenter whose view is already set.
        mPresenter.attachView(this)
        setPresenter(mPresenter)
        setContentView(R.layout.activity_internet_package)
    }

    override fun onDestroy() {
        // Detaches before the activity tears down, so late results do not reach a destroyed
        // activity.
        mPresenter.onDetach()
        super.onDestroy()
    }
}
