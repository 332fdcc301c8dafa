package unnamed;

/**
 * The text of one integrity problem of a model, named by the model's field key
 * (e.g. "Banner.link.url").
 */
public final class IntegrityError {

    public final String message;

    private IntegrityError(String message) {
        this.message = message;
    }

    /** The key itself is the message. */
    public static IntegrityError of(String key) {
        return new IntegrityError(key);
    }

    /** A required field is absent or blank. */
    public static IntegrityError missing(String field) {
        return new IntegrityError("missing field: " + field);
    }

    /** A field holds a value out of its range. */
    public static IntegrityError invalid(String condition) {
        return new IntegrityError("invalid value: " + condition);
    }

    /** A list that must hold entries is empty. */
    public static IntegrityError empty(String list) {
        return new IntegrityError("empty list: " + list);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
