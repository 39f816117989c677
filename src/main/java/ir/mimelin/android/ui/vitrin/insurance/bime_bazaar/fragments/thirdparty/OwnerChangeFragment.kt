/*
 * Asks whether the vehicle's plate or ownership changed under the previous policy, offering two
 * fixed chips in one column. The choice is saved as policyStatus on the shared thirdPartyRequest,
 * along with a derived ownerChange flag. Picking a chip or confirming opens the
 * previous-insurance-company screen. A fixed Persian note on when third-party discounts can carry
 * over after an ownership change is shown under the question.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.fragments.thirdparty

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import directions.OwnerChangeFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import app.util.show

class OwnerChangeFragment : ChipFilterBaseFragment() {

    override val valueNames: ArrayList<ValueName>
        get() = arrayListOf(
            ValueName(
                value = "with_policy", name = "خیر، تعویض پلاک نداشته‌ام"
            ),
            ValueName(
                value = "ownership_change", name = "بله تعویض پلاک داشته‌ام"
            )
        )

    override val descriptionRes: Int = R.string.owner_change_question

    override val onChipSelected: (ValueName) -> Unit = { item ->
        mActivity.thirdPartyRequest.apply {
            policyStatus = item
            // Only the "ownership_change" value sets the flag to true; "with_policy" sets it to
            // false.
            ownerChange = item.value == "ownership_change"
        }
        navigate()
    }

    override val columnCount: Int = 1

    override val onConfirm: (() -> Unit) = {
        navigate()
    }

    fun navigate() {
        findNavController().navigate(OwnerChangeFragmentDirections.actionOwnerChangeFragmentToPreviousInsuranceCompanyFragment())
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The description view is made visible, and then its text is replaced with the note below.
        tvDescription.show()
        ("طبق آخرین بخشنامه بیمه مرکزی، در صورت تغییر مالکیت در مدت بیمه‌نامه قبلی تنها در شرایط زیر امکان انتقال تخفیفات بیمه شخص ثالث وجود دارد:\n" +
                "۱. مالک جدید، الحاقیه انتقال تخفیف داشته باشد.\n" +
                "۲. تغییر مالکیت بین بستگان درجه اول (پدر، مادر، همسر و فرزند) رخ داده باشد.").let {
                    tvDescription.text = it
                }
    }
}
