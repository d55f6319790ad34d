package push;

/**
 * Stand-in for the push-messaging service: init records the device and marks the service
 * initialized; no message is ever received.
 */
public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();
    private DeviceInfo device;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return device != null;
    }

    public void init(DeviceInfo device) {
        this.device = device;
    }
}
