/*
 * Checks card numbers and security codes against a fixed table of seven brands, each with prefix
 * ranges, allowed lengths and a code name and size. validate requires digits only, takes the first
 * brand whose prefix range fits, then checks the length and the Luhn sum; validateCvc only counts
 * digits. Each result tells both whether the input is valid now and whether typing more digits
 * could still make it valid.
 */
package unnamed;

import com.dji.store.basic.creditcardvalidator.model.CVVResult;
import com.dji.store.basic.creditcardvalidator.model.CardType;
import com.dji.store.basic.creditcardvalidator.model.VerificationResult;

/**
 * Card number and security code checks on the creditcardvalidator models: the brand by its
 * number prefix, the brand's lengths, and the Luhn checksum.
 */
public final class CardValidator {

    /**
     * Order matters, since find returns the first brand with a fitting range; a range is {low} for
     * one prefix or {low, high} inclusive, and its prefix length is the digit count of low.
     */
    private static final CardType[] TYPES = {
            type("Visa", "visa", new int[][]{{4}}, new int[]{16, 18, 19}, "CVV", 3),
            type("Mastercard", "mastercard", new int[][]{{51, 55}, {2221, 2720}}, new int[]{16}, "CVC", 3),
            type("American Express", "americanexpress", new int[][]{{34}, {37}}, new int[]{15}, "CID", 4),
            type("Discover", "discover", new int[][]{{6011}, {644, 649}, {65}}, new int[]{16, 19}, "CID", 3),
            type("JCB", "jcb", new int[][]{{2131}, {1800}, {3528, 3589}}, new int[]{16, 17, 18, 19}, "CVV", 3),
            type("Diners Club", "dinersclub", new int[][]{{300, 305}, {36}, {38}, {39}}, new int[]{14, 16, 19}, "CVV", 3),
            type("UnionPay", "unionpay", new int[][]{{62}}, new int[]{16, 17, 18, 19}, "CVN", 3),
    };

    private CardValidator() {
    }

    private static CardType type(String nice, String type, int[][] patterns, int[] lengths, String code, int size) {
        return new CardType(nice, type, patterns, new int[]{4, 8, 12}, lengths, new CardType.CodeType(code, size), 0);
    }

    /**
     * A number that is all digits and begins as one brand's do is potentially valid while it can
     * still grow to that brand's length; it is valid at one of those lengths with a right checksum.
     */
    public static VerificationResult validate(String number, Integer maxLength, Integer minLength) {
        if (number == null || !number.matches("\\d+")) {
            // Null or non-digit input is never valid; only the empty string counts as potentially
            // valid, so a cleared field is not flagged.
            return new VerificationResult(null, number != null && number.isEmpty(), false);
        }
        CardType card = find(number);
        if (card == null) {
            return new VerificationResult(null, false, false);
        }
        int max = 0;
        boolean lengthOk = false;
        for (int length : card.getLengths()) {
            max = Math.max(max, length);
            // Collects the largest allowed length and whether the current length is one of them;
            // e.g. American Express, lengths {15}: a 14-digit number gives max 15 and lengthOk
            // false.
            lengthOk |= length == number.length();
        }
        boolean luhn = luhn(number);
        boolean valid = lengthOk && luhn;
        // A number shorter than the brand's longest length may still grow; e.g. a 16-digit Visa
        // that fails Luhn is still potentially valid because 18 and 19 remain.
        boolean potentially = valid || number.length() < max;
        return new VerificationResult(card, potentially, valid);
    }

    /** Digits only, as many as one of the sizes (potentially valid while shorter than the largest). */
    public static CVVResult validateCvc(String cvc, Integer[] sizes) {
        // Uses \d* here, unlike validate, so an empty code passes this check and is reported as
        // potentially valid when some size is above zero.
        if (cvc == null || !cvc.matches("\\d*")) {
            return new CVVResult(false, false);
        }
        int max = 0;
        for (Integer size : sizes) {
            // An exact length match is valid at once; otherwise the largest size decides, e.g.
            // sizes {3} and "12" give not valid but potentially valid.
            if (size == cvc.length()) {
                return new CVVResult(true, true);
            }
            max = Math.max(max, size);
        }
        return new CVVResult(false, cvc.length() < max);
    }

    private static CardType find(String number) {
        for (CardType card : TYPES) {
            for (int[] range : card.getPatterns()) {
                int digits = String.valueOf(range[0]).length();
                // A number shorter than the prefix is padded with 0s and with 9s to get the lowest
                // and highest prefixes it could become, and the brand fits if that span overlaps
                // the range; e.g. "5" against Mastercard's {51, 55} spans 50 to 59, so it fits.
                if (number.length() < digits) {
                    int top = range.length > 1 ? range[1] : range[0];
                    int from = Integer.parseInt((number + "0000").substring(0, digits));
                    int to = Integer.parseInt((number + "9999").substring(0, digits));
                    if (from <= top && to >= range[0]) {
                        return card;
                    }
                    continue;
                }
                // Otherwise the number's first digits are compared with the inclusive range; e.g.
                // a number starting 2720 gives prefix 2720, inside Mastercard's {2221, 2720}.
                int prefix = Integer.parseInt(number.substring(0, digits));
                int high = range.length > 1 ? range[1] : range[0];
                if (prefix >= range[0] && prefix <= high) {
                    return card;
                }
            }
        }
        return null;
    }

    private static boolean luhn(String number) {
        int sum = 0;
        boolean twice = false;
        // Walks from the last digit, doubling every second one and taking 9 off results above 9;
        // e.g. 79927398713 sums to 70, so it passes.
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
