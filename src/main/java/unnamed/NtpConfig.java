package unnamed;

/**
 * The settings a Clock's time provider is made with. The NTP exchange itself runs in the native
 * client (nativeSyncWithNTPServer), which takes none of them.
 */
public class NtpConfig {
}
