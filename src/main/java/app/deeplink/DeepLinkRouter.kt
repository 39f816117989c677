/*
 * Turns link strings into navigation. routeLink parses a link and, by its scheme and host, does
 * one of four things: it starts or reloads an app screen, opens a web page, applies a markup
 * through a BaseActivity, or opens MainActivity with payment-related extras. Web pages go through
 * the openUrl Context extension, which tries a Custom Tab first and falls back to
 * ExternalBrowserLauncher. Every screen start passes through openScreen, which adds the opening
 * animation. The router keeps no state of its own; each call works only from the link and the
 * context it is given.
 */
package app.deeplink

import android.app.Activity
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import org.jetbrains.anko.intentFor
import app.util.Logger
import app.util.capitalizeFirst
import app.util.getColorCompat
import app.view.tree.ExternalBrowserLauncher
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteActivity
import ir.mimelin.android.ui.income.tabs.invitees.view.ShareVisitCardActivity
import ir.mimelin.android.ui.information.InformationActivity
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity
import ir.mimelin.android.ui.profile.tabs.others.identifier_code.view.IdentifierCodeActivity
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity
import ir.mimelin.android.ui.shop.self.ShopActivity
import ir.mimelin.android.ui.splash.view.SplashActivity
import ir.mimelin.android.ui.venesh.view.CarServicesActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.phone.BillPhoneActivity
import ir.mimelin.android.ui.vitrin.bill.inquiry.utility.BillUtilityActivity
import ir.mimelin.android.ui.vitrin.bill.self.view.BillActivity
import ir.mimelin.android.ui.vitrin.cards.CardToCardActivity
import ir.mimelin.android.ui.vitrin.charities.baseActivity.BaseCharityActivity
import ir.mimelin.android.ui.vitrin.flight.FlightActivity
import ir.mimelin.android.ui.vitrin.flight.self.PlaneTicketActivity
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity
import ir.mimelin.android.ui.vitrin.phone.internet.packages.view.InternetPackageActivity
import ir.mimelin.android.ui.vitrin.phone.mobile.MobileChargeActivity

object DeepLinkRouter {

    /**
     * Opens url in a Custom Tab when isInAppBrowser is true, and otherwise hands it to
     * ExternalBrowserLauncher. A Custom Tab launch that throws ActivityNotFoundException falls
     * back to the launcher in the same way. On a BaseActivity, a false result from the launcher
     * shows the no_browser_found message.
     */
    fun Context.openUrl(url: String, isInAppBrowser: Boolean) {
        if (isInAppBrowser) {
            try {
                CustomTabsIntent.Builder().apply {
                    this.setToolbarColor(getColorCompat(R.color.colorPrimary))
                    this.setSecondaryToolbarColor(getColorCompat(R.color.text_primary_color))
                    this.setStartAnimations(
                        this@openUrl,
                        R.anim.customtabs_enter_in,
                        R.anim.customtabs_enter_out
                    )

                    this.setExitAnimations(
                        this@openUrl,
                        android.R.anim.slide_in_left,
                        android.R.anim.slide_out_right
                    )

                }.build().apply {
                    // A tab launched from a context that is not an Activity, such as the
                    // application, needs its own task, because startActivity from such a context
                    // requires NEW_TASK.
                    if (this@openUrl !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    launchUrl(this@openUrl, Uri.parse(url))
                }
            } catch (e: ActivityNotFoundException) {
                val opened = ExternalBrowserLauncher.openExternal(
                    context = this,
                    url = url,
                    checkAppAvailability = true
                )
                if (!opened && this is BaseActivity) {
                    showResError(R.string.no_browser_found)
                }
            }
        } else {
            val opened = ExternalBrowserLauncher.openExternal(
                context = this,
                url = url,
                checkAppAvailability = true
            )
            if (!opened && this is BaseActivity) {
                showResError(R.string.no_browser_found)
            }
        }

        // Runs after either branch returns normally, whether or not a page opened, so a
        // BaseActivity calls goBack once the link has been handed off.
        if (this is BaseActivity) {
            goBack()
        }
    }

    /**
     * Checks the parsed link in this order: https (the app-links host or any other web host), then
     * the markupKey scheme, then the scheme and host read from the pay_deep_link string resources.
     * A link that matches none of these is ignored.
     */
    fun routeLink(link: String, context: Context) {
        Logger.logDebug("link ==> $link")
        val uri = Uri.parse(link)
        if (uri.scheme == "https") {
            // Only this host maps to app screens. Any other https host is opened as a web page in
            // the in-app browser.
            if (uri.host == "links.example") {
                val pathSegments = uri.pathSegments
                // A link with no path segments has no last segment, so nothing opens. The screen
                // is chosen by name: capitalizeFirst is applied to the last segment and Activity
                // is appended, so a segment that capitalizeFirst turns into Shop gives
                // ShopActivity.
                pathSegments.lastOrNull()?.let { lastSegment ->
                    val activityName = "${lastSegment.capitalizeFirst()}Activity"
                    // This compares against the simple class name of context, so it only matches
                    // when the caller is itself the named screen. FlightActivity never matches
                    // here, because that name opens PlaneTicketActivity.
                    if (context.javaClass.simpleName == activityName) {
                        // target activity is already shown: reload it with the link's data
                        if (context is Activity) {
                            context.intent.data = uri
                            // Each query key becomes a String extra holding getQueryParameter's
                            // value, which is the first value when a key repeats. An extra already
                            // on the intent under the same key is overwritten.
                            for (key in uri.queryParameterNames) {
                                val value = uri.getQueryParameter(key)
                                if (value != null) {
                                    context.intent.putExtra(key, value)
                                }
                            }
                            context.recreate()
                        }

                    } else {
                        // start the activity named by the last path segment
                        try {
                            // Stays null when the name matches no branch, and then nothing is
                            // started.
                            var intentClass: Class<*>? = null
                            // Branches are tried from top to bottom and the first match wins. Most
                            // names open the class of the same name. FlightActivity opens
                            // PlaneTicketActivity, and the aliases IdentityVerifyActivity and
                            // SActivity open IdentityVerificationActivity and ShopActivity.
                            when (activityName) {

                                ShopActivity::class.java.simpleName -> {
                                    intentClass = ShopActivity::class.java
                                }

                                MainActivity::class.java.simpleName -> {
                                    intentClass = MainActivity::class.java
                                }
                                BimeBazaarActivity::class.simpleName -> {
                                    intentClass = BimeBazaarActivity::class.java
                                }

                                BillUtilityActivity::class.java.simpleName -> {
                                    intentClass = BillUtilityActivity::class.java
                                }

                                BillActivity::class.java.simpleName -> {
                                    intentClass = BillActivity::class.java
                                }

                                FlightActivity::class.java.simpleName -> {
                                    intentClass = PlaneTicketActivity::class.java
                                }

                                BaseCharityActivity::class.java.simpleName -> {
                                    intentClass = BaseCharityActivity::class.java
                                }

                                CarServicesActivity::class.java.simpleName -> {
                                    intentClass = CarServicesActivity::class.java
                                }

                                InformationActivity::class.java.simpleName -> {
                                    intentClass = InformationActivity::class.java
                                }

                                BillPhoneActivity::class.java.simpleName -> {
                                    intentClass = BillPhoneActivity::class.java
                                }


                                CardToCardActivity::class.java.simpleName -> {
                                    intentClass = CardToCardActivity::class.java
                                }


                                InternetPackageActivity::class.java.simpleName -> {
                                    intentClass = InternetPackageActivity::class.java
                                }


                                MobileChargeActivity::class.java.simpleName -> {
                                    intentClass = MobileChargeActivity::class.java
                                }

                                // The top-up and internet screen (its query names its tabs and page).
                                ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity::class.java.simpleName -> {
                                    intentClass = ir.mimelin.android.ui.vitrin.phone.MobileNetAndChargeActivity::class.java
                                }

                                InviteActivity::class.java.simpleName -> {
                                    intentClass = InviteActivity::class.java
                                }


                                AddUserIdActivity::class.java.simpleName -> {
                                    intentClass = AddUserIdActivity::class.java
                                }


                                IdentityVerificationActivity::class.java.simpleName,
                                "IdentityVerifyActivity",
                                -> {
                                    intentClass =
                                        IdentityVerificationActivity::class.java
                                }


                                "SActivity" -> {
                                    intentClass = ShopActivity::class.java
                                }

                                IdentifierCodeActivity::class.java.simpleName -> {
                                    intentClass = IdentifierCodeActivity::class.java
                                }

                                AddUserIdActivity::class.java.simpleName -> {
                                    intentClass = AddUserIdActivity::class.java
                                }
                                ShareVisitCardActivity::class.java.simpleName -> {
                                    intentClass = ShareVisitCardActivity::class.java
                                }
                                else -> {
                                    intentClass = null
                                }
                            }


                            // The intent carries ACTION_VIEW, the whole uri as data, and each
                            // query parameter as a String extra. For example, activityName
                            // FlightActivity with the query from=A starts PlaneTicketActivity with
                            // the extra from = "A".
                            if (intentClass != null) {
                                val intent = Intent(
                                    context,
                                    intentClass
                                ).apply {
                                    action = Intent.ACTION_VIEW
                                    data = uri
                                    for (key in uri.queryParameterNames) {
                                        val value = uri.getQueryParameter(key)
                                        if (value != null) {
                                            putExtra(key, value)
                                        }
                                    }
                                }
                                openScreen(context, intent)
                            }
                        } catch (e: Exception) {
                            // Any exception thrown while choosing the class, building the intent
                            // or starting it sends the user to SplashActivity instead. An
                            // exception from this fallback start is not caught here.
                            openScreen(context, Intent(context, SplashActivity::class.java))
                        }

                    }
                }


            } else {
                // Web links on other hosts always pass isInAppBrowser as true, so they get a
                // Custom Tab when one can be launched.
                context.openUrl(link, true)
            }
        } else if (uri.scheme == "markupKey") {
            // Markup is applied only through a BaseActivity; from any other context this link does
            // nothing.
            if (context is BaseActivity) {
                // The markup name is the URI host. A URI without a host returns from routeLink
                // without calling applyMarkUp.
                context.applyMarkUp(
                    markup = uri.host ?: return
                )
            }
        } else if (context.getString(R.string.pay_deep_link_host) == uri.host &&
            context.getString(R.string.pay_deep_link_scheme) == uri.scheme
        ) {
            // The three query checks are independent, so each parameter present starts its own
            // MainActivity. The id parameter goes on as a transaction_id extra without task flags.
            // bimeBazaarId and purchaseId go through openMainWithExtra under their own key names.
            uri.getQueryParameter("id")?.let { id ->
                openScreen(
                    context,
                    context.intentFor<MainActivity>()
                        .setAction(Intent.ACTION_VIEW)
                        .setData(uri)
                        .putExtra("transaction_id", id)
                )
            }

            uri.getQueryParameter("bimeBazaarId")?.let { id ->
                openMainWithExtra(context, "bimeBazaarId", id, uri)

            }
            uri.getQueryParameter("purchaseId")?.let { id ->
                openMainWithExtra(context, "purchaseId", id, uri)
            }
        }
    }

    /**
     * Starts a screen with the opening animation. Base (the application) routes links too, and
     * outside an activity a new task is needed.
     */
    private fun openScreen(context: Context, intent: Intent) {
        // Kept ahead of startActivity so that the flag is on the intent when it is sent.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The options bundle makes every start through this method play open_enter on the incoming
        // screen and open_exit on the screen it covers.
        context.startActivity(
            intent,
            ActivityOptions.makeCustomAnimation(context, R.anim.open_enter, R.anim.open_exit).toBundle()
        )
    }

    /**
     * Starts MainActivity with setFlags, which replaces any flags already on the intent with
     * NEW_TASK and CLEAR_TASK, so the task MainActivity starts in is cleared first. The link URI
     * and one String extra named idName go with it. openScreen may add NEW_TASK again, and that
     * flag is already set.
     */
    fun openMainWithExtra(context: Context, idName: String, idValue: String, uri: Uri) {
        openScreen(
            context,
            context.intentFor<MainActivity>()
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .setAction(Intent.ACTION_VIEW)
                .setData(uri)
                .putExtra(idName, idValue)
        )
    }

}
