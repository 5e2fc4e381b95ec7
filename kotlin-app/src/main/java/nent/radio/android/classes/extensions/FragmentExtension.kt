/*
 * Hides the soft keyboard using the fragment's view. Nothing happens when the fragment has no
 * view, which is the case before onCreateView and after onDestroyView.
 */
package nent.radio.android.classes.extensions

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard() {
    view?.let { view ->
        val inputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
