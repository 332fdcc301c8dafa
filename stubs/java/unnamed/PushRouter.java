package unnamed;

/**
 * Stand-in for the in-house DPush SDK's router (the SDK is not served): the channel whose
 * notifications the app opens.
 */
public class PushRouter {
    public PushService service;

    public PushRouter(PushService service) {
        this.service = service;
    }
}
