/*
 * Marks an operation as succeeded, failed or still loading.
 */
package nent.radio.android.classes.data.models

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
