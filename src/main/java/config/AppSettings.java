package config;

import android.content.Context;

/**
 * The app's local settings.
 */
public class AppSettings {

    /**
     * Holds no state, and the context passed in is not stored.
     */
    public AppSettings(Context context) {
    }
}
