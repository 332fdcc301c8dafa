/*
 * One instance is created when the class loads, and it keeps the Application passed to init. Each
 * later call to init replaces the one stored before.
 */
package unnamed;

import android.app.Application;

/**
 * Holds the application for the app's services.
 */
public final class ServiceRegistry {

    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private Application application;

    private ServiceRegistry() {
    }

    public void init(Application application) {
        this.application = application;
    }
}
