package unnamed;

/** The account center's web pages for changing the phone number and deleting the account. */
public final class AccountUrlProvider {

    public String getChangePhoneUrl() {
        return new HostConfig().getBaseUrl() + "account/change-phone";
    }

    public String getDeleteAccountUrl() {
        return new HostConfig().getBaseUrl() + "account/delete";
    }
}
