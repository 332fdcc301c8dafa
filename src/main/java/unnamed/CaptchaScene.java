package unnamed;

/** Where an image captcha is asked for; the account center issues its ticket for that use only. */
public enum CaptchaScene {
    BIND_EMAIL,
    SEND_SMS
}
