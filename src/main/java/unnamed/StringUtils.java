package unnamed;

/**
 * String checks shared by the screens.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Null, empty or only whitespace. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** An absolute http(s) address. */
    public static boolean isUrl(String s) {
        if (s == null) {
            return false;
        }
        String t = s.trim().toLowerCase(java.util.Locale.ROOT);
        return t.startsWith("http://") || t.startsWith("https://");
    }

    /** An e-mail address as shown to the user: trimmed and in lower case. */
    public static String formatEmail(String email) {
        return email == null ? null : email.trim().toLowerCase(java.util.Locale.ROOT);
    }

    private static final java.util.regex.Pattern EMAIL =
            java.util.regex.Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final java.util.regex.Pattern PHONE = java.util.regex.Pattern.compile("^1[3-9]\\d{9}$");

    /** An address of the form name@domain.tld. */
    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s.trim()).matches();
    }

    /** A mainland mobile number: 11 digits starting with 13-19 (area code 86 is implied). */
    public static boolean isPhone(String s) {
        return s != null && PHONE.matcher(s.trim()).matches();
    }

    /** A phone or mail link (tel:, mailto:). */
    public static boolean isTelOrMailUrl(String url) {
        if (url == null) {
            return false;
        }
        String t = url.trim().toLowerCase(java.util.Locale.ROOT);
        return t.startsWith("tel:") || t.startsWith("mailto:");
    }

    /**
     * A link into another app: a scheme other than the web's (http, https, about, javascript,
     * data, file) and the app's own page schemes (shopapp, appnative, appback, djiplus, jsbridge),
     * e.g. weixin:, alipays:. intent: links are left to the page, which parses them.
     */
    public static boolean isAppLink(String url) {
        if (url == null) {
            return false;
        }
        String t = url.trim().toLowerCase(java.util.Locale.ROOT);
        int colon = t.indexOf(':');
        if (colon <= 0) {
            return false;
        }
        String scheme = t.substring(0, colon);
        if (!scheme.matches("[a-z][a-z0-9+.-]*")) {
            return false;
        }
        switch (scheme) {
            case "http": case "https": case "about": case "javascript": case "data": case "file":
            case "intent": case "shopapp": case "appnative": case "appback": case "djiplus": case "jsbridge":
                return false;
            default:
                return true;
        }
    }

    /** A link that Alipay takes (its app scheme or its web cashier): the web screens hand it to Alipay. */
    public static boolean isValidUrl(String url) {
        return isAlipayUrl(url);
    }

    /** A link into Alipay (its app scheme or its web cashier). */
    public static boolean isAlipayUrl(String url) {
        if (url == null) {
            return false;
        }
        String t = url.trim().toLowerCase(java.util.Locale.ROOT);
        return t.startsWith("alipays:") || t.startsWith("alipay:") || t.contains("alipay.com");
    }

    /** The two texts joined; null reads as "null". */
    public static String concat(String a, String b) {
        return a + b;
    }

    /** The text cut with "…" so that it fits maxWidth pixels in the view's font. */
    public static String ellipsize(android.widget.TextView view, String text, int maxWidth) {
        if (text == null) {
            return "";
        }
        return android.text.TextUtils.ellipsize(text, view.getPaint(), maxWidth, android.text.TextUtils.TruncateAt.END).toString();
    }

    /** The length counting CJK characters twice (as they show twice as wide). */
    public static int getLength(String s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            length += s.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }

    /** The longest start of s whose getLength is under max. */
    public static String truncate(String s, int max) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            length += s.charAt(i) > 0x7f ? 2 : 1;
            if (length >= max) {
                return s.substring(0, i);
            }
        }
        return s;
    }

    /** True for a non-empty text of digits only. */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("[0-9]+");
    }
}
