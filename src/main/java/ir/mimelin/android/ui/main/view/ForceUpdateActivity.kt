/*
 * Shows an update prompt built from a VersionCheck passed in the launching intent under
 * "param_object". onCreate reads that extra, colours the system bars and wires the update button
 * only when the extra is present.
 */
package ir.mimelin.android.ui.main.view

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import ir.mimelin.android.R

import inapp.messaging.ConfigResponse.VersionCheck

import app.deeplink.DeepLinkRouter

import kotlinx.android.synthetic.main.activity_update_force.btnUpdate
import kotlinx.android.synthetic.main.activity_update_force.textView5

import app.util.setNavigationBarColor
import app.util.setNavigationBarLightIcons
import app.util.setStatusBarColor
import app.util.setStatusBarLightIcons

class ForceUpdateActivity : AppCompatActivity() {

    companion object

    /**
     * Null when the intent has no "param_object" extra; then the button gets no click listener.
     */
    var updateInfo: VersionCheck? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_force)
        intent?.let {
            // The cast to a nullable type gives null for a missing extra instead of throwing.
            updateInfo = it.getSerializableExtra("param_object") as VersionCheck?
        }
        setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDark))
        setNavigationBarColor(this, ContextCompat.getColor(this, R.color.colorPrimaryDark))
        setStatusBarLightIcons(this, true)
        setNavigationBarLightIcons(this, true)
        updateInfo?.let { info ->
            btnUpdate.setOnClickListener { openUpdateLink() }
            // A null message leaves the layout's own text in place.
            info.message?.let { textView5.text = it }
        }
    }

    // Prefers the in-app uri and falls back to the plain url
    fun openUpdateLink() {
        // With neither uri nor url set, a tap does nothing.
        if (updateInfo?.uri != null) {
            updateInfo?.uri?.let { uri ->
                DeepLinkRouter.routeLink(uri, this)
            }
        } else if (updateInfo?.url != null) {
            updateInfo?.url?.let { url ->
                DeepLinkRouter.routeLink(url, this)
            }
        }
    }
}
