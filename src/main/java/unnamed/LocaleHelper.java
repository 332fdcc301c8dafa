package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/** Switches the app's language to the country's. */
public final class LocaleHelper {

    private static Context appContext;
    private static Locale locale;

    private LocaleHelper() {
    }

    /** The language ("de", "zh-CN") the app is shown in from now on. */
    public static void setLocale(Context context, String language) {
        appContext = context.getApplicationContext();
        locale = Locale.forLanguageTag(language);
    }

    /** Applies the language set to the app's resources. */
    public static void applyLocale() {
        if (appContext == null || locale == null) {
            return;
        }
        Locale.setDefault(locale);
        Configuration config = new Configuration(appContext.getResources().getConfiguration());
        config.setLocale(locale);
        appContext.getResources().updateConfiguration(config, appContext.getResources().getDisplayMetrics());
    }
}
