/*
 * Base inquiry screen where the user enters a licence number, VIN or plate and submits it;
 * subclasses supply the string resources and the click action. onViewCreated fills a
 * FragmentInquire layout and wires a text listener that keeps the submit button enabled only for
 * non-empty input. It then sets the input type, length limit, toolbar title and any prefilled
 * value according to the activity's carServiceType. The typed text is stored in number, and
 * submitInquiry passes it to the matching navigation method of CarServicesActivity, while onResume
 * recomputes the button state from the field.
 */
package ir.mimelin.android.ui.venesh

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.view.CarServicesActivity
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.FragmentInquire
import ui.navigation.NegativeScoreArgs
import technicalvisit.TechnicalVisitArgs
import calsatix.CalsaTixArgs

abstract class InquireFragment : CustomCarFragment() {
    /**
     * Prefill values read from the navigation arguments: the first for the VIN-based types and the
     * second for the licence type.
     */
    private var argumentNumber: String? = null
    private var negativeScoreNumber: String? = null
    /**
     * Last text reported by the edit field's listener; submitInquiry sends this value.
     */
    private var number = ""
    abstract val onButtonClick: () -> Unit
    /**
     * Flipped by customToggle; for TechnicalVisit and CalsaTix, true means the VIN description and
     * hint are shown.
     */
    var negativeScoreChecked: Boolean = true
    var technicalVisitChecked: Boolean = true
    var calsaTixChecked: Boolean = true
    abstract val edtTitleRes: Int
    abstract val descriptionRes: Int
    abstract val hintRes: Int
    abstract val buttonTextRes: Int
    lateinit var layout: FragmentInquire

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        layout = FragmentInquire(requireContext())
        return layout
    }

    /**
     * Left empty; this class does its setup in onViewCreated instead.
     */
    override fun setupViews(view: View) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three delegates are lazy, so only the one read in the matching branch of the when
        // below is resolved.
        val negativeArgs: NegativeScoreArgs by navArgs()
        val technicalArgs: TechnicalVisitArgs by navArgs()
        val accidentArgs: CalsaTixArgs by navArgs()
        layout.apply {
            tvDescription.text = getString(descriptionRes)
            etCar.setHint(getString(hintRes))
            etCar.setTitle(getString(edtTitleRes))
            btn.text = getString(buttonTextRes)
            btn.setOnClickListener { onButtonClick() }
            // Starts disabled; the text listener and the prefill branches below enable it.
            btn.isEnabled = false
            etCar.setMTextChangeListener(object : CustomEditText.TextChangeListener {
                override fun onTextChangeEnd() {}
                override fun onTextChanged(text: String?) {
                    number = text.toString()
                    // The button is enabled exactly when the reported text is non-empty.
                    btn.isEnabled = number.isNotEmpty()
                }
            })

            // The toggle switches the input between VIN and plate modes
            customToggle.setOnItemClickListener {
                // NegativeScore only flips its flag, while the other two types also swap the
                // description and the hint.
                when (mActivity.carServiceType) {
                    CarServicesActivity.CarServiceType.NegativeScore -> {
                        negativeScoreChecked = !negativeScoreChecked
                    }
                    CarServicesActivity.CarServiceType.TechnicalVisit -> {
                        technicalVisitChecked = !technicalVisitChecked
                        tvDescription.text =
                            if (technicalVisitChecked)
                                getString(R.string.car_service_description) else
                                getString(R.string.car_service_plate_description)
                        etCar.setHint(
                            if (technicalVisitChecked) getString(R.string.vin) else getString(R.string.plate))
                    }
                    CarServicesActivity.CarServiceType.CalsaTix -> {
                        calsaTixChecked = !calsaTixChecked
                        tvDescription.text =
                            if (calsaTixChecked)
                                getString(R.string.car_accidents_string) else
                                getString(R.string.car_accidents_description)
                        etCar.setHint(
                            if (calsaTixChecked) getString(R.string.vin) else getString(R.string.plate))
                    }
                }
            }
        }

        when (mActivity.carServiceType) {
            CarServicesActivity.CarServiceType.NegativeScore -> {
                // A null or empty licence number leaves the field blank and the button disabled;
                // input is numeric and capped at 11 characters.
                negativeScoreNumber = negativeArgs.licenceNumber
                if (!negativeScoreNumber.isNullOrEmpty()) {
                    layout.etCar.setText(negativeScoreNumber!!)
                    layout.btn.isEnabled = true
                }
                mActivity.setToolbarTitle(getString(R.string.inquire_negative_score_license))
                layout.etCar.setInputType(InputType.TYPE_CLASS_NUMBER)
                layout.etCar.setMaxLength(11)
            }
            CarServicesActivity.CarServiceType.TechnicalVisit -> {
                argumentNumber = technicalArgs.vinNumber
                // Unlike the licence branch, a non-null but empty VIN still enables the button
                // while leaving the field empty; VIN input is capped at 17 characters.
                if (argumentNumber != null) {
                    if (argumentNumber!!.isNotEmpty()) {
                        layout.etCar.setText(argumentNumber!!)
                    }
                    layout.btn.isEnabled = true
                }
                mActivity.setToolbarTitle(getString(R.string.inquire_technical_inspection))
                layout.etCar.setInputType(InputType.TYPE_CLASS_TEXT)
                layout.etCar.setMaxLength(17)
            }

            CarServicesActivity.CarServiceType.CalsaTix -> {
                // Same handling as TechnicalVisit, but it reads the accident arguments and sets
                // the accidents toolbar title.
                argumentNumber = accidentArgs.vinNumber
                if (argumentNumber != null) {
                    if (argumentNumber!!.isNotEmpty()) {
                        layout.etCar.setText(argumentNumber!!)
                    }
                    layout.btn.isEnabled = true
                }
                mActivity.setToolbarTitle(getString(R.string.inquire_driving_accidents))
                layout.etCar.setInputType(InputType.TYPE_CLASS_TEXT)
                layout.etCar.setMaxLength(17)
            }
        }
    }

    /**
     * Writes the number into the field only when the fragment arguments contain a non-null "data"
     * entry; the layout must already exist.
     */
    fun prefillNumber(number: String) {
        if (this.arguments?.get("data") != null) {
            layout.etCar.setText(number)
        }
    }


    /**
     * Sends the last reported number to the navigation method for the current service type; any
     * other type falls through and does nothing.
     */
    fun submitInquiry(direction: NavDirections) {
        when (mActivity.carServiceType) {
            CarServicesActivity.CarServiceType.NegativeScore -> {
                mActivity.navigateWithLicense(number, direction)
            }
            CarServicesActivity.CarServiceType.TechnicalVisit -> {
                mActivity.navigateWithVinDirection(number, direction)
            }
            CarServicesActivity.CarServiceType.CalsaTix -> {
                mActivity.navigateToVinDetails(number, direction)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val arguments =this@InquireFragment.arguments

        layout.apply {

            // Recomputes the button state from the field's current text each time the fragment
            // resumes, so the two stay consistent.
            btn.isEnabled = etCar.text.isNotEmpty()
        }
    }
}
