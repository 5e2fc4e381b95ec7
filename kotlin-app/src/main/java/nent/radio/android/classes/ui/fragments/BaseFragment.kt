/*
 * Keeps a RecyclerView's vertical scroll offset for a fragment and gives subclasses toolbar and
 * navigation helpers. onScrollListener records the offset and sends it to the host activity's
 * toolbar. onSaveInstanceState stores the offset and onCreate restores it. onResume sends the
 * stored value to the toolbar again. Every toolbar call casts the host activity to MainActivity,
 * so the fragment must be hosted there. The back button action pops the back stack of the
 * controller found through navController.
 */
package nent.radio.android.classes.ui.fragments

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import nent.radio.android.R
import nent.radio.android.classes.ui.activities.MainActivity

open class BaseFragment(@LayoutRes contentLayoutId: Int) : Fragment(contentLayoutId) {
    companion object {
        const val ARG_SCROLL_POSITION = "arg_scroll_position"
    }

    /**
     * Last offset from computeVerticalScrollOffset. It starts at 0 and is changed only by
     * scrolling or by a restore in onCreate.
     */
    var scrollPosition: Int = 0

    private val backButtonListener: View.OnClickListener = View.OnClickListener {
        // The safe call makes a tap do nothing when no controller can be found, for example while
        // the fragment is detached.
        navController?.popBackStack()
    }

    /**
     * It takes effect only after a subclass adds it to its RecyclerView. It reads the total offset
     * rather than adding dy, so the stored value is absolute and needs no running sum.
     */
    protected val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val scroll = recyclerView.computeVerticalScrollOffset()
            scrollPosition = scroll
            (activity as MainActivity).configureToolbarScrollPosition(scroll)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle is null on a first creation, so scrollPosition keeps 0.
        if (savedInstanceState != null) {
            scrollPosition = savedInstanceState.getInt(ARG_SCROLL_POSITION)
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_SCROLL_POSITION, scrollPosition)
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).configureToolbarScrollPosition(scrollPosition)
    }

    protected fun configureToolbar(
        @StringRes title: Int,
        showMediaRouteButton: Boolean = true,
        showBackButton: Boolean = true
    ) {
        // When showBackButton is false the two-argument overload runs and backButtonListener is
        // not passed.
        if (showBackButton) {
            (activity as MainActivity).configureToolBar(
                title,
                showMediaRouteButton,
                backButtonListener
            )
        } else {
            (activity as MainActivity).configureToolBar(title, showMediaRouteButton)
        }
    }

    protected fun hideToolbar() {
        (activity as MainActivity).hideToolBar()
    }

    /**
     * This always passes true and backButtonListener, so detail toolbars have no option without
     * the back listener; title, image and the menu listener may each be null.
     */
    protected fun configureToolBarForDetail(
        @StringRes title: Int? = null,
        image: String? = null,
        menuButtonListener: View.OnClickListener? = null
    ) {
        (activity as MainActivity).configureToolBarForDetail(
            title,
            image,
            true,
            backButtonListener,
            menuButtonListener
        )
    }

    /**
     * The controller is looked up again on every access. It is null when the fragment has no
     * activity or no fragment has that id. The cast assumes any fragment found there is a
     * NavHostFragment.
     */
    protected val navController: NavController?
        get() {
            return activity
                ?.supportFragmentManager?.findFragmentById(R.id.navigation_host_fragment)?.let {
                    (it as NavHostFragment).navController
                }
        }
}
