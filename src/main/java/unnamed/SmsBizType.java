package unnamed;

/** What an SMS code is sent for. */
public enum SmsBizType {
    APP_OAUTH_BIND_PHONE
}
