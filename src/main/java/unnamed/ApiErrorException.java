package unnamed;

/** The account center answered with an error code (its envelope's code other than 0). */
public class ApiErrorException extends Exception {
    private final int code;

    public ApiErrorException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
