package unnamed;

import com.worldpay.cse.WorldpayCSE;
import com.worldpay.cse.exception.WPCSEException;

import java.util.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Adyen's client-side encryption of the card fields: each field, with the time it was
 * generated, is sealed with the public key of the setting "adyen.cse.public.key"
 * ("exponent|modulus" in hex) by the same RSA sealing as Worldpay's CSE.
 */
public final class AdyenEncrypter {

    private AdyenEncrypter() {
    }

    public static AdyenEncryptedData encrypt(String number, String expiryMonth, String expiryYear,
                                             String holderName, String cvc) throws WPCSEException {
        WorldpayCSE cse = new WorldpayCSE();
        cse.setPublicKey(System.getProperty("adyen.cse.public.key", "").replace('|', '#'));
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String time = iso.format(new Date());
        return new AdyenEncryptedData(
                cse.seal("{\"number\":\"" + number + "\",\"generationtime\":\"" + time + "\"}"),
                cse.seal("{\"expiryMonth\":\"" + expiryMonth + "\",\"generationtime\":\"" + time + "\"}"),
                cse.seal("{\"expiryYear\":\"" + expiryYear + "\",\"generationtime\":\"" + time + "\"}"),
                holderName,
                cse.seal("{\"cvc\":\"" + cvc + "\",\"generationtime\":\"" + time + "\"}"));
    }
}
