/*
 * Provides a form for creating a user id, where a submit button is enabled only while the typed id
 * passes two checks shown as checkboxes. onCreate builds the binding, places a toolbar in it,
 * attaches the presenter, and then sets up listeners and calls the presenter's resetForm. The
 * presenter calls back through showMarkups to supply the items for a bottom sheet, and through
 * showMessageDetail after an id is added. Success returns RESULT_OK, and a back press returns
 * RESULT_CANCELED.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.add.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.MarkupBottomSheet

import app.databinding.FormBinding
import app.markup.MarkupResponse
import app.ui.createToolbar
import app.userids.injection.MessageDetailView
import app.util.toEnglishDigits
import app.view.tree.LayoutSizes
import chat.presenter.ChatPresenterContract

import java.util.regex.Pattern
import javax.inject.Inject

class AddUserIdActivity : Hilt_AddUserIdActivity(), MessageDetailView {

    @Inject lateinit var mPresenter: ChatPresenterContract<MessageDetailView>
    private lateinit var binding: FormBinding
    /**
     * Holds the latest list that the presenter pushed through showMarkups. It stays empty until
     * then, and while it is empty the markups button does nothing.
     */
    private val markups: ArrayList<MarkupResponse.MarkupItem> = ArrayList()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormBinding.inflate(layoutInflater)
        binding.toolbar.let {
            it.addView(
                createToolbar(R.string.userid_add_new_title).root,
                ViewGroup.LayoutParams(LayoutSizes.width(), LayoutSizes.height())
            )
        }
        setContentView(binding.root)
        mPresenter.onAttach(this)
        setupViews()
    }

    override fun showMarkups(markups: ArrayList<MarkupResponse.MarkupItem>) {
        // The list is cleared and refilled rather than appended to, so each push defines
        // everything the bottom sheet will show.
        this.markups.clear()
        this.markups.addAll(markups)
    }

    override fun showMessageDetail(id: String) {
        // After a successful add, RESULT_OK tells the launching screen that an id was created, and
        // finish closes the form.
        showSuccess()
        setResult(RESULT_OK)
        finish()
    }

    fun setupViews() {
        mPresenter.resetForm()
        // Submit starts disabled because the watcher below runs only when the text changes.
        binding.negativeButton.isEnabled = false
        binding.negativeButton.setOnClickListener {
            onSubmitClick(it)
        }
        binding.etId.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Submit is enabled only when the id is long enough and uses allowed characters
                binding.firstCheckBox.isChecked = binding.etId.text.length >= 5
                // Only the pattern test uses the converted text. For example, ab_12 ticks both
                // boxes and enables submit, ab-12 fails the second box, and an empty field fails
                // both.
                val text = binding.etId.text.toString().toEnglishDigits()
                binding.secondCheckBox.isChecked = Pattern.matches("^[a-zA-Z0-9_]+$", text)
                binding.negativeButton.isEnabled = binding.firstCheckBox.isChecked && binding.secondCheckBox.isChecked
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        binding.positiveButton.setOnClickListener {
            onMarkupsClick(it)
        }
    }

    private fun onMarkupsClick(view: View) {
        // The tap is ignored until markups arrive, so the sheet never opens with an empty list.
        if (markups.isEmpty()) return
        MarkupBottomSheet(this)
            .setTitle(getString(R.string.create_user_id))
            .setDataList(markups)
            .show()
    }

    private fun onSubmitClick(it: View) {
        if (binding.etId.text.isEmpty()) {
            binding.etId.setError(getString(R.string.error_empty_userid))
        }
        mPresenter.addUser(binding.etId.text.toString())
    }

    public override fun onDestroy() {
        mPresenter.onDetach()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The result is set to canceled before the default back handling runs, so the caller can
        // tell a back press apart from a successful add.
        setResult(RESULT_CANCELED)
        super.onBackPressed()
        finish()
    }

    companion object
}
