/*
 * Holds one channel row's data. Every field is fixed at construction except the unread count.
 * clearUnread resets that count to 0, so the row can show a read channel without reloading the
 * list.
 */
package unnamed;

/**
 * One channel row of the message centre: its icon, title, latest message, unread count and type.
 */
public class NotificationItem {

    private final int icon;
    private final String title;
    private final String lastTitle;
    private int unreadCount;
    private final String createdAt;
    private final String key;

    public NotificationItem(int icon, String title, String lastTitle, int unreadCount, String createdAt, String key) {
        this.icon = icon;
        this.title = title;
        this.lastTitle = lastTitle;
        this.unreadCount = unreadCount;
        this.createdAt = createdAt;
        this.key = key;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getLastTitle() {
        return lastTitle;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getKey() {
        return key;
    }

    /**
     * Only this method changes an item after construction; the adapter reads the new count on the
     * next bind.
     */
    public void clearUnread() {
        unreadCount = 0;
    }
}
