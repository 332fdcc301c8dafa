package unnamed;

/**
 * A screen that hosts Flutter pages: the screen helpers of UiCallbacks, and the id under which the
 * page waits for the result of a screen it started.
 */
public interface BaseActivityView extends UiCallbacks {

    void setCallbackId(String callbackId);
}
