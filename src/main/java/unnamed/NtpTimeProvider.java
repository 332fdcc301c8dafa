package unnamed;

/**
 * Keeps the latest NTP sync of a Clock; null until one has succeeded.
 */
public class NtpTimeProvider {
    private final NtpConfig config;
    private volatile TimeSyncEvent lastSync;

    public NtpTimeProvider(NtpConfig config) {
        this.config = config;
    }

    public void setLastSync(TimeSyncEvent event) {
        lastSync = event;
    }

    public TimeSyncEvent getLastSync() {
        return lastSync;
    }
}
