package unnamed;

import android.os.SystemClock;

/**
 * One successful NTP sync: the server time then, and the device's monotonic clock at that moment,
 * so the server time now is the synced time plus what has elapsed since.
 */
public class TimeSyncEvent {
    private final long serverTime;
    private final long elapsedAtSync;

    public TimeSyncEvent(long serverTime) {
        this.serverTime = serverTime;
        this.elapsedAtSync = SystemClock.elapsedRealtime();
    }

    public long currentTimeMillis() {
        return serverTime + SystemClock.elapsedRealtime() - elapsedAtSync;
    }
}
