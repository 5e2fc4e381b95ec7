/*
 * Shows the details of one content item in a sheet whose layout is data-bound to a view model, and
 * offers dial and share actions. The item arrives as a serialized argument and is passed to the
 * view model in onViewCreated. Only after that are the binding created and the two click handlers
 * attached. Both actions read the phone number or share URL back from the view model and pass it
 * to other apps through intents.
 */
package nent.radio.android.classes.ui.fragments.bottomSheets

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import nent.radio.android.R
import nent.radio.android.classes.data.models.ContentInfo
import nent.radio.android.classes.ui.viewModels.ContentDetailBottomSheetViewModel
import nent.radio.android.databinding.FragmentContentDetailBottomSheetBinding

@AndroidEntryPoint
class ContentDetailBottomSheetFragment : Hilt_ContentDetailBottomSheetFragment() {

    private lateinit var bottomSheetBinding: FragmentContentDetailBottomSheetBinding
    private val bottomSheetViewModel by viewModels<ContentDetailBottomSheetViewModel>()

    companion object {
        // Argument key under which callers store the ContentInfo to display.
        const val ARG_CONTENT_INFO = "Content Info"
        val TAG: String = ContentDetailBottomSheetFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching to the container; the binding is made from this view later,
        // in onViewCreated.
        return inflater.inflate(R.layout.fragment_content_detail_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // get Arguments
        arguments?.let {
            // If the key is missing or its value is null, the view model gets no content info. API
            // 33 and above use the typed getSerializable, and older versions use the deprecated
            // untyped call.
            if (it.containsKey(ARG_CONTENT_INFO)) {
                val contentInfo: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(ARG_CONTENT_INFO, ContentInfo::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable(ARG_CONTENT_INFO)
                }
                if (contentInfo != null) {
                    bottomSheetViewModel.setContentInfo(contentInfo as ContentInfo)
                }
            }
        }
        bottomSheetBinding = FragmentContentDetailBottomSheetBinding.bind(view)
        bottomSheetBinding.apply {
            // Ties the bound layout to the view's lifecycle, so the lifecycle-aware data it
            // observes stops updating once the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            viewModel = bottomSheetViewModel
        }
        // Must run after the binding is assigned, because the listeners read the lateinit binding.
        setupListeners()
    }

    private fun setupListeners() {
        bottomSheetBinding.apply {
            callLayout.setOnClickListener { dialAction() }
            shareLayout.setOnClickListener { shareAction() }
        }
    }

    private fun dialAction() {
        // ACTION_DIAL opens the dialer with the number filled in, but it does not place the call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:" + bottomSheetViewModel.getPhone())
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.startActivity(intent)
    }

    private fun shareAction() {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, bottomSheetViewModel.getShareUrl())
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

}
