package unnamed;

/**
 * Texts for integrity errors of server models.
 */
public final class ErrorMessages {

    private final String text;

    private ErrorMessages(String text) {
        this.text = text;
    }

    /**
     * A required field that is empty, named as "Model.field".
     */
    public static ErrorMessages field(String name) {
        return new ErrorMessages("missing field: " + name);
    }

    /**
     * A required key (a list or object) that is absent or empty.
     */
    public static ErrorMessages key(String name) {
        return new ErrorMessages("missing key: " + name);
    }

    public String toText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
