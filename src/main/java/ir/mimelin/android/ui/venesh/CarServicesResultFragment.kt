/*
 * Base screen that shows one car-service inquiry result inside a CarCertificateItem view;
 * subclasses supply the title, two labelled values, a number and a description, and setupViews
 * copies them into the view. The service type held by the hosting CarServicesActivity picks the
 * toolbar title, how the description rows look, how the values are coloured and which icon is
 * shown. The icon choice also depends on the isCarSelected navigation argument. onCreateView must
 * run before setupViews, because setupViews writes into the layout that onCreateView creates.
 */
package ir.mimelin.android.ui.venesh

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.util.getContextColor
import ir.mimelin.android.R
import ir.mimelin.android.ui.venesh.view.CarServicesActivity
import ir.mimelin.android.widget.CarCertificateItem
import ui.navigation.CarServicesArgs

abstract class CarServicesResultFragment : CustomCarFragment() {
    abstract val title: String
    abstract val titleRight: String
    abstract val titleRightValue: String
    abstract val titleLeft: String
    abstract val titleLeftValue: String
    abstract val number: String
    abstract val descriptValue: String
    /**
     * Created in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var layout: CarCertificateItem

    /**
     * Both flags are set only in setupViews from isCarSelected; false swaps the default icon for
     * the door icon.
     */
    var showRightIcon: Boolean = true
        private set
    var showLeftIcon: Boolean = true
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        layout = CarCertificateItem(requireContext())
        return layout
    }

    override fun setupViews(view: View) {
        // navArgs is a lazy delegate, so the fragment arguments are parsed on first read in the
        // next lines.
        val args: CarServicesArgs by navArgs()
        val argsLeft: CarServicesArgs by navArgs()
        showRightIcon = args.isCarSelected
        showLeftIcon = argsLeft.isCarSelected
        when (mActivity.carServiceType) {
            CarServicesActivity.CarServiceType.NegativeScore -> mActivity.setToolbarTitle(getString(R.string.inquire_negative_score_license))
            CarServicesActivity.CarServiceType.TechnicalVisit -> mActivity.setToolbarTitle(getString(R.string.inquire_technical_inspection))
            else -> {}
        }
        with(layout) {
            txtTitle.text = title
            txtTitleRight.text = titleRight
            txtTitleLeft.text = titleLeft
            txtTitleRightValue.text = titleRightValue
            txtTitleLeftValue.text = titleLeftValue
            // Default icon, used when the relevant flag is true.
            val iconRes = R.drawable.ic_40x80

            when (mActivity.carServiceType) {
                CarServicesActivity.CarServiceType.NegativeScore -> {
                    // The description is the fixed label, a colon and the number; for example,
                    // number 123 gives the label followed by ": 123 ". The separate description
                    // title and value rows are hidden for this type.
                    txtDescript.text = String.format("%s: %s ", "\u0634\u0645\u0627\u0631\u0647", number)
                    txtTitleDescript.visibility = View.GONE
                    txtTitleDescriptValue.visibility = View.GONE

                    // Green when the value parses to an integer above zero and red otherwise, so
                    // "3" gives green and "0" gives red; toInt throws NumberFormatException on
                    // non-integer text.
                    txtTitleRightValue.setTextColor(
                        if (titleRightValue.toInt() > 0) getContextColor(layout,
                            R.color.flatGreen) else getContextColor(layout,
                            R.color.flatRed)
                    )
                    txtTitleLeftValue.setTextColor(
                        if (titleLeftValue.toInt() > 0) getContextColor(layout,
                            R.color.flatGreen) else getContextColor(layout,
                            R.color.flatRed)
                    )

                    if (!showRightIcon) {
                        imageView.setImageResource(R.drawable.ic_door_right)
                    } else {
                        imageView.setImageResource(iconRes)
                    }
                }
                CarServicesActivity.CarServiceType.TechnicalVisit -> {
                    // Puts the number first, followed by the VIN marker and the fixed label.
                    val description = String.format(
                        "%s %s %s ",
                        number,
                        ":VIN",
                        "\u0634\u0645\u0627\u0631\u0647"
                    )
                    txtDescript.text = description
                    txtDescript.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    txtTitleDescript.text = getString(R.string.symbol_name)
                    // isExpired is nullable, so activityResult is true only when isExpired is
                    // false; a null or true isExpired colours the right value red.
                    val activityResult = mActivity.serviceDetails.isExpired?.not()
                    txtTitleDescriptValue.text = descriptValue
                    txtDescript.text = description
                    txtTitleRightValue.setTextColor(
                        if (activityResult == true)
                            getContextColor(layout, R.color.green) else getContextColor(
                            layout, R.color.red)
                    )
                    // This branch uses showLeftIcon rather than showRightIcon.
                    if (!showLeftIcon) {
                        imageView.setImageResource(R.drawable.ic_door_right)
                    } else {
                        imageView.setImageResource(iconRes)
                    }
                }
                else -> {}
            }
        }
    }
}
