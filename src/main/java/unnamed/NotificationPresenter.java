package unnamed;

/**
 * Loads the message centre's channels and marks them read.
 */
public interface NotificationPresenter {
    void loadUnread();

    void markAsRead(String type, NotificationApi.Callback callback);

    void loadChat();
}
