/*
 * Shows one row of an inquiry result list and fills it according to the kind of model it is given.
 * Assigning `inquiryModels` runs a type switch that writes titles, prices, logos, an optional list
 * of label/value rows and the buy button's state into the inflated layout, then resets the
 * collapsible parts. Tapping the arrow rotates it and opens or closes the details block chosen by
 * the same model type, flipping the model's `isShowingDetails` flag. `applyDetailsState` sets that
 * block and flag directly without animation. A buy tap hands the bound model to the callback given
 * through `setOnBuyButtonClick`.
 */
package ir.mimelin.android.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.transition.TransitionManager
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bill.BillWater
import app.bill.Ticket
import app.deeplink.BillType
import app.deeplink.getIconRes
import app.deeplink.InquiryAdapter
import app.deeplink.LayoutParamsFactory
import app.deeplink.Operator
import app.deeplink.TripType
import app.subscription.BillResponse
import app.subscription.PackagesResponse
import app.util.FontProvider
import app.util.disable
import app.util.enable
import app.util.formatNumber
import app.util.hide
import app.util.intDpToPxCeil
import app.util.loadRoundedImage
import app.util.setButtonLoading
import app.util.show
import app.view.tree.TextViewUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import flight.booking.FlightModel
import ir.mimelin.android.R

/**
 * Row view for the inquiry list. It has no (Context, AttributeSet) constructor, so it is built in
 * code rather than from XML, and it needs the list `rv` as the root for the expand/collapse
 * transition. Views are looked up by id on every use, and the `!!` on each lookup assumes
 * `view_inquiry_item` contains that id.
 */
@SuppressLint("ViewConstructor")
class InquiryItemView(
    context: Context,
    private val rv: RecyclerView,
) : FrameLayout(context) {

    /**
     * Passing `this` as root attaches the inflated layout as this FrameLayout's children. Click
     * wiring goes through `post`, so it runs later on the UI thread; until then, taps on the buy
     * button or the arrow do nothing.
     */
    init {
        inflate(context, R.layout.view_inquiry_item, this)
        post {
            bindClicks()
        }
    }

    /**
     * Only the buy button and the arrow get listeners. Each delegates to a private method that
     * reads `inquiryModels` when it is tapped, not when it was bound.
     */
    private fun bindClicks() {
        findViewById<MaterialButton>(R.id.btnBuy)!!.setOnClickListener {
            buyClick()
        }
        findViewById<ImageView>(R.id.ivArrow)!!.setOnClickListener {
            arrowClick()
        }
    }

    /**
     * Held until `setOnBuyButtonClick` replaces it. While it is null, buy taps are ignored.
     */
    private var onBuyButtonClick: ((InquiryAdapter.InquiryModel) -> Unit)? = null

    /**
     * Does nothing when no model is bound. Otherwise it passes the current model to the callback,
     * which may itself be absent.
     */
    private fun buyClick() {
        if (inquiryModels != null) {
            onBuyButtonClick?.invoke(inquiryModels!!)
        }
    }

    /**
     * Plays two steps in sequence: a 180° turn of the arrow, then a fade-in of the details view
     * for the bound type. When the rotation ends, the listener shows or hides that view and flips
     * `isShowingDetails`. Because each tap rebuilds its animators, taps on different rows do not
     * share any state.
     */
    private fun arrowClick() {
        // The rotation starts from the arrow's current angle and adds 180, so successive taps go
        // 0→180 and then 180→360. The setter resets the angle to 0, and `applyDetailsState` sets
        // it to 0 or 180.
        val rotateIcon =
            ObjectAnimator.ofFloat(
                this.findViewById<ImageView>(R.id.ivArrow),
                "rotation",
                findViewById<ImageView>(R.id.ivArrow)!!.rotation,
                findViewById<ImageView>(R.id.ivArrow)!!.rotation + 180,
            )
        // The three fades below cover the three possible details views. The `when` further down
        // puts only one of them into the set; the other two are never started.
        val showInfoReveal =
            ObjectAnimator.ofFloat(this.findViewById<LinearLayout>(R.id.llInternetInfo), "alpha", 0f, 1f)
        val showInfoRevealRecyclerView =
            ObjectAnimator.ofFloat(this.findViewById<RecyclerView>(R.id.rvInfo), "alpha", 0f, 1f)

        val showFlightReveal =
            ObjectAnimator.ofFloat(this.findViewById<ConstraintLayout>(R.id.layoutFlight), "alpha", 0f, 1f)
        val animatorSet = AnimatorSet()

        // Each step lasts 150 ms, so one tap takes 300 ms in total: 150 ms of rotation, then 150
        // ms of fade.
        rotateIcon.duration = 150
        showInfoReveal.duration = 150
        showInfoRevealRecyclerView.duration = 150
        showFlightReveal.duration = 150

        // The details view is chosen by type: OperatorItem uses the internet info block,
        // ProductItem uses the flight layout, and every other type uses the `rvInfo` list. A null
        // model also falls into the `else` branch here.
        when (inquiryModels) {
            is InquiryAdapter.InquiryModel.OperatorItem -> {
                animatorSet.playSequentially(rotateIcon, showInfoReveal)
            }
            is InquiryAdapter.InquiryModel.ProductItem -> {
                animatorSet.playSequentially(rotateIcon, showFlightReveal)
            }
            else -> {
                animatorSet.playSequentially(rotateIcon, showInfoRevealRecyclerView)
            }
        }
        // The listener is attached to the rotation, not to the set. So the details view changes
        // visibility when the turn finishes and before the fade starts.
        rotateIcon.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                when (inquiryModels) {
                    is InquiryAdapter.InquiryModel.OperatorItem -> {
                        // The flag still holds the state from before the tap. If the details are
                        // showing, the view is hidden and its alpha zeroed. Otherwise it is shown,
                        // and the fade that follows raises its alpha from 0 to 1.
                        if (inquiryModels?.isShowingDetails == true) {
                            findViewById<LinearLayout>(R.id.llInternetInfo)!!.hide()
                            findViewById<LinearLayout>(R.id.llInternetInfo)!!.alpha = 0f
                        } else {
                            findViewById<LinearLayout>(R.id.llInternetInfo)!!.show()
                        }
                    }
                    is InquiryAdapter.InquiryModel.ProductItem -> {
                        if (inquiryModels?.isShowingDetails == true) {
                            findViewById<ConstraintLayout>(R.id.layoutFlight)!!.hide()
                            findViewById<ConstraintLayout>(R.id.layoutFlight)!!.alpha = 0f
                        } else {
                            findViewById<ConstraintLayout>(R.id.layoutFlight)!!.show()
                        }
                    }

                    // With no model, no view changes, and the safe calls below leave the flag
                    // untouched.
                    null -> {
                    }

                    else -> {
                        if (inquiryModels?.isShowingDetails == true) {
                            findViewById<RecyclerView>(R.id.rvInfo)!!.hide()
                            findViewById<RecyclerView>(R.id.rvInfo)!!.alpha = 0f
                        } else {
                            findViewById<RecyclerView>(R.id.rvInfo)!!.show()
                        }
                    }
                }
                // Asks the framework to animate the layout changes of `rv` on its next layout
                // pass, such as this row growing or shrinking after the visibility change above.
                TransitionManager.beginDelayedTransition(rv)
                // The flag flips only after the branches above have read it. A missing value
                // counts as false, so the first tap on a fresh model opens the details.
                inquiryModels?.isShowingDetails =
                    !(inquiryModels?.isShowingDetails ?: false)
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        // The listener must already be attached here, so it is in place when the sequence begins.
        animatorSet.start()
    }

    /**
     * Binding entry point. The getter returns the model from the last assignment. Because `field`
     * is written only at the end of the setter, any `inquiryModels` read during the type switch
     * still sees the previous model.
     */
    var inquiryModels: InquiryAdapter.InquiryModel? = null
        set(value) {
            // One catch covers every branch. An exception stops the branch at the failing step,
            // and views it had not reached keep whatever the previous bind wrote.
            try {
                when (value) {
                    is InquiryAdapter.InquiryModel.PlanItem -> {
                        val model = (value as InquiryAdapter.InquiryModel.PlanItem).data
                        // The water bill, mobile bill and gas bill branches share the same steps
                        // and differ only in title string, logo and order of steps. The title is a
                        // fixed string resource, and the subtitle is the bill id after a fixed
                        // label.
                        findViewById<SpannableTextView>(R.id.tvTitle)!!.text = context.getString(
                            R.string.water_bill
                        )
                        findViewById<TextView>(R.id.tvSubTitle)!!.text = "شناسه: ${model.billId}"
                        // The extra line is shown only when there is an owner name. An empty name
                        // hides it.
                        if (model.ownerName.isNotEmpty()) {
                            findViewById<TextView>(R.id.tvMoreInfo)!!.show()
                            findViewById<TextView>(R.id.tvMoreInfo)!!.text =
                                "%s %s".format("نام صاحب قبض: ", model.ownerName)
                        } else findViewById<TextView>(R.id.tvMoreInfo)!!.hide()
                        // A new vertical, non-reversed layout manager is set on every bind.
                        findViewById<RecyclerView>(R.id.rvInfo)!!.layoutManager =
                            LinearLayoutManager(
                                context,
                                RecyclerView.VERTICAL,
                                false
                            )
                        // Detail rows are added in a fixed order: owner name, current reading
                        // date, previous reading date, address, and then every entry of
                        // `model.extraInfo`. Empty strings are skipped. Example: an owner name,
                        // two empty dates, an address and two extras give four rows.
                        val listOfInfo = arrayListOf<BillWater.ExtraInfo>()
                        if (model.ownerName.isNotEmpty()) {
                            listOfInfo.add(BillWater.ExtraInfo("نام صاحب قبض", model.ownerName))
                        }
                        if (model.currentDate.isNotEmpty()) {
                            listOfInfo.add(
                                BillWater.ExtraInfo(
                                    "تاریخ قرائت فعلی",
                                    model.currentDate
                                )
                            )
                        }
                        if (model.previousDate.isNotEmpty()) {
                            listOfInfo.add(
                                BillWater.ExtraInfo(
                                    "تاریخ قرائت پیشین",
                                    model.previousDate
                                )
                            )
                        }
                        if (model.address.isNotEmpty()) {
                            listOfInfo.add(BillWater.ExtraInfo("آدرس", model.address))
                        }
                        listOfInfo.addAll(model.extraInfo)
                        // With no rows there is nothing to expand, so the arrow is hidden;
                        // otherwise it is shown.
                        if (listOfInfo.isEmpty()) findViewById<ImageView>(R.id.ivArrow)!!.hide()
                        else findViewById<ImageView>(R.id.ivArrow)!!.show()


                        // A new adapter is set on every bind, so the list shows exactly this
                        // model's rows, numbered from position 0.
                        findViewById<RecyclerView>(R.id.rvInfo)!!.adapter =
                            ExtraInfoAdapter(listOfInfo)

                        // The Int price is widened to Long for `formatNumber`.
                        findViewById<TextView>(R.id.tvPrice)!!.text =
                            model.price.let { formatNumber(it.toLong()) }
                        findViewById<ImageView>(R.id.ivLogo)!!.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.water_1
                            )
                        )
                        // A price of exactly 0 disables the button and shows the closed-bill
                        // label. Any other value, including a negative one, enables it with the
                        // pay label.
                        if (model.price == 0) {
                            findViewById<MaterialButton>(R.id.btnBuy)!!.disable()
                            findViewById<MaterialButton>(R.id.btnBuy)!!.text =
                                context.getString(R.string.closed_bill)
                        } else {
                            findViewById<MaterialButton>(R.id.btnBuy)!!.enable()
                            findViewById<MaterialButton>(R.id.btnBuy)!!.text =
                                context.getString(R.string.pay_bill)
                        }
                    }
                    is InquiryAdapter.InquiryModel.DeviceItem -> {
                        // Same steps as the water bill with the mobile-bill title and icon, except
                        // that the button is set before the price and logo.
                        val model = (value as InquiryAdapter.InquiryModel.DeviceItem).data
                        findViewById<SpannableTextView>(R.id.tvTitle)!!.text = context.getString(
                            R.string.mobile_bill
                        )
                        findViewById<TextView>(R.id.tvSubTitle)!!.text = "شناسه: ${model.billId}"
                        if (model.ownerName.isNotEmpty()) {
                            findViewById<TextView>(R.id.tvMoreInfo)!!.show()
                            findViewById<TextView>(R.id.tvMoreInfo)!!.text =
                                "%s %s".format("نام صاحب قبض: ", model.ownerName)
                        } else findViewById<TextView>(R.id.tvMoreInfo)!!.hide()
                        findViewById<RecyclerView>(R.id.rvInfo)!!.layoutManager =
                            LinearLayoutManager(
                                context,
                                RecyclerView.VERTICAL,
                                false
                            )
                        val listOfInfo = arrayListOf<BillWater.ExtraInfo>()
                        if (model.ownerName.isNotEmpty()) {
                            listOfInfo.add(BillWater.ExtraInfo("نام صاحب قبض", model.ownerName))
                        }
                        if (model.currentDate.isNotEmpty()) {
                            listOfInfo.add(
                                BillWater.ExtraInfo(
                                    "تاریخ قرائت فعلی",
                                    model.currentDate
                                )
                            )
                        }
                        if (model.previousDate.isNotEmpty()) {
                            listOfInfo.add(
                                BillWater.ExtraInfo(
                                    "تاریخ قرائت پیشین",
                                    model.previousDate
                                )
                            )
                        }
                        if (model.address.isNotEmpty()) {
                            listOfInfo.add(BillWater.ExtraInfo("آدرس", model.address))
                        }
                        listOfInfo.addAll(model.extraInfo)
                        if (listOfInfo.isEmpty()) findViewById<ImageView>(R.id.ivArrow)!!.hide()
                        else findViewById<ImageView>(R.id.ivArrow)!!.show()

                        findViewById<RecyclerView>(R.id.rvInfo)!!.adapter =
                            ExtraInfoAdapter(listOfInfo)

                        if (model.price == 0) {
                            findViewById<MaterialButton>(R.id.btnBuy)!!.disable()
                            findViewById<MaterialButton>(R.id.btnBuy)!!.text =
                                context.getString(R.string.closed_bill)
                        } else {
                            findViewById<MaterialButton>(R.id.btnBuy)!!.enable()
                            findViewById<MaterialButton>(R.id.btnBuy)!!.text =
                                context.getString(R.string.pay_bill)
                        }

                        findViewById<TextView>(R.id.tvPrice)!!.text =
                            model.price.let { formatNumber(it.toLong()) }


                        findViewById<ImageView>(R.id.ivLogo)!!.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_mobile_bill
                            )
                        )
                    }
                    is InquiryAdapter.InquiryModel.SimItem -> {
                        // Same steps as the water bill with the gas-bill title and icon.
                        val model = (value as InquiryAdapter.InquiryModel.SimItem).data
                        findViewById<SpannableTextView>(R.id.tvTitle)!!.text = context.getString(
                            R.string.gas_bill
                        )
                        findViewById<TextView>(R.id.tvSubTitle)!!.text = "شناسه: ${model.billId}"
                        if (model.ownerName.isNotEmpty()) {
                            findViewById<TextView>(R.id.tvMoreInfo)!!.show()
                            findViewById<TextView>(R.id.tvMoreInfo)!!.text =
                                "%s %s".format("نام صاحب قبض: ", model.ownerName)
                        } else findViewById<TextView>(R.id.tvMoreInfo)!!.hide()
                        findViewById<RecyclerView>(R.id.rvInfo)!!.layoutManager =
                            LinearLayoutManager(
                                context,
                                RecyclerView.VERTICAL,
                                false
                            )
                        val listOfInfo = arrayListOf<BillWater.ExtraInfo>()
                        if (model.ownerName.isNotEmpty()) {
                            listOfInfo.add(BillWater.ExtraInfo("نام صاحب قبض", model.ownerName))
                        }
                        if (model.currentDate.isNotEmpty()) {
                            listOfInfo.add(
                                BillWater.ExtraInfo(
                                    "تاریخ قرائت فعلی",
                                    model.currentDate
                                )
                            )
                        }
                        if (model.previousDate.isNotEmpty()) {
                            listOfInfo.add(
                                BillWater.ExtraInfo(
                                    "تاریخ قرائت پیشین",
                                    model.previousDate
                                )
                            )
                        }
                        if (model.address.isNotEmpty()) {
                            listOfInfo.add(BillWater.ExtraInfo("آدرس", model.address))
                        }
                        listOfInfo.addAll(model.extraInfo)
                        if (listOfInfo.isEmpty()) findViewById<ImageView>(R.id.ivArrow)!!.hide()
                        else findViewById<ImageView>(R.id.ivArrow)!!.show()

                        findViewById<RecyclerView>(R.id.rvInfo)!!.adapter =
                            ExtraInfoAdapter(listOfInfo)

                        findViewById<TextView>(R.id.tvPrice)!!.text =
                            model.price.let { formatNumber(it.toLong()) }
                        findViewById<ImageView>(R.id.ivLogo)!!.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_gas_fire
                            )
                        )
                        if (model.price == 0) {
                            findViewById<MaterialButton>(R.id.btnBuy)!!.disable()
                            findViewById<MaterialButton>(R.id.btnBuy)!!.text =
                                context.getString(R.string.closed_bill)
                        } else {
                            findViewById<MaterialButton>(R.id.btnBuy)!!.enable()
                            findViewById<MaterialButton>(R.id.btnBuy)!!.text =
                                context.getString(R.string.pay_bill)
                        }

                    }
                    is InquiryAdapter.InquiryModel.CardInfoItem -> {
                        // The title joins a fixed string resource, " - " and the model's Persian
                        // description. Unlike the bill branches, this one never changes
                        // `tvMoreInfo`, so that view keeps its state from the previous bind.
                        val model = (value as InquiryAdapter.InquiryModel.CardInfoItem).data
                        findViewById<SpannableTextView>(R.id.tvTitle)!!.text = context.getString(
                            R.string.mobile_recharge_method
                        ) + " - " + model.persianDescription

                        findViewById<TextView>(R.id.tvSubTitle)!!.text =
                            "شناسه: ${model.billId}".orEmpty()
                        findViewById<RecyclerView>(R.id.rvInfo)!!.layoutManager =
                            LinearLayoutManager(
                                context,
                                RecyclerView.VERTICAL,
                                false
                            )
                        // The detail rows come only from `model.extraInfo`. With none, the arrow
                        // is hidden.
                        val listOfInfo = arrayListOf<BillWater.ExtraInfo>()

                        listOfInfo.addAll(model.extraInfo)
                        if (listOfInfo.isEmpty()) findViewById<ImageView>(R.id.ivArrow)!!.hide()
                        else findViewById<ImageView>(R.id.ivArrow)!!.show()

                        findViewById<RecyclerView>(R.id.rvInfo)!!.adapter =
                            ExtraInfoAdapter(listOfInfo)

                        findViewById<TextView>(R.id.tvPrice)!!.text =
                            model.price.let { formatNumber(it.toLong()) }
                        // The logo changes only when `phoneInfo` is present; otherwise the
                        // previous bind's logo stays. If `getLogoRes` returns null, the `!!`
                        // throws into the outer catch, and the button update below is skipped for
                        // this bind.
                        if (model.phoneInfo != null) {
                            findViewById<ImageView>(R.id.ivLogo)!!.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    Operator.getLogoRes(
                                        model.phoneInfo
                                    )!!
                                )
                            )
                        }
                        if (model.price == 0) {
                            findViewById<MaterialButton>(R.id.btnBuy)!!.disable()
                            findViewById<MaterialButton>(R.id.btnBuy)!!.text =
                                context.getString(R.string.closed_bill)
                        } else {
                            findViewById<MaterialButton>(R.id.btnBuy)!!.enable()
                            findViewById<MaterialButton>(R.id.btnBuy)!!.text =
                                context.getString(R.string.pay_bill)
                        }
                    }

                    is InquiryAdapter.InquiryModel.CardItem -> {
                        // Same steps as the card-info branch, with the internet-package title and
                        // a fixed internet-package icon.
                        val model = (value as InquiryAdapter.InquiryModel.CardItem).data
                        findViewById<SpannableTextView>(R.id.tvTitle)!!.text = context.getString(
                            R.string.internet_package
                        ) + " - " + model.persianDescription

                        findViewById<TextView>(R.id.tvSubTitle)!!.text =
                            "شناسه: ${model.billId}".orEmpty()
                        findViewById<RecyclerView>(R.id.rvInfo)!!.layoutManager =
                            LinearLayoutManager(
                                context,
                                RecyclerView.VERTICAL,
                                false
                            )
                        val listOfInfo = arrayListOf<BillWater.ExtraInfo>()

                        listOfInfo.addAll(model.extraInfo)
                        if (listOfInfo.isEmpty()) findViewById<ImageView>(R.id.ivArrow)!!.hide()
                        else findViewById<ImageView>(R.id.ivArrow)!!.show()

                        findViewById<RecyclerView>(R.id.rvInfo)!!.adapter =
                            ExtraInfoAdapter(listOfInfo)

                        findViewById<TextView>(R.id.tvPrice)!!.text =
                            model.price.let { formatNumber(it.toLong()) }
                        findViewById<ImageView>(R.id.ivLogo)!!.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.ic_internet_package
                            )
                        )
                        if (model.price == 0) {
                            findViewById<MaterialButton>(R.id.btnBuy)!!.disable()
                            findViewById<MaterialButton>(R.id.btnBuy)!!.text =
                                context.getString(R.string.closed_bill)
                        } else {
                            findViewById<MaterialButton>(R.id.btnBuy)!!.enable()
                            findViewById<MaterialButton>(R.id.btnBuy)!!.text =
                                context.getString(R.string.pay_bill)
                        }
                    }
                    is InquiryAdapter.InquiryModel.BillItem -> {
                        // The data is cast to `Ticket`. If the cast fails, the outer catch ends
                        // the branch before any view is written.
                        val model = (value.data) as Ticket
                        findViewById<SpannableTextView>(R.id.tvTitle)!!.text =
                            model.description

                        // Here the subtitle shows the ticket's Persian date instead of an id.
                        findViewById<TextView>(R.id.tvSubTitle)!!.text = "تاریخ: ${model.persianDate}"

                        findViewById<TextView>(R.id.tvPrice)!!.text =
                            model.price.let { formatNumber(it.toLong()) }
                        // The icon lookup has its own catch. A failed lookup only leaves the
                        // previous logo, and the rest of the branch still runs.
                        try {
                            findViewById<ImageView>(R.id.ivLogo)!!.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    BillType.getIconRes(model.type)
                                )
                            )
                        } catch (e: Exception) {

                        }

                        // Rows are added in order: bill id, payment id, city, location, skipping
                        // any that are empty. Example: a ticket with only a bill id and a city
                        // gives two rows, and the arrow stays visible.
                        val listOfInfo = arrayListOf<BillWater.ExtraInfo>()

                        if (model.billId.isNotEmpty()) {
                            listOfInfo.add(BillWater.ExtraInfo("شناسه قبض", model.billId))
                        }
                        if (model.paymentId.isNotEmpty()) {
                            listOfInfo.add(
                                BillWater.ExtraInfo(
                                    "شناسه پرداخت",
                                    model.paymentId
                                )
                            )
                        }
                        if (model.city.isNotEmpty()) {
                            listOfInfo.add(
                                BillWater.ExtraInfo(
                                    "شهر",
                                    model.city
                                )
                            )
                        }
                        if (model.location.isNotEmpty()) {
                            listOfInfo.add(BillWater.ExtraInfo("مکان", model.location))
                        }
                        if (listOfInfo.isEmpty()) findViewById<ImageView>(R.id.ivArrow)!!.hide()
                        else findViewById<ImageView>(R.id.ivArrow)!!.show()

                        // The layout manager is set after the rows are built. The order does not
                        // matter, because the adapter is attached only afterwards.
                        findViewById<RecyclerView>(R.id.rvInfo)!!.layoutManager =
                            LinearLayoutManager(
                                context,
                                RecyclerView.VERTICAL,
                                false
                            )

                        findViewById<RecyclerView>(R.id.rvInfo)!!.adapter =
                            ExtraInfoAdapter(listOfInfo)

                        // This branch never checks the price. The button is always enabled with
                        // the pay label.
                        findViewById<MaterialButton>(R.id.btnBuy)!!.enable()
                        findViewById<MaterialButton>(R.id.btnBuy)!!.setText(R.string.pay_bill)
                    }
                    is InquiryAdapter.InquiryModel.TransferItem -> {
                        // The data is cast to `BillResponse.PriceOption`, and its `getTitle()`
                        // becomes the row title.
                        val model = (value.data) as BillResponse.PriceOption
                        findViewById<SpannableTextView>(R.id.tvTitle)!!.text = model.getTitle()

                        findViewById<RecyclerView>(R.id.rvInfo)!!.layoutManager =
                            LinearLayoutManager(
                                context,
                                RecyclerView.VERTICAL,
                                false
                            )

                        val listOfInfo = arrayListOf<BillWater.ExtraInfo>()

                        if (listOfInfo.isEmpty()) findViewById<ImageView>(R.id.ivArrow)!!.hide()

                        findViewById<RecyclerView>(R.id.rvInfo)!!.adapter =
                            ExtraInfoAdapter(listOfInfo)

                        // A null type is passed on as an empty string. The logo changes only for a
                        // nonzero id, because 0 is never a valid Android resource id.
                        val res = BillType.getIconRes(model.type ?: "")
                        if (res != 0) {
                            findViewById<ImageView>(R.id.ivLogo)!!.setImageDrawable(
                                ContextCompat.getDrawable(context, res)
                            )
                        }

                        // `priceToman` is nullable and is passed to `formatNumber` as it is.
                        findViewById<TextView>(R.id.tvPrice)!!.text =
                            formatNumber(model.priceToman?.toLong())
                        findViewById<MaterialButton>(R.id.btnBuy)!!.enable()
                        findViewById<MaterialButton>(R.id.btnBuy)!!.setText(R.string.pay_bill)

                    }
                    is InquiryAdapter.InquiryModel.OperatorItem -> {
                        // This branch has its own catch, so a failed cast leaves the row partly
                        // filled without reaching the outer handler. It never touches the button,
                        // the arrow or `rvInfo`.
                        try {
                            val model = (value.data) as PackagesResponse.ServicePackage
                            // Package rows hide the logo view.
                            findViewById<ImageView>(R.id.ivLogo)!!.hide()
                            findViewById<SpannableTextView>(R.id.tvTitle)!!.text = model.title

                            findViewById<TextView>(R.id.tvSubTitle)!!.text =
                                "بسته اینترنت - ${model.period}"
                            findViewById<TextView>(R.id.tvPackageInfo)!!.text = model.title

                            // The price is written only when `priceToman` is present. Otherwise
                            // `tvPrice` keeps the previous bind's text.
                            model.priceToman?.let {
                                findViewById<TextView>(R.id.tvPrice)!!.text =
                                    formatNumber(it.toLong())
                            }
                        } catch (e: Exception) {

                        }
                    }
                    is InquiryAdapter.InquiryModel.ProductItem -> {
                        // Flight rows show the class card, the type card and the flight info block
                        // before filling them.
                        findViewById<MaterialCardView>(R.id.cardFlightClass)!!.show()
                        findViewById<MaterialCardView>(R.id.cardFlightType)!!.show()
                        findViewById<LinearLayout>(R.id.llFlightInfo)!!.show()

                        val model = value.data as FlightModel
                        // `flightNumber` holds the airplane name, or an empty string when there is
                        // none. It feeds both the title and `tvAirPlane`.
                        val flightNumber = model.airPlane?.name.orEmpty()
                        val airline = model.airLine?.logoUrl.orEmpty()
                        findViewById<ImageView>(R.id.ivLogo)!!.loadRoundedImage(airline)
                        // The main text is the airline name followed by `flightNumber` between
                        // asterisks. An empty name still produces the two asterisks.
                        findViewById<SpannableTextView>(R.id.tvTitle)!!.setMainText(
                            "${model.airLine?.name.orEmpty()}*${if (flightNumber == "") "" else flightNumber}*")
                        // The seat class string is resolved through
                        // `FlightModel.SeatClass.persianNameResFor`, with a missing class passed
                        // as an empty string.
                        val flightClass =
                            context.getString(FlightModel.SeatClass.persianNameResFor(model.properties?.seatClass.orEmpty()))
                                ?: ""
                        findViewById<TextView>(R.id.tvFlightClassMark)!!.text = flightClass
                        // A missing capacity is shown as 0 in the seat-capacity text, which is
                        // parsed as HTML.
                        val capacity = (value.data as FlightModel).capacity ?: 0
                        findViewById<TextView>(R.id.tvSubTitle)!!.text = Html.fromHtml(
                            context.getString(
                                R.string.seat_capacity,
                                capacity
                            )
                        )
                        // The same flight-kind string fills both `tvFlightType` and
                        // `tvFlightTypeMark`.
                        val flightType = model.properties?.flightType.orEmpty()
                        findViewById<TextView>(R.id.tvFlightType)!!.text =
                            context.getString(FlightModel.FlightKind.persianNameResFor(flightType))
                        findViewById<TextView>(R.id.tvFlightTypeMark)!!.text =
                            context.getString(FlightModel.FlightKind.persianNameResFor(flightType))
                        // Each region appears in two places, a city-name view and a short label. A
                        // missing departure region shows "-", and a missing arrival region shows
                        // "_".
                        findViewById<TextView>(R.id.tvDepartureCityName)!!.text =
                            model.departure?.region
                                ?: "-"

                        findViewById<TextView>(R.id.tvDestinationCityName)!!.text =
                            model.arrival?.region
                                ?: "_"
                        findViewById<AppCompatTextView>(R.id.tvDestination)!!.text =
                            model.arrival?.region
                                ?: "_"
                        findViewById<AppCompatTextView>(R.id.tvDeparture)!!.text =
                            model.departure?.region
                                ?: "-"
                        // The departure time is written to two views and the arrival time to two
                        // others.
                        findViewById<TextView>(R.id.tvDepartureTime)!!.text = model.departureTime

                        findViewById<TextView>(R.id.tvLandingTime)!!.text = model.arraivalTime
                        findViewById<TextView>(R.id.tvDestinationTime)!!.text = model.arraivalTime
                        findViewById<TextView>(R.id.tvDepartureInfoTime)!!.text = model.departureTime
                        // The headline price is the adult fare.
                        findViewById<TextView>(R.id.tvPrice)!!.text =
                            model.pricing?.adult?.let { formatNumber(it.toLong()) }
                        findViewById<TextView>(R.id.tvAirPlane)!!.text =
                            if (flightNumber.isNotEmpty()) flightNumber else "-"
                        findViewById<TextView>(R.id.tvFlightNumber)!!.text =
                            model.flightNumber

                        // Each passenger price is followed by the thousand-toman unit string.
                        findViewById<TextView>(R.id.tvAdultPrice)!!.text =
                            "${model.pricing?.adult?.let { formatNumber(it.toLong()) }} ${context.getString(R.string.thousand_toman)}"

                        findViewById<TextView>(R.id.tvInfantPrice)!!.text =
                            "${model.pricing?.infant?.let { formatNumber(it.toLong()) }} ${context.getString(R.string.thousand_toman)}"

                        findViewById<TextView>(R.id.tvChildPrice)!!.text =
                            "${model.pricing?.child?.let { formatNumber(it.toLong()) }} ${context.getString(R.string.thousand_toman)}"

                        // Terminal views show the airport names, or an empty string when the
                        // departure or arrival is missing.
                        findViewById<TextView>(R.id.tvDestinationTerminal)!!.text =
                            model.arrival?.name ?: ""

                        findViewById<TextView>(R.id.tvDepartureTerminal)!!.text =
                            model.departure?.name ?: ""



                        // The button is enabled unless capacity is exactly 0.
                        findViewById<MaterialButton>(R.id.btnBuy)!!.isEnabled =
                            (value.data as FlightModel).capacity != 0
                        // On a round trip, a `valid` flight gets the choose-departure label.
                        // Otherwise a `selected` flight gets the choose-return label, and a flight
                        // that is neither keeps the button's previous text. Any other trip type
                        // gets the select-ticket label.
                        if (value.info.tripType == TripType.ROUND_TRIP) {
                            if ((value.data as FlightModel).valid) {
                                findViewById<MaterialButton>(R.id.btnBuy)!!.text =
                                    context.getString(R.string.choose_departure)

                            } else if ((value.data as FlightModel).selected) {
                                findViewById<MaterialButton>(R.id.btnBuy)!!.text =
                                    context.getString(R.string.choose_return)
                            }

                        } else
                            findViewById<MaterialButton>(R.id.btnBuy)!!.text =
                                context.getString(R.string.select_ticket)

                    }
                    // A null model writes nothing into the views, but the resets below still run.
                    null -> {}
                }
            } catch (e: Exception) {
            }

            // After every bind, even one that threw, the internet info block is hidden and the
            // arrow returns to 0°, whatever the new model's type.
            findViewById<LinearLayout>(R.id.llInternetInfo)!!.hide()
            findViewById<ImageView>(R.id.ivArrow)!!.rotation = 0f
            // Written last, so the model is stored even when its branch failed partway.
            field = value
        }

    /**
     * Applies a details state pushed to every row: true collapses the details block of the bound
     * model's type and points the arrow down, false opens it.
     */
    fun applyDetailsState(collapse: Boolean) {
        // Picks the same details view per type as `arrowClick`, so both paths open and close the
        // same block.
        val details: android.view.View = when (inquiryModels) {
            is InquiryAdapter.InquiryModel.OperatorItem -> findViewById<LinearLayout>(R.id.llInternetInfo)!!
            is InquiryAdapter.InquiryModel.ProductItem -> findViewById<ConstraintLayout>(R.id.layoutFlight)!!
            else -> findViewById<RecyclerView>(R.id.rvInfo)!!
        }
        // The end state is set directly with no animation. Alpha is set together with visibility
        // so that a later fade starts from a matching value.
        if (collapse) {
            details.hide()
            details.alpha = 0f
            findViewById<ImageView>(R.id.ivArrow)!!.rotation = 0f
        } else {
            details.show()
            details.alpha = 1f
            findViewById<ImageView>(R.id.ivArrow)!!.rotation = 180f
        }
        // Keeping the flag in step means the next arrow tap toggles from this state. With no model
        // bound, the flag is not written.
        inquiryModels?.isShowingDetails = !collapse
    }

    /**
     * Passes the loading state to the buy button through `setButtonLoading`.
     */
    fun setBuyLoading(isLoading: Boolean) {
        findViewById<MaterialButton>(R.id.btnBuy)!!.setButtonLoading(isLoading)
    }

    /**
     * Replaces any earlier callback. Only the latest one is invoked.
     */
    fun setOnBuyButtonClick(onBuyButtonClick: (InquiryAdapter.InquiryModel) -> Unit) {
        this.onBuyButtonClick = onBuyButtonClick
    }

    /**
     * Lists label/value pairs as one-line rows. The list is fixed when the adapter is built, and
     * its size is the item count.
     */
    class ExtraInfoAdapter(private val list: List<BillWater.ExtraInfo>) :
        RecyclerView.Adapter<ExtraInfoAdapter.ExtraInfoViewHolder>() {
        /**
         * Each holder starts with an empty LinearLayout created in code. Its children are built in
         * `bind`, not here.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExtraInfoViewHolder {
            return ExtraInfoViewHolder(LinearLayout(parent.context))
        }

        override fun onBindViewHolder(holder: ExtraInfoViewHolder, position: Int) {
            // Even positions get the coloured background, so rows 0, 2 and 4 are tinted and rows 1
            // and 3 are not.
            holder.bind(list[position], position % 2 == 0)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * The holder keeps only its root layout. Both text views are created anew on every bind.
         */
        class ExtraInfoViewHolder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
            /**
             * Builds the title and description views, clears the row, and adds both with their
             * layout params.
             */
            fun bind(extraInfo: BillWater.ExtraInfo, isColoredBackground: Boolean) {
                // The title is right-aligned in the secondary text colour, limited to one line and
                // ellipsized at the end.
                val titleTv = TextView(layout.context).apply {
                    setTypeface(FontProvider.getRegularFont(context))
                    textSize = 12f
                    gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
                    text = extraInfo.title
                    setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
                    TextViewUtils.limitLines(this, 1)
                    ellipsize = TextUtils.TruncateAt.END
                }
                // The description is left-aligned in the primary text colour, limited to one line
                // and ellipsized at the end.
                val descriptionTv = TextView(layout.context).apply {
                    setTypeface(FontProvider.getRegularFont(context))
                    textSize = 12f
                    gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                    setTextColor(ContextCompat.getColor(context, R.color.text))
                    text = extraInfo.description
                    TextViewUtils.limitLines(this, 1)
                    ellipsize = TextUtils.TruncateAt.END
                }
                layout.apply {
                    // A recycled row still holds the views of its last bind.
                    removeAllViews()
                    // Vertical padding is 4 passed through `intDpToPxCeil`, top and bottom.
                    setPadding(0, intDpToPxCeil(4), 0, intDpToPxCeil(4))

                    // The background colour is set only when the flag is true.
                    if (isColoredBackground)
                        setBackgroundColor(ContextCompat.getColor(context, R.color.background))
                    // The description gets zero width and weight 1, so it takes whatever width the
                    // title leaves.
                    addView(
                        descriptionTv,
                        LayoutParamsFactory.createLinearParamsFull(
                            0,
                            LayoutParamsFactory.wrapContent,
                            1f,
                            Gravity.LEFT or Gravity.CENTER_VERTICAL,
                            16
                        )
                    )
                    // The title wraps its content and gets a right margin of 16 passed to
                    // `LayoutParamsFactory`.
                    addView(
                        titleTv,
                        LayoutParamsFactory.createLinearParamsGravityMargins(
                            LayoutParamsFactory.wrapContent,
                            LayoutParamsFactory.wrapContent,
                            Gravity.RIGHT or Gravity.CENTER_VERTICAL,
                            rightMargin = 16
                        )
                    )
                    // Each row spans the full list width, and its height wraps its content.
                    layoutParams = LayoutParamsFactory.createLinearParamsGravity(
                        LayoutParamsFactory.matchParent,
                        LayoutParamsFactory.wrapContent,
                        Gravity.CENTER
                    )
                }
            }
        }
    }
}
