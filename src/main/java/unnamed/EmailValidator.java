package unnamed;

/** Email address check. */
public final class EmailValidator {
    private static final EmailValidator INSTANCE = new EmailValidator();

    private EmailValidator() {
    }

    public static EmailValidator getInstance() {
        return INSTANCE;
    }

    public boolean isValid(String email) {
        return StringUtils.isEmail(email);
    }
}
