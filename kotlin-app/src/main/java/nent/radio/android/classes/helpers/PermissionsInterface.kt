/*
 * Callback an implementer receives when a permission is granted.
 */
package nent.radio.android.classes.helpers

interface PermissionsInterface {
    fun onPermissionGranted()
}
