package unnamed;

/**
 * The live chat address once fetched, kept for the rest of the run.
 */
public final class ChatManager {

    private static final ChatManager INSTANCE = new ChatManager();
    private String url;

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    public String getUrl() {
        return url;
    }

    public void saveUrl(String url) {
        this.url = url;
    }
}
