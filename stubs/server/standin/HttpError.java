package standin;

/** An answer other than 2xx: the server sends it as {"status": …, "error": …, "message": …}. */
final class HttpError extends RuntimeException {

    final int status;

    HttpError(int status, String message) {
        super(message);
        this.status = status;
    }
}
