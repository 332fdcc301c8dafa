package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The card gateway's card_type code for each card brand the validator names. */
public final class CardTypeMapping {

    public static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("visa", "001");
        TYPES.put("mastercard", "002");
        TYPES.put("americanexpress", "003");
        TYPES.put("discover", "004");
        TYPES.put("dinersclub", "005");
        TYPES.put("jcb", "007");
        TYPES.put("unionpay", "062");
    }

    private CardTypeMapping() {
    }
}
