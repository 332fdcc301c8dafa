/*
 * Holds one encrypted card. The number, expiry month, expiry year and CVC are each a separately
 * sealed string, while the holder name stays plain text, as AdyenEncrypter passes it unsealed. The
 * constructor is package-private, so only code in this package creates one, and nothing changes
 * after construction.
 */
package unnamed;

/** The card fields Adyen's client-side encryption gives, each sealed on its own. */
public final class AdyenEncryptedData {
    private final String encryptedNumber;
    private final String encryptedExpiryMonth;
    private final String encryptedExpiryYear;
    private final String holderName;
    private final String encryptedCvc;

    AdyenEncryptedData(String number, String month, String year, String holderName, String cvc) {
        this.encryptedNumber = number;
        this.encryptedExpiryMonth = month;
        this.encryptedExpiryYear = year;
        this.holderName = holderName;
        this.encryptedCvc = cvc;
    }

    public String getEncryptedNumber() {
        return encryptedNumber;
    }

    public String getEncryptedExpiryMonth() {
        return encryptedExpiryMonth;
    }

    public String getEncryptedExpiryYear() {
        return encryptedExpiryYear;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getEncryptedCvc() {
        return encryptedCvc;
    }
}
