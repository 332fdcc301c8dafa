package unnamed;

/** An account-center call that got no usable answer (no connection, HTTP error, bad body). */
public class NetworkErrorException extends Exception {
    private final int code;

    public NetworkErrorException(int code, String message) {
        super(message);
        this.code = code;
    }

    /** The HTTP status, or -1 when no answer came. */
    public int getCode() {
        return code;
    }
}
