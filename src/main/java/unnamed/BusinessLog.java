package unnamed;

/**
 * The log of business steps (a tag, whether it went well, the step's name).
 */
public final class BusinessLog {
    private BusinessLog() {
    }

    public static void log(String tag, boolean success, String name, String detail) {
        Logger.log(tag, name + (success ? " ok" : " failed") + (detail == null ? "" : " " + detail));
    }
}
