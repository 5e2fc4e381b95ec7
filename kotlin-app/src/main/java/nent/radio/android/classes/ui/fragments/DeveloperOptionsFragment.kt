/*
 * Shows a developer screen whose buttons clear stored onboarding and keep-listening state through
 * the injected DataStoreManager, and which shows a stored Firebase token that can be copied to the
 * clipboard. onViewCreated binds the layout to both view models and then calls setupData to wire
 * the listeners. Each reset runs its store call on the IO dispatcher, then shows a toast on the
 * main thread. onResume sets the toolbar title each time the screen comes back.
 */
package nent.radio.android.classes.ui.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import nent.radio.android.R
import nent.radio.android.classes.data.dataStore.DataStoreManager
import nent.radio.android.classes.ui.viewModels.DeveloperOptionsViewModel
import nent.radio.android.classes.ui.viewModels.SettingsViewModel
import nent.radio.android.databinding.FragmentDeveloperOptionsBinding

/**
 * Hilt injects dataStoreManager before onViewCreated runs, so setupData can use it; the layout id
 * goes to the generated Hilt base class.
 */
@AndroidEntryPoint
class DeveloperOptionsFragment :
    Hilt_DeveloperOptionsFragment(R.layout.fragment_developer_options) {
    private lateinit var binding: FragmentDeveloperOptionsBinding

    @Inject
    lateinit var dataStoreManager: DataStoreManager
    /**
     * viewModels() scopes both view models to this fragment rather than to the activity.
     */
    private val developerOptionsViewModel: DeveloperOptionsViewModel by viewModels()
    private val settingsViewModel: SettingsViewModel by viewModels()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // bind wraps the view already inflated from the constructor's layout id;
        // viewLifecycleOwner makes LiveData-backed expressions in the layout track the view's
        // lifetime.
        binding = FragmentDeveloperOptionsBinding.bind(view).apply {
            this.settingsViewModel = this@DeveloperOptionsFragment.settingsViewModel
            this.viewModel = developerOptionsViewModel
            lifecycleOwner = viewLifecycleOwner
        }
        // setupData reads binding, so it must run after the assignment above.
        setupData()
    }

    override fun onResume() {
        super.onResume()
        // Setting the title here reapplies it whenever the fragment resumes, not only when its
        // view is first created.
        configureToolbar(
            R.string.NAVIGATION_title_developer_options,
            false
        )
    }

    private fun setupData() {
        binding.resetOnboarding.setOnClickListener {
            // lifecycleScope cancels this coroutine when the fragment is destroyed, and the toast
            // shows only after the IO write returns.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    dataStoreManager.resetOnboarding()
                }
                withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(), "Onboarding reset", Toast.LENGTH_SHORT).show()
                }
            }
        }

        binding.resetKeepListening.setOnClickListener {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) { dataStoreManager.resetKeepListening() }
                withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(), "Keep listening reset", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }

        binding.resetAll.setOnClickListener {
            lifecycleScope.launch {
                // Both resets run one after the other in a single IO block, onboarding first, so
                // the toast waits for both.
                withContext(Dispatchers.IO) {
                    dataStoreManager.resetOnboarding()
                    dataStoreManager.resetKeepListening()
                }
                withContext(Dispatchers.Main) {
                    Toast.makeText(requireContext(), "All settings reset", Toast.LENGTH_SHORT).show()
                }
            }
        }


        binding.firebaseTokenText.apply {
            // Make the TextView visible
            visibility = View.VISIBLE

            // Launch a coroutine to fetch and display the token
            CoroutineScope(Dispatchers.IO).launch {

                // The read runs on IO, and the text is assigned on Main because views must be
                // touched on the main thread.
                val token = dataStoreManager.getFirebaseToken()
                withContext(Dispatchers.Main) {
                    text = token
                }
            }

            // Set an OnClickListener for copying to clipboard
            setOnClickListener {
                // Copy to clipboard
                val tokenText = binding.firebaseTokenText.text.toString()
                // The as? cast gives null if the service is not a ClipboardManager, which skips
                // setPrimaryClip, but the toast below still shows.
                val clipboard =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                // The label is "token"; the copied text is whatever the TextView shows at the
                // moment of the tap.
                val clip = ClipData.newPlainText("token", tokenText)
                clipboard?.setPrimaryClip(clip)

                Toast.makeText(
                    requireContext(),
                    "Firebase token copied to clipboard",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
