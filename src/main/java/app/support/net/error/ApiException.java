package app.support.net.error;

/** A failed request: the API's code and message, or ERROR with the cause when no answer came. */
public class ApiException extends Exception {
    public static final int ERROR = -1;

    public final int code;

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}
