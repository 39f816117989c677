package ir.mimelin.android.ui.vitrin.phone.internet.packages.view

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R

/**
 * Internet packages: hosts the packages screen (R.layout.activity_internet_package).
 */
@AndroidEntryPoint
class InternetPackageActivity : Hilt_InternetPackageActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_internet_package)
    }
}
