/*
 * Wraps a result with its load status, optional data, optional message and paging info. The
 * companion builders each fix the status, and only the error builder sets a message.
 */
package nent.radio.android.classes.data.models

data class Resource<out T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val page: Int = 1,
    val lastPage: Int = 1
) {
    companion object {
        /**
         * The builders default lastPage to 30, but the constructor defaults it to 1. So success(x)
         * yields page 1 of 30, while Resource(Status.SUCCESS, x, null) yields page 1 of 1.
         */
        fun <T> success(data: T, page: Int = 1, lastPage: Int = 30): Resource<T> {
            return Resource(
                Status.SUCCESS,
                data,
                null,
                page,
                lastPage
            )
        }

        fun <T> error(message: String, data: T?, page: Int = 1, lastPage: Int = 30): Resource<T> {
            return Resource(
                Status.ERROR,
                data,
                message,
                page,
                lastPage
            )
        }

        /**
         * Unlike success, data may be null here, as in error.
         */
        fun <T> loading(
            data: T?,
            page: Int = 1,
            lastPage: Int = 30

        ): Resource<T> {
            return Resource(
                Status.LOADING,
                data,
                null,
                page,
                lastPage
            )
        }
    }
}
