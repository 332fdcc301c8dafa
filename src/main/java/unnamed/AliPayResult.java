/*
 * Parses the string once in the constructor into three fields that the accessors return; a null
 * string leaves all three null.
 */
package unnamed;

/**
 * Reads Alipay's result string "resultStatus={9000};memo={...};result={...}". A missing part
 * reads as null.
 */
public class AliPayResult {

    private String resultStatus;
    private String memo;
    private String result;

    public AliPayResult(String raw) {
        if (raw == null) {
            return;
        }
        // Each ';'-separated part is read as key=value, so "resultStatus={9000};memo={}" yields
        // key resultStatus with value "{9000}" and key memo with value "{}".
        for (String part : raw.split(";")) {
            // Splits at the first '=', so an '=' inside a value stays in the value. Parts without
            // '=' are skipped.
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            // Strips one brace pair only when both ends have one, so "{9000}" becomes "9000".
            // Unknown keys are ignored, and a repeated key keeps its last value.
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("memo".equals(key)) {
                memo = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    public String resultStatus() {
        return resultStatus;
    }

    public String message() {
        return memo;
    }

    public String detail() {
        return result;
    }
}
