/*
 * Shows the outcome of a preregistration batch as two collapsible lists, one of phone numbers that
 * succeeded and one of numbers that failed with a reason. onCreate reads both lists and the "ID"
 * extra from the launching intent, then adds the toolbar and wires the buttons. setupLists
 * attaches an adapter only to a non-empty list. The inner adapters read the activity's list fields
 * when they bind rows, so those fields are assigned before setupLists runs. The buttons open an
 * SMS composer for the successful numbers or return to ContactActivity with the same ID.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.ListLayoutBinding
import intent.IntentFactory
import app.invite.UserPreregisterResponse
import ir.mimelin.android.R
import ir.mimelin.android.widget.PreregisteredResultItem
import app.ui.createToolbar

@AndroidEntryPoint
class ContactResultActivity : Hilt_ContactResultActivity() {

    /**
     * Set in onCreate, so the click handlers and both adapters can use it only after that point.
     */
    lateinit var binding: ListLayoutBinding
    /**
     * Sent back to ContactActivity as the "ID" extra, and stays null when the launching intent has
     * no "ID".
     */
    private var contactId: String? = null

    /**
     * Starts empty and is replaced only when the "successful" extra exists, so a missing extra
     * hides that section.
     */
    private var successfulList = ArrayList<UserPreregisterResponse.SuccessfulItem>()

    private var unsuccessfulList =
        ArrayList<UserPreregisterResponse.UnSuccessfulItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_result)
        // The toolbar goes into this binding's containerFrame, and the binding root then replaces
        // the layout set just above as the content view.
        binding = ListLayoutBinding.inflate(
            layoutInflater
        )

        binding.containerFrame.addView(
            createToolbar(
                titleRes = R.string.invite_result,
                navigationIconClickListener = {
                    startActivity(
                        IntentFactory.createIntent(
                            this,
                            ContactActivity::class.java
                        )
                            .putExtra("ID", contactId)
                    )
                    finish()
                }
            ).root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        setContentView(binding.root)

        // The extra is cast without a check, so the caller must pass it as a serializable
        // ArrayList of these items.
        if (intent.hasExtra("successful")) {
            successfulList = intent.getSerializableExtra("successful") as ArrayList<UserPreregisterResponse.SuccessfulItem>
        }

        if (intent.hasExtra("unsuccessful")) {
            unsuccessfulList = intent.getSerializableExtra("unsuccessful") as ArrayList<UserPreregisterResponse.UnSuccessfulItem>
        }

        // The choice to show or hide each section depends on the list sizes at this moment, so
        // this call comes after both extras are read.
        setupLists()

        if (intent.hasExtra("ID")) {
            contactId = intent.getStringExtra("ID")
        }

        binding.secondaryButton.setOnClickListener { onSendSmsClick(it) }
        binding.primaryButton.setOnClickListener { onOpenContactClick(it) }

        // Both arrows start turned 180 degrees, and each toggle adds another 180, so an arrow
        // switches between two angles in step with its list.
        binding.leftImage.rotation = binding.leftImage.rotation + 180

        binding.rightImage.rotation = binding.rightImage.rotation + 180
    }

    /**
     * The successful numbers become the recipients, so numbers A and B give "smsto:A;B", and the
     * body comes from the "SMS_BODY" extra or is empty. The caller gets RESULT_OK as soon as the
     * composer opens, before any message is sent.
     */
    private fun onSendSmsClick(view: View) {
        val sb = StringBuilder()
        for (item in successfulList) {
            // A separator goes only between numbers, and an empty list gives "smsto:" with no
            // recipient.
            if (sb.isNotEmpty()) {
                sb.append(';')
            }
            sb.append(item.phoneNumber)
        }

        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$sb"))
        intent.putExtra("sms_body", getIntent().getStringExtra("SMS_BODY") ?: "")
        startActivityForResult(intent, 500)

        setResult(RESULT_OK)

        finish()
    }

    private fun onOpenContactClick(view: View) {
        startActivity(
            IntentFactory.createIntent(this, ContactActivity::class.java).putExtra(
                "ID",
                contactId
            )
        )

        finish()
    }

    /**
     * The delayed transition starts before the rotation and visibility change, so both animate
     * together.
     */
    private fun onToggleAcceptedClick(view: View) {
        TransitionManager.beginDelayedTransition(binding.containerLinear)
        binding.leftImage.rotation = binding.leftImage.rotation + 180

        binding.firstRecycler.visibility =
            if (binding.firstRecycler.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun onToggleIgnoredClick(view: View) {
        TransitionManager.beginDelayedTransition(binding.containerLinear)
        binding.rightImage.rotation = binding.rightImage.rotation + 180

        binding.secondRecycler.visibility =
            if (binding.secondRecycler.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * An empty list hides both its recycler and its header, and its header gets no click listener,
     * so only sections with data can be toggled.
     */
    private fun setupLists() {
        if (successfulList.size > 0) {
            binding.firstRecycler.adapter = SuccessfulAdapter()
            binding.topRelative.setOnClickListener { onToggleAcceptedClick(it) }
        } else {
            binding.firstRecycler.visibility = View.GONE
            binding.topRelative.visibility = View.GONE
        }

        if (unsuccessfulList.size > 0) {
            binding.secondRecycler.adapter = UnsuccessfulAdapter()
            binding.bottomRelative.setOnClickListener { onToggleIgnoredClick(it) }
        } else {
            binding.secondRecycler.visibility = View.GONE
            binding.bottomRelative.visibility = View.GONE
        }
    }

    /**
     * Each successful item shows its phone number with true passed to setImage, and the last row
     * drops its divider.
     */
    inner class SuccessfulAdapter() :
        RecyclerView.Adapter<SuccessfulAdapter.SuccessfulViewHolder>() {
        inner class SuccessfulViewHolder(item: PreregisteredResultItem) :
            RecyclerView.ViewHolder(item) {
            fun bindItem(dataItem: UserPreregisterResponse.SuccessfulItem) {
                (itemView as PreregisteredResultItem).setImage(true, dataItem.phoneNumber)
            }

            fun markLast() {
                (itemView as PreregisteredResultItem).hideDivider()
            }
        }

        /**
         * Each row view is built in code with the activity as context, and parent is not used.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuccessfulViewHolder {
            return SuccessfulViewHolder(
                PreregisteredResultItem(
                    this@ContactResultActivity
                )
            )
        }

        override fun onBindViewHolder(holder: SuccessfulViewHolder, position: Int) {
            val dataItem = successfulList[position]
            holder.bindItem(dataItem)
            // Only the final position hides the divider, so with three items position 2 is marked.
            if (successfulList.size - 1 == position) holder.markLast()
        }

        override fun getItemCount(): Int {
            return successfulList.size
        }
    }

    /**
     * Failed rows show the number with the Persian reason.
     */
    inner class UnsuccessfulAdapter() :
        RecyclerView.Adapter<UnsuccessfulAdapter.UnsuccessfulViewHolder>() {
        inner class UnsuccessfulViewHolder(item: PreregisteredResultItem) :
            RecyclerView.ViewHolder(item) {
            /**
             * Passes false, together with the reason text, where the successful rows pass true and
             * a number only.
             */
            fun bindItem(dataItem: UserPreregisterResponse.UnSuccessfulItem) {
                (itemView as PreregisteredResultItem).setImage(
                    false,
                    dataItem.phoneNumber,
                    dataItem.reasonFa
                )
            }

            fun markLast() {
                (itemView as PreregisteredResultItem).hideDivider()
            }
        }


        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): UnsuccessfulViewHolder {
            return UnsuccessfulViewHolder(
                PreregisteredResultItem(
                    this@ContactResultActivity
                )
            )
        }

        override fun onBindViewHolder(holder: UnsuccessfulViewHolder, position: Int) {
            val dataItem = unsuccessfulList[position]
            holder.bindItem(dataItem)
            // The same last-row rule applies here, so a single failed item is both the first and
            // the last row.
            if (unsuccessfulList.size - 1 == position) holder.markLast()
        }

        override fun getItemCount(): Int {
            return unsuccessfulList.size
        }
    }
}
