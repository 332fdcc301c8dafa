/*
 * Singleton that checks a password's length, then scans it once for a letter and a digit.
 */
package unnamed;

/** The account password rule: 8 to 20 characters with at least one letter and one digit. */
public final class PasswordValidator {
    private static final PasswordValidator INSTANCE = new PasswordValidator();

    private PasswordValidator() {
    }

    public static PasswordValidator getInstance() {
        return INSTANCE;
    }

    public boolean isValid(String password) {
        // Length counts UTF-16 chars and both bounds are inclusive. A null password fails.
        if (password == null || password.length() < 8 || password.length() > 20) {
            return false;
        }
        boolean letter = false;
        boolean digit = false;
        // The flags only ever switch on. "abcdefg1" sets letter at 'a' and digit at '1' and
        // passes; "abcdefgh" fails with no digit.
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            letter |= Character.isLetter(c);
            digit |= Character.isDigit(c);
        }
        return letter && digit;
    }
}
