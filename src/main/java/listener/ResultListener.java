package listener;

/**
 * Hears the reply of a server request: its status code and message.
 */
public interface ResultListener {

    /**
     * code is usually a status code, but KycVerifyApi passes the verify type here instead.
     */
    void onResult(String code, String message);
}
