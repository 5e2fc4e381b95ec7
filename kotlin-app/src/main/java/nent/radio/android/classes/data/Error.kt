package nent.radio.android.classes.data

/**
 * A failed request as the API layer reports it: only the response message is kept. Inside this
 * package the name stands before kotlin.Error.
 */
class Error(val message: String?)
