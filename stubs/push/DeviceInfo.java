package push;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the push-messaging service's device record: the app's package and the device model.
 */
public final class DeviceInfo {

    public final String packageName;
    public final String model;

    private DeviceInfo(String packageName, String model) {
        this.packageName = packageName;
        this.model = model;
    }

    public static DeviceInfo create(Context context) {
        return new DeviceInfo(context.getPackageName(), Build.MODEL);
    }
}
