package config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's local settings file.
 */
public class AppSettings {

    public final SharedPreferences preferences;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }
}
