package api;

import android.content.Context;

/**
 * Asks the server to call the user back: the reply CALL carries its message.
 */
public class RechargeStatusApi extends ApiRequest {

    public RechargeStatusApi(Context context) {
        super(context);
    }

    /**
     * Each call returns a new request; nothing is shared between calls.
     */
    public static RechargeStatusApi getInstance(Context context) {
        return new RechargeStatusApi(context);
    }
}
