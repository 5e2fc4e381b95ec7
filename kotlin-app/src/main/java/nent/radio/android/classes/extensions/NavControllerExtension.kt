/*
 * Guards around NavController.navigate that check the target first, so navigate is only called
 * when it can find the id.
 */
package nent.radio.android.classes.extensions

import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only when the current destination has the action, so a second tap or a link from
 * another screen does nothing instead of throwing.
 */
fun NavController.safeNavigate(directions: NavDirections) {
    currentDestination?.getAction(directions.actionId)?.let {
        navigate(directions)
    }
}

/**
 * The id may be an action of the current destination or a destination of the graph; any other id
 * is ignored.
 */
fun NavController.safeNavigate(@IdRes resId: Int) {
    // With no current destination the action check is false, so only a destination of the graph
    // will pass.
    if (currentDestination?.getAction(resId) != null || graph.findNode(resId) != null) {
        navigate(resId)
    }
}
