/*
 * Loads args.url into the layout's web view when the view is created. It sets the toolbar title
 * from args.titleId each time the screen resumes.
 */
package nent.radio.android.classes.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.navigation.fragment.navArgs
import nent.radio.android.R
import nent.radio.android.databinding.FragmentWebviewBinding

/**
 * Shows a settings page (privacy policy, contact, bug report) inside the app, titled with the
 * page's name and with a back button.
 */
class WebviewFragment : BaseFragment(R.layout.fragment_webview) {

    /**
     * Read lazily from the fragment's arguments through WebviewFragmentArgs.fromBundle, so a
     * missing url throws on first access.
     */
    private val args: WebviewFragmentArgs by navArgs()

    private lateinit var webviewBinding: FragmentWebviewBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        webviewBinding = FragmentWebviewBinding.bind(view)
        webviewBinding.webView.apply {
            settings.javaScriptEnabled = true
            // Links the page opens stay in this view instead of going to a browser.
            webViewClient = WebViewClient()
            loadUrl(args.url)
        }
    }

    override fun onResume() {
        super.onResume()

        // Done in onResume, so the title and the hidden media route button are applied again
        // whenever this screen comes back to the front.
        configureToolbar(args.titleId, showMediaRouteButton = false)
    }
}
