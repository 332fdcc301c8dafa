package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The account center's part of the stand-in: accounts (email or phone, area code 86), their
 * passwords, the SMS and email codes it sends (kept in an outbox that a test or a person reads as
 * a phone or mailbox would show them), image captchas, sessions, and frozen accounts.
 *
 * Answers are the account center's envelope {code, message, data}: 0 success, 305 wrong
 * password, 502 no such account, 306 account exists, 510 code expired, 512 wrong code, 522 weak
 * password, 523 frozen, 524 wrong captcha, 526 captcha required. The older endpoints (change
 * password, forgot password, legacy registration) answer the store's {status, error, data}.
 *
 * Rules: after {@link #CAPTCHA_AFTER} wrong passwords in a row a sign-in needs the image
 * captcha (526); {@link #FREEZE_AFTER} wrong passwords in a row freeze the account (523) until a
 * password reset. A correct sign-in clears the count.
 */
public final class AccountCenter {
    public static final int CAPTCHA_AFTER = 3;
    public static final int FREEZE_AFTER = 5;

    /** One account. */
    public static final class Account {
        public final String userId;
        public final String email;
        public String phone;
        public String password;
        public int wrongPasswords;
        public boolean frozen;
        public boolean newsletter;
        /** The third-party sign-ins linked to this account ("google:subject", "wechat:subject"). */
        public final java.util.Set<String> linked = new java.util.LinkedHashSet<>();
        Account(String userId, String email, String phone, String password) {
            this.userId = userId;
            this.email = email;
            this.phone = phone;
            this.password = password;
        }
    }

    /** A message the server sent: an SMS to a phone or a mail to an address. */
    public static final class Message {
        public final String to;
        public final String kind;
        public final String code;
        public final String text;
        Message(String to, String kind, String code, String text) {
            this.to = to;
            this.kind = kind;
            this.code = code;
            this.text = text;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final List<Message> outbox = new ArrayList<>();
    private int nextId = 1000;

    /** A third-party identity as its provider tells it: who, and the email it shares (may be null). */
    public static final class Identity {
        public final String platform;
        public final String subject;
        public final String email;
        public final String name;
        Identity(String platform, String subject, String email, String name) {
            this.platform = platform;
            this.subject = subject;
            this.email = email;
            this.name = name;
        }
    }

    /** Tokens the providers gave (platform:token), as the provider would confirm them. */
    private final Map<String, Identity> providerTokens = new HashMap<>();
    /** Issued OAuth tickets: a provider's sign-in that no account is linked to yet. */
    private final Map<String, Identity> oauthTickets = new HashMap<>();
    /** Tickets of the bind-phone page (ticket -> user id). */
    private final Map<String, String> bindTickets = new HashMap<>();
    /** Captcha tickets issued by validate_captcha (ticket -> scene), each for one use. */
    private final Map<String, String> captchaTickets = new HashMap<>();

    /**
     * Records that a provider (google, wechat, facebook) gave this token to a user: the subject
     * it names and the email it shares (null for none). The provider itself is not rebuilt; a
     * test or a person says what it gave.
     */
    public synchronized void providerToken(String platform, String token, String subject, String email) {
        providerTokens.put(platform + ":" + token, new Identity(platform, subject, email, subject));
    }

    /** The account a third-party identity is linked to, or null. */
    public synchronized Account linkedAccount(String platform, String subject) {
        for (Account a : accounts.values()) {
            if (a.linked.contains(platform + ":" + subject)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account addAccount(String emailOrPhone, String password) {
        boolean email = emailOrPhone.contains("@");
        Account account = new Account(String.valueOf(nextId++), email ? emailOrPhone : null, email ? null : emailOrPhone, password);
        accounts.put(emailOrPhone.toLowerCase(), account);
        return account;
    }

    public synchronized Account account(String emailOrPhone) {
        return emailOrPhone == null ? null : accounts.get(emailOrPhone.toLowerCase());
    }

    /** The account of a user id, or null. */
    public synchronized Account accountById(String userId) {
        for (Account a : accounts.values()) {
            if (a.userId.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    /** A ticket that lets the bind-phone page bind a phone to an account. */
    public synchronized String bindTicket(String userId) {
        String ticket = token();
        bindTickets.put(ticket, userId);
        return ticket;
    }

    /** Binds a phone (a mainland number no account has) to the ticket's account, which can then sign in with it. */
    public synchronized boolean bindPhone(String ticket, String phone) {
        Account a = ticket == null ? null : accountById(String.valueOf(bindTickets.get(ticket)));
        if (a == null || phone == null || !phone.matches("1[3-9]\\d{9}") || account(phone) != null) {
            return false;
        }
        bindTickets.remove(ticket);
        a.phone = phone;
        accounts.put(phone, a);
        return true;
    }

    public synchronized List<Message> outbox() {
        return new ArrayList<>(outbox);
    }

    /** The last code sent to a phone or address, as its owner would read it; null if none. */
    public synchronized String lastCode(String to) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).to.equalsIgnoreCase(to)) {
                return outbox.get(i).code;
            }
        }
        return null;
    }

    /** The text of the captcha image issued for a random key (what a person reads off it). */
    public synchronized String captcha(String srandom) {
        return captchas.get(srandom);
    }

    /** The user signed in with a token, or null. */
    public synchronized String sessionUser(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized int sessionCount() {
        return sessions.size();
    }

    // ---- HTTP ----

    /** Handles /apis/apprest/... ; returns the JSON answer, or null for an unknown path. */
    synchronized JsonObject handle(String path, Map<String, String> query, String contentType, String body) {
        Map<String, String> p = new HashMap<>(query);
        p.putAll(parseBody(contentType, body));
        switch (path) {
            case "/apis/apprest/v1/check_account_exist": return checkAccount(p);
            case "/apis/apprest/v1/user_login": return login(p.get("email"), p);
            case "/apis/apprest/v1/phone_login": return login(p.get("phone"), p);
            case "/apis/apprest/v2/send_code": return sendSms(p);
            case "/apis/apprest/v1/check_code": return checkSms(p);
            case "/apis/apprest/v1/register_with_login": return register(p);
            case "/apis/apprest/v1/phone_reset": return phoneReset(p);
            case "/apis/apprest/v1/send_reset_email": return sendResetEmail(p);
            case "/apis/apprest/v1/forget_password": return forgetPassword(p);
            case "/apis/apprest/v1/change_password": return changePassword(p);
            case "/apis/apprest/v1/logout": return logout(p);
            case "/apis/apprest/v1/receive_type": return receiveType();
            case "/apis/apprest/v1/legacy/verify_code": return legacyCode(p);
            case "/apis/apprest/v1/legacy/register": return legacyRegister(p);
            case "/apis/apprest/v1/oauth/google/login": return oauthLogin("google", p);
            case "/apis/apprest/v1/oauth/wechat/login": return oauthLogin("wechat", p);
            case "/apis/apprest/v1/oauth/facebook/login": return oauthLogin("facebook", p);
            case "/apis/apprest/v1/oauth/bind_email": return oauthBindEmail(p);
            case "/apis/apprest/v1/oauth/bind_phone": return oauthBindPhone(p);
            case "/apis/apprest/v1/validate_captcha": return validateCaptcha(p);
            default: return null;
        }
    }

    /** The captcha image for a random key: a new text is issued for it. */
    synchronized String issueCaptcha(String srandom) {
        String text = digits(4);
        captchas.put(srandom, text);
        return text;
    }

    // ---- third-party sign-in ----

    private JsonObject oauthLogin(String platform, Map<String, String> p) {
        Identity who = providerTokens.get(platform + ":" + p.get("code"));
        if (who == null) {
            return code(401, "the provider does not know this token");
        }
        JsonObject data = new JsonObject();
        Account linked = linkedAccount(platform, who.subject);
        if (linked != null) {
            data.addProperty("loginSuccess", true);
            data.add("userInfo", session(linked));
            return ok(data);
        }
        String ticket = token();
        oauthTickets.put(ticket, who);
        data.addProperty("loginSuccess", false);
        data.addProperty("oauthTicket", ticket);
        JsonObject info = new JsonObject();
        info.addProperty("nickName", who.name);
        if (who.email != null) {
            info.addProperty("email", who.email);
        }
        data.add("oauthInfo", info);
        return ok(data);
    }

    /** Links a ticket to an email account by its password; an unknown email gets a new account. */
    private JsonObject oauthBindEmail(Map<String, String> p) {
        Identity who = oauthTickets.get(p.get("oauthTicket"));
        if (who == null) {
            return code(401, "unknown or used oauth ticket");
        }
        String ticket = p.get("captchaTicket");
        if (ticket != null && !ticket.isEmpty() && !"BIND_EMAIL".equals(captchaTickets.remove(ticket))) {
            return code(524, "wrong captcha");
        }
        String email = p.get("email");
        if (email == null || !email.contains("@")) {
            return code(400, "bad email");
        }
        Account a = account(email);
        if (a == null) {
            if (!strong(p.get("password"))) {
                return code(522, "weak password");
            }
            a = addAccount(email, p.get("password"));
            a.newsletter = "true".equals(p.get("subscription"));
        } else {
            if (a.frozen) {
                return code(523, "account frozen");
            }
            if (!a.password.equals(p.get("password"))) {
                a.wrongPasswords++;
                if (a.wrongPasswords >= FREEZE_AFTER) {
                    a.frozen = true;
                    return code(523, "account frozen");
                }
                return code(305, "wrong password");
            }
            if (alreadyLinked(a, who.platform)) {
                return code(306, "this account is linked to another " + who.platform + " sign-in");
            }
            a.wrongPasswords = 0;
        }
        return linked(a, who, p.get("oauthTicket"));
    }

    /** Links a (WeChat) ticket to a phone by the SMS code sent to it; an unknown phone gets an account. */
    private JsonObject oauthBindPhone(Map<String, String> p) {
        Identity who = oauthTickets.get(p.get("oauthTicket"));
        if (who == null) {
            return code(401, "unknown or used oauth ticket");
        }
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return code(514, "bad phone");
        }
        JsonObject bad = checkSms(p);
        if (bad.get("code").getAsInt() != 0) {
            return bad;
        }
        Account a = account(phone);
        if (a != null && alreadyLinked(a, who.platform)) {
            return code(306, "this phone is linked to another " + who.platform + " sign-in");
        }
        smsCodes.remove(phone);
        if (a == null) {
            a = addAccount(phone, "");
        }
        return linked(a, who, p.get("oauthTicket"));
    }

    private static boolean alreadyLinked(Account a, String platform) {
        for (String each : a.linked) {
            if (each.startsWith(platform + ":")) {
                return true;
            }
        }
        return false;
    }

    private JsonObject linked(Account a, Identity who, String oauthTicket) {
        oauthTickets.remove(oauthTicket);
        a.linked.add(who.platform + ":" + who.subject);
        JsonObject data = new JsonObject();
        data.addProperty("loginSuccess", true);
        data.add("userInfo", session(a));
        return ok(data);
    }

    private JsonObject validateCaptcha(Map<String, String> p) {
        JsonObject bad = checkCaptcha(p);
        if (bad != null) {
            return bad;
        }
        String ticket = token();
        captchaTickets.put(ticket, p.get("captchaModule"));
        JsonObject data = new JsonObject();
        data.addProperty("captchaTicket", ticket);
        return ok(data);
    }

    private JsonObject checkAccount(Map<String, String> p) {
        String name = p.containsKey("phone") ? p.get("phone") : p.get("email");
        JsonObject data = new JsonObject();
        data.addProperty("validity", account(name) != null);
        return ok(data);
    }

    private JsonObject login(String name, Map<String, String> p) {
        Account a = account(name);
        if (a == null) {
            return code(502, "no such account");
        }
        if (a.frozen) {
            return code(523, "account frozen");
        }
        if (a.wrongPasswords >= CAPTCHA_AFTER) {
            JsonObject bad = checkCaptcha(p);
            if (bad != null) {
                return bad;
            }
        }
        if (!a.password.equals(p.get("password"))) {
            a.wrongPasswords++;
            if (a.wrongPasswords >= FREEZE_AFTER) {
                a.frozen = true;
                return code(523, "account frozen");
            }
            return code(305, "wrong password");
        }
        a.wrongPasswords = 0;
        return ok(session(a));
    }

    private JsonObject checkCaptcha(Map<String, String> p) {
        String given = p.get("verificationCode");
        if (given == null || given.isEmpty()) {
            return code(526, "captcha required");
        }
        String issued = captchas.remove(p.get("srandom"));
        if (issued == null || !issued.equalsIgnoreCase(given)) {
            return code(524, "wrong captcha");
        }
        return null;
    }

    private JsonObject sendSms(Map<String, String> p) {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return code(p.containsKey("smsCodeModule") ? 514 : 400, "bad phone");
        }
        String ticket = p.get("captchaTicket");
        if (ticket != null && !ticket.isEmpty() && !"SEND_SMS".equals(captchaTickets.remove(ticket))) {
            return code(524, "wrong captcha");
        }
        String type = p.get("smsType");
        if ("3".equals(type) && account(phone) == null) {
            return code(502, "no such account");
        }
        if ("2".equals(type) && account(phone) != null) {
            return code(306, "account exists");
        }
        String c = digits(6);
        smsCodes.put(phone, c);
        outbox.add(new Message(phone, "sms", c, "Your verification code is " + c));
        return ok(new JsonObject());
    }

    private JsonObject checkSms(Map<String, String> p) {
        String expected = smsCodes.get(p.get("phone"));
        if (expected == null) {
            return code(510, "code expired");
        }
        return expected.equals(p.get("smsCode")) ? ok(new JsonObject()) : code(512, "wrong code");
    }

    private JsonObject register(Map<String, String> p) {
        String password = p.get("password");
        if (p.containsKey("phone")) {
            String phone = p.get("phone");
            JsonObject bad = checkSms(p);
            if (bad != null && bad.get("code").getAsInt() != 0) {
                return bad;
            }
            if (account(phone) != null) {
                return code(306, "account exists");
            }
            if (!strong(password)) {
                return code(522, "weak password");
            }
            smsCodes.remove(phone);
            return ok(session(addAccount(phone, password)));
        }
        String email = p.get("email");
        JsonObject bad = checkCaptcha(p);
        if (bad != null) {
            return bad;
        }
        if (email == null || !email.contains("@")) {
            return code(400, "bad email");
        }
        if (account(email) != null) {
            return code(306, "account exists");
        }
        if (!strong(password)) {
            return code(522, "weak password");
        }
        Account a = addAccount(email, password);
        a.newsletter = "true".equals(p.get("subscription")) || "1".equals(p.get("subscription"));
        return ok(session(a));
    }

    private JsonObject phoneReset(Map<String, String> p) {
        Account a = account(p.get("phone"));
        if (a == null) {
            return code(502, "no such account");
        }
        JsonObject bad = checkSms(p);
        if (bad.get("code").getAsInt() != 0) {
            return bad;
        }
        if (!strong(p.get("password"))) {
            return code(522, "weak password");
        }
        smsCodes.remove(a.phone);
        a.password = p.get("password");
        a.wrongPasswords = 0;
        a.frozen = false;
        return ok(session(a));
    }

    private JsonObject sendResetEmail(Map<String, String> p) {
        String email = p.get("email");
        Account a = account(email);
        if (a == null) {
            return code(502, "no such account");
        }
        String c = token().substring(0, 12);
        outbox.add(new Message(email, "mail", c, "Reset your password: /reset?code=" + c));
        return ok(new JsonObject());
    }

    private JsonObject forgetPassword(Map<String, String> p) {
        Account a = account(p.get("email"));
        if (a == null) {
            return store(404, "no such account");
        }
        sendResetEmail(p);
        return store(200, null);
    }

    private JsonObject changePassword(Map<String, String> p) {
        String userId = sessions.get(p.get("token"));
        Account a = null;
        for (Account each : accounts.values()) {
            if (each.userId.equals(userId)) {
                a = each;
            }
        }
        if (a == null) {
            return store(401, "not signed in");
        }
        if (!a.password.equals(p.get("current_password"))) {
            return store(400, "wrong current password");
        }
        if (!strong(p.get("new_password"))) {
            return store(400, "weak password");
        }
        a.password = p.get("new_password");
        sessions.values().removeIf(a.userId::equals);
        return store(200, null);
    }

    private JsonObject logout(Map<String, String> p) {
        sessions.remove(p.get("token"));
        return ok(new JsonObject());
    }

    private JsonObject receiveType() {
        JsonObject data = new JsonObject();
        data.addProperty("receiveType", "0");
        return ok(data);
    }

    private JsonObject legacyCode(Map<String, String> p) {
        String phone = p.get("mobile_phone");
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return store(400, "bad phone");
        }
        String c = digits(6);
        smsCodes.put(phone, c);
        outbox.add(new Message(phone, "sms", c, "Your verification code is " + c));
        return store(200, null);
    }

    private JsonObject legacyRegister(Map<String, String> p) {
        String phone = p.get("mobile_phone");
        if (account(phone) != null) {
            return store(100100, "this phone is registered");
        }
        String expected = smsCodes.get(phone);
        if (expected == null || !expected.equals(p.get("verify_code"))) {
            return store(400, "wrong code");
        }
        Account a = addAccount(phone, p.get("password"));
        JsonObject answer = store(200, null);
        JsonObject user = new JsonObject();
        user.addProperty("user_id", a.userId);
        user.addProperty("phone", phone);
        answer.add("data", user);
        return answer;
    }

    private JsonObject session(Account a) {
        String token = token();
        sessions.put(token, a.userId);
        JsonObject user = new JsonObject();
        // The account center's clients read the id as "userID" (user agent) or "user_id" (OAuth).
        user.addProperty("userID", a.userId);
        user.addProperty("user_id", a.userId);
        user.addProperty("token", token);
        if (a.email != null) {
            user.addProperty("email", a.email);
        }
        if (a.phone != null) {
            user.addProperty("registerPhone", a.phone);
        }
        user.addProperty("validity", 1);
        return user;
    }

    private static boolean strong(String password) {
        return password != null && password.length() >= 8 && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }

    private String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject o = code(0, "ok");
        o.add("data", data);
        return o;
    }

    private static JsonObject code(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject store(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (message != null) {
            JsonObject error = new JsonObject();
            error.addProperty("code", status);
            error.addProperty("message", message);
            o.add("error", error);
        }
        return o;
    }

    private static Map<String, String> parseBody(String contentType, String body) {
        Map<String, String> p = new HashMap<>();
        if (body == null || body.isEmpty()) {
            return p;
        }
        if (body.trim().startsWith("{")) {
            JsonObject o = JsonParser.parseString(body).getAsJsonObject();
            for (String k : o.keySet()) {
                p.put(k, o.get(k).isJsonNull() ? null : o.get(k).getAsString());
            }
            return p;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }
}
