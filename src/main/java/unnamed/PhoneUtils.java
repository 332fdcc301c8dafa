package unnamed;

/** Phone number checks (mainland numbers; area code 86). */
public final class PhoneUtils {
    private static final PhoneUtils INSTANCE = new PhoneUtils();

    private PhoneUtils() {
    }

    public static PhoneUtils getInstance() {
        return INSTANCE;
    }

    public boolean isValidPhone(String phone) {
        return StringUtils.isPhone(phone);
    }
}
