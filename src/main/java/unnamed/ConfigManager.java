package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Remote switches for leaving the app: whether launches into other packages are intercepted,
 * strict reporting, and the packages allowed.
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private boolean interceptEnabled;
    private boolean strictMode;
    private final Set<String> allowedPackages = new HashSet<>();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isInterceptEnabled() {
        return interceptEnabled;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    public boolean isPackageAllowed(String packageName) {
        return allowedPackages.contains(packageName);
    }
}
