/*
 * Lets the user count property, life and driver damage claims on the shared request before going
 * to the next step. setupViews copies the request's values into local counters and wires a plus, a
 * minus and a label for each of the three types. A radio group either opens the counters panel or
 * moves on at once. navigate writes the counters back to the request, with zero stored as null.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.SettingsContentBindingBase
import directions.DamageCountFragmentDirections
import ir.mimelin.android.R
import app.util.hide
import app.util.show

class DamageCountFragment : ThirdPartyBaseFragment() {

    /**
     * The binding must be assigned here, because setupViews, called from onViewCreated, reads it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        SettingsContentBindingBase.inflate(layoutInflater, container, false).also {
            binding = it
        }.root

    lateinit var binding: SettingsContentBindingBase

    /**
     * These are working copies, and only navigate writes them back to the request.
     */
    private var propertyDamageCount = 0
    private var lifeDamageCount = 0
    private var driverDamageCount = 0
    private var isLoading = false

    fun setupViews() = with(binding) {
        isLoading = false
        // A missing stored value starts the counter at 0.
        propertyDamageCount = mActivity.thirdPartyRequest.propertyDamageCount?.toInt() ?: 0
        lifeDamageCount = mActivity.thirdPartyRequest.lifeDamageCount?.toInt() ?: 0
        driverDamageCount = mActivity.thirdPartyRequest.driverDamageCount?.toInt() ?: 0

        setupDamageCounter(
            imageView6, imageView8, textView7,
            damageCountType = DamageCountType.PROPERTY
        )
        setupDamageCounter(
            imageView9, imageView11, textView10,
            damageCountType = DamageCountType.LIFE
        )
        setupDamageCounter(
            imageView12, imageView14, textView13,
            damageCountType = DamageCountType.DRIVER
        )

        // Only the third radio button shows the counter panel. Any other choice hides the panel,
        // and because the panel is then not visible, navigate runs at once.
        radioGroup2.setOnCheckedChangeListener { _, checkedId ->
            TransitionManager.beginDelayedTransition(rootView)
            if (checkedId == materialRadioButton3.id)
                frameLayout5.show()
            else frameLayout5.hide()

            // A checkedId of -1 means nothing is checked, so the continue button stays disabled.
            materialButton15.isEnabled = checkedId != -1
            if (frameLayout5.visibility != View.VISIBLE) navigate()
        }

        materialButton15.setOnClickListener {
            navigate()
        }

        // The counters show their stored values from the start; each plus or minus tap rewrites
        // the text.
        isLoading = false
    }

    enum class DamageCountType {
        DRIVER, LIFE, PROPERTY
    }

    /**
     * The local refresh repaints the label and minus icon after each change. It also runs once on
     * setup, so stored values show at once.
     */
    fun setupDamageCounter(
        plusImage: ImageView, minusImage: ImageView,
        text: TextView, damageCountType: DamageCountType
    ) {
        // Shows the chosen counter and its minus icon.
        fun refresh() {
            text.text = when (damageCountType) {
                DamageCountType.DRIVER -> driverDamageCount
                DamageCountType.LIFE -> lifeDamageCount
                DamageCountType.PROPERTY -> propertyDamageCount
            }.toString()
            updateMinusImage(minusImage, damageCountType)
        }
        refresh()
        plusImage.setOnClickListener {
            when (damageCountType) {
                DamageCountType.DRIVER -> driverDamageCount++
                DamageCountType.LIFE -> lifeDamageCount++
                DamageCountType.PROPERTY -> propertyDamageCount++
            }
            refresh()
        }
        minusImage.setOnClickListener {
            when (damageCountType) {
                DamageCountType.DRIVER -> driverDamageCount.let {
                    // A minus tap at 0 changes nothing, so counts never go below zero. For
                    // example, 1 becomes 0, and 0 stays 0.
                    if (it > 0) driverDamageCount--
                }

                DamageCountType.LIFE -> lifeDamageCount.let {
                    if (it > 0) lifeDamageCount--
                }

                DamageCountType.PROPERTY -> propertyDamageCount.let {
                    if (it > 0) propertyDamageCount--
                }
            }

            refresh()
        }
    }

    /**
     * A zero count gets the primary minus icon and any higher count gets the accent one.
     */
    fun updateMinusImage(minusImage: ImageView, damageCountType: DamageCountType) {
        val condition = when (damageCountType) {
            DamageCountType.DRIVER -> driverDamageCount == 0
            DamageCountType.LIFE -> lifeDamageCount == 0
            DamageCountType.PROPERTY -> propertyDamageCount == 0
        }

        minusImage.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (condition) R.drawable.ic_minus_primary
                else R.drawable.ic_minus_accent
            )
        )
    }

    fun navigate() {
        mActivity.thirdPartyRequest.apply {
            // A count of 0 is stored as null rather than "0". For example, a driver count of 2 is
            // stored as "2", and 0 is stored as null.
            driverDamageCount = (
                if (this@DamageCountFragment.driverDamageCount != 0)
                    this@DamageCountFragment.driverDamageCount.toString()
                else null
            )
            propertyDamageCount = (
                if (this@DamageCountFragment.propertyDamageCount != 0)
                    this@DamageCountFragment.propertyDamageCount.toString()
                else null
            )
            lifeDamageCount = (
                if (this@DamageCountFragment.lifeDamageCount != 0)
                    this@DamageCountFragment.lifeDamageCount.toString()
                else null
            )
        }

        // The step moves on only after all three counts have been written to the request.
        mActivity.navigateTo(DamageCountFragmentDirections.actionToNextStep())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
