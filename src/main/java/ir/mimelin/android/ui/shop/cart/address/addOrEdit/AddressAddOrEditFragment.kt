/*
 * Builds a form for entering or editing a delivery address and hands the result to an
 * activity-scoped view model. onCreateView builds the view tree in code and stores each field in a
 * lateinit property, so setupViews must run after it. setupViews fills the fields from the
 * navigation argument when one is given, sends an AddAddress action, and wires the listeners.
 * Province and city are picked from bottom sheets that write the chosen item into the field and
 * into mAddress. The typed fields report edits back here so the submit button follows isFormValid,
 * and onSubmit repeats the same checks before sending an EditAddress action.
 */
package ir.mimelin.android.ui.shop.cart.address.addOrEdit

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import app.address2.AddressAction
import app.cart2.TextFieldView2
import views.createTextField
import app.list.AddressAddOrEditFragmentArgs
import app.list.ItemListProvider
import app.model2.City
import app.uimodel.TitledLogoItem
import app.util.disable
import app.util.enable

import com.google.android.material.button.MaterialButton

import dagger.hilt.android.AndroidEntryPoint

import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.ui.shop.cart.address.self.AddressActivity
import ir.mimelin.android.ui.shop.cart.address.self.AddressViewModel
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import ir.mimelin.android.widget.CustomEditText

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest

import org.jetbrains.anko.scrollView

import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.add
import splitties.views.dsl.core.horizontalMargin
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles

/**
 * Registers itself as the text change listener of the title, address and postal code fields, so
 * each edit re-evaluates the submit button.
 */
@AndroidEntryPoint
class AddressAddOrEditFragment : Hilt_AddressAddOrEditFragment(),
    CustomEditText.TextChangeListener {
    /**
     * Holds the latest submit send, so a new submit can cancel a send that is still suspended.
     */
    private var job: Job? = null
    private lateinit var edtTitle: CustomEditText
    private lateinit var edtProvince: TextFieldView2
    private lateinit var edtCity: TextFieldView2
    private lateinit var edtAddress: CustomEditText
    private lateinit var edtPostalCode: CustomEditText
    private lateinit var btnSubmit: MaterialButton

    /**
     * Set in setupViews to either the navigation argument or a new Address; any read before that
     * throws. The sheets write province and city into it, and onSubmit writes the typed text.
     */
    private lateinit var mAddress :Address

    private val args by navArgs<AddressAddOrEditFragmentArgs>()

    /**
     * Created as an AddressViewModel scoped to the activity but typed as ItemListProvider, so only
     * that interface's loadItems and actions are used here.
     */
    private val viewModel: ItemListProvider by activityViewModels<AddressViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ScrollView =
        requireContext().scrollView {
            // Created before the layout block so their roots can be added below and the fields can
            // be read later in setupViews.
            edtProvince = createTextField(requireContext(), getString(R.string.province))
            edtCity = createTextField(requireContext(), getString(R.string.city))
            add(verticalLayout {
                add(CustomEditText(context).apply {
                    edtTitle = this
                    setTitle(getString(R.string.address_title))
                    setInputType(InputType.TYPE_CLASS_TEXT)
                    setSingleLine(true)
                }, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(16)
                    topMargin = dip(28)
                })
                add(edtProvince.root, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(12)
                    topMargin = dip(28)
                })
                add(edtCity.root, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(12)
                    topMargin = dip(28)
                })
                add(CustomEditText(context).apply {
                    edtAddress = this
                    // A fixed-height, multi-line field with top-start gravity, five lines and a
                    // 500-character cap.
                    setFieldHeight(dip(160))
                    setGravity(Gravity.TOP or Gravity.START)
                    setTitle(getString(R.string.address))
                    setLineCount(5)
                    setInputType(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS)
                    setBottomInfo(getString(R.string.address_helper), 2131099818)
                    setSingleLine(false)
                    setMaxLength(500)
                }, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(16)
                    topMargin = dip(28)
                })
                add(CustomEditText(context).apply {
                    edtPostalCode = this
                    setTitle(getString(R.string.postal_code_))
                    setInputType(InputType.TYPE_CLASS_NUMBER)
                    // The cap of 10 matches the exact-length rule in onSubmit and isFormValid, so
                    // the rule is met only when the field is full.
                    setMaxLength(10)
                    setSingleLine(true)
                }, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(16)
                    topMargin = dip(28)
                })
                val buttonContext = requireContext()
                // The same dimension gives both the corner radius and the button height set below.
                val buttonRadius = buttonContext.resources.getDimension(2131165281).toInt()
                add(MaterialComponentsStyles(buttonContext).button.unelevated {
                    includeFontPadding = false
                    setTextColor(color(2131099918))
                    typeface = ResourcesCompat.getFont(context, 2131296263)
                    textSize = 14f
                    setText(R.string.address_submit)
                    insetBottom = 0
                    insetTop = 0
                    setRippleColorResource(2131099889)
                    cornerRadius = buttonRadius
                    setHeight(context.resources.getDimension(2131165281).toInt())
                    // Holds separate colours for the enabled and disabled states, so enable and
                    // disable visibly change the button.
                    backgroundTintList = ColorStateList(
                        arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                        intArrayOf(
                            ContextCompat.getColor(context, 2131099888),
                            ContextCompat.getColor(context, 2131099819)
                        )
                    )
                    // Starts disabled because every field is empty when the view is created.
                    disable(this)
                }.also { btnSubmit = it }, lParams(matchParent, wrapContent) {
                    horizontalMargin = dip(16)
                    topMargin = dip(40)
                    bottomMargin = dip(20)
                })
            }, lParams(matchParent, wrapContent))
        }

    override fun setupViews(view: View) {
        // Edit case: prefilling the province and city choices lets isFormValid pass without
        // reopening the sheets.
        if (args.address != null) {
            mAddress = args.address!!
            edtPostalCode.text = mAddress.postalCode ?: ""
            edtAddress.text = mAddress.address ?: ""
            edtCity.validator = mAddress.city
            edtTitle.text = mAddress.title ?: ""
            edtProvince.validator = mAddress.province
            (requireActivity() as AddressActivity).setTitle(requireContext().getString(R.string.edit_delivery_info))
        } else {
            mAddress = Address()
            (requireActivity() as AddressActivity).setTitle(requireContext().getString(R.string.delivery_info_details))
        }

        // Suspends until the lifecycle is at least CREATED, then sends the AddAddress action
        // through the view model's channel.
        lifecycleScope.launchWhenCreated {
            viewModel.actions.send(AddressAction.AddAddress)
        }

        lifecycleScope.launchWhenCreated {
            // collectLatest reacts to each new province list: the field is enabled while the list
            // is empty and disabled once it has items.
            viewModel.loadItems().collectLatest {
                edtProvince.setEnabled(it.isEmpty())
            }
        }

        edtProvince.setOnTextChanged {
            // Reads the current list snapshot at tap time. If it holds items, the province sheet
            // opens; otherwise the field is enabled again.
            if(viewModel.loadItems().value.isNotEmpty()) {
                showProvinceSheet()
            }
            else {
                edtProvince.setEnabled(true)
            }
        }

        edtCity.setOnTextChanged {
            // Looks up the chosen province in the current list by itemId and takes its cities,
            // falling back to an empty list when no province matches.
            val cities = viewModel.loadItems().value.find { it.itemId == edtProvince.validator?.itemId }
                ?.getCities() ?: ArrayList()
            // Without a chosen province there is nothing to list, so a warning is shown instead of
            // the sheet.
            if(edtProvince.validator != null) {
                showCitySheet(cities)
            }
            else {
                showResWarning(R.string.please_select_province)
            }
        }

        btnSubmit.setOnClickListener { onSubmit(it) }
        edtTitle.setMTextChangeListener(this@AddressAddOrEditFragment)
        edtAddress.setMTextChangeListener(this@AddressAddOrEditFragment)
        edtPostalCode.setMTextChangeListener(this@AddressAddOrEditFragment)

    }

    private fun onSubmit(view: View) {
        // The checks run in the same order as isFormValid, and the first failure shows its warning
        // and stops. For example, a title of Home with a province but no city stops at
        // please_select_city.
        if(edtTitle.text.isEmpty()) {
            showResWarning(R.string.add_title_to_address)
            return
        }
        if(edtProvince.validator == null) {
            showResWarning(R.string.please_select_province)
            return
        }
        if(edtCity.validator == null) {
            showResWarning(R.string.please_select_city)
            return
        }
        if(edtAddress.text.isEmpty()) {
            showResWarning(R.string.please_enter_address)
            return
        }
        // Exactly 10 characters are required, so a 9-digit code fails here.
        if(edtPostalCode.text.length != 10) {
            showResWarning(R.string.enter_the_postal_code_error)
            return
        }
        // Only the typed text is copied here, because the province and city were already written
        // into mAddress by the sheets or the argument.
        mAddress.apply {
            this.title = edtTitle.text
            this.address = edtAddress.text
            this.postalCode = edtPostalCode.text
        }

        // Cancelling first means repeated taps leave at most one pending send instead of queueing
        // several.
        job?.cancel()
        job = lifecycleScope.launchWhenCreated {
            // The flag tells whether an already saved address is being edited
            viewModel.actions.send(AddressAction.EditAddress(mAddress, mAddress.addressId != null))
        }
    }

    /**
     * Called on each edit of the three typed fields, and toggles the submit button from the full
     * validity check.
     */
    override fun onTextChanged(text: String?) {
        if(isFormValid())
            enable(btnSubmit)
        else
            disable(btnSubmit)
    }

    override fun onTextChangeEnd() {
    }

    private fun showCitySheet(cities: ArrayList<City>) {
        showSuccess()
        // The city sheet is built with tag 2 and the current city's itemId, which is null when no
        // city is chosen yet.
        SelectItemBottomSheet(requireContext(), 2)
            .setItems(cities)
            .setTitle(getString(R.string.enter_your_city))
            .setSelectedItemId(edtCity.validator?.itemId)
            .setOnItemClickListener(object : SelectItemBottomSheet.OnItemClickListener {
                override fun onItemClick(position: Int, tag: Int) {
                    // Guards the lookup, since indexing an empty list by position would throw.
                    if(cities.isNotEmpty()) {
                        val selectedCity = cities[position]
                        // Stores both nameFa and name of the chosen city in the address.
                        mAddress.city= Address.NameInfo(selectedCity.nameFa, selectedCity.name)
                        edtCity.validator = selectedCity
                        // The button state is recomputed here because the text change listener is
                        // registered only on the three typed fields.
                        if(isFormValid())
                            enable(btnSubmit)
                        else
                            disable(btnSubmit)
                    }
                }
            })
            .show()
    }

    private fun showProvinceSheet() {
        showSuccess()
        SelectItemBottomSheet(requireContext(), 1)
            .setItems(viewModel.loadItems().value)
            .setTitle(getString(R.string.please_select_province))
            .setSelectedItemId(edtProvince.validator?.itemId)
            .setOnItemClickListener(object : SelectItemBottomSheet.OnItemClickListener {
                override fun onItemClick(position: Int, tag: Int) {
                    // The list is read again at click time, so the position indexes the snapshot
                    // current at that moment.
                    val p = viewModel.loadItems().value[position]
                    edtProvince.validator = p
                    // Clears the city because a previous choice belongs to the old province; the
                    // city sheet then opens straight away for the new one.
                    edtCity.validator = null
                    mAddress.province = Address.NameInfo(p.getNameFa(), p.getName())
                    showCitySheet(p.getCities())

                }
            })
            .show()
    }

    /**
     * Holds the same conditions onSubmit checks one by one, and is used here only to decide the
     * submit button's state.
     */
    private fun isFormValid(): Boolean =
        edtTitle.text.isNotEmpty() &&
                edtProvince.validator != null &&
                edtCity.validator != null &&
                edtAddress.text.isNotEmpty() &&
                edtPostalCode.text.length == 10
}

/** A field's chosen item (province or city), as the form reads and sets it. */
private var TextFieldView2.validator: TitledLogoItem?
    get() = getValidator()
    set(value) = setValidator(value)
