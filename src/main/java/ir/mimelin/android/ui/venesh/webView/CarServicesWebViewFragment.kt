/*
 * Shows a web page inside a fragment: onCreateView builds a JavaScript-enabled WebView filling a
 * LinearLayout, then setupViews sets the activity toolbar title, loads the navigation-argument URL
 * and attaches a client that calls goBack whenever a page finishes and refresh whenever one
 * starts.
 */
package ir.mimelin.android.ui.venesh.webView

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.navigation.fragment.navArgs

import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseFragment
import ir.mimelin.android.ui.venesh.view.CarServicesActivity

import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.webView

import rh.CarServicesWebViewFragmentArgs

class CarServicesWebViewFragment : BaseFragment() {

    val navArgs: CarServicesWebViewFragmentArgs by navArgs()

    /**
     * Assigned in onCreateView, so setupViews must run only after the view is created.
     */
    lateinit var mWebView: WebView
    private var currentUrl: String? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mWebView = requireContext().webView { settings.javaScriptEnabled = true }
        return requireContext().linearLayout {
            addView(mWebView, LinearLayout.LayoutParams(matchParent, matchParent))
        }
    }

    /**
     * The cast throws ClassCastException unless the host activity is CarServicesActivity.
     */
    override fun setupViews(view: View) {
        (requireActivity() as CarServicesActivity).setToolbarTitle(getString(R.string.fines))
        currentUrl = navArgs.url
        // A null url skips loading and leaves the WebView blank.
        currentUrl?.let { mWebView.loadUrl(it) }
        // Providing a WebViewClient keeps link navigation inside this WebView instead of handing
        // it to another app.
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                goBack()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                refresh()
            }
        }
    }
}
