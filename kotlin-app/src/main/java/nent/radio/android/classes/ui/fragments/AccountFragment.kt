/*
 * Shows the account screen and binds its layout to AccountViewModel under the view lifecycle. On
 * each resume it sets the toolbar title and wires the input handling. Taps on the scroll area or
 * container hide the keyboard and clear focus. The Done key validates the birthday, then either
 * saves it or shows an error, and the next edit clears that error. The binding is assigned in
 * onViewCreated, which runs before onResume uses it.
 */
package nent.radio.android.classes.ui.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import nent.radio.android.R
import nent.radio.android.classes.extensions.hideKeyboard
import nent.radio.android.classes.ui.viewModels.AccountViewModel
import nent.radio.android.databinding.FragmentAccountBinding

@AndroidEntryPoint
class AccountFragment : Hilt_AccountFragment(R.layout.fragment_account) {

    /**
     * Assigned in onViewCreated; any access before that throws.
     */
    private lateinit var accountBinding: FragmentAccountBinding
    private val accountViewModel by viewModels<AccountViewModel>()

    private val birthdayTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Clearing the error before each change makes an invalid-date message vanish on the
            // next keystroke.
            accountBinding.birthdayInputLayout.error = null
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accountBinding = FragmentAccountBinding.bind(view).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = accountViewModel
        }
    }

    override fun onResume() {
        super.onResume()
        configureToolbar(R.string.NAVIGATION_title_account, false)
        // Runs on every resume, after onViewCreated has assigned accountBinding.
        configureActions()
    }

    private fun configureActions() {
        with(accountBinding) {
            scrollView.setOnClickListener(hideKeyboardListener)
            containerLayout.setOnClickListener(hideKeyboardListener)

            birthdayTextInputEdittext.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        checkDateAndSaveIfProceed()
                    }
                }
                // Returning true consumes every editor action, not only Done.
                return@setOnEditorActionListener true
            }

            birthdayTextInputEdittext.addTextChangedListener(birthdayTextWatcher)
        }
    }

    /**
     * A property initializer, so it already exists when configureActions reads it on resume.
     */
    private val hideKeyboardListener = View.OnClickListener {
        hideKeyboard()
        accountBinding.birthdayInputLayout.clearFocus()
    }

    /**
     * A valid date hides the keyboard, drops focus and saves. An invalid one keeps the keyboard up
     * and shows the error until the watcher clears it.
     */
    private fun checkDateAndSaveIfProceed() {
        if (accountViewModel.isValidDate()) {
            hideKeyboard()
            accountBinding.birthdayInputLayout.clearFocus()
            accountViewModel.saveBirthday()
        } else
            accountBinding.birthdayInputLayout.error = getString(R.string.ERROR_invalid_date)
    }
}
