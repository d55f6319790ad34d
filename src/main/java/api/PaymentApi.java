package api;

import android.content.Context;

/**
 * Ends this session, or all of the user's sessions: the reply LOGOUT carries the server's message.
 */
public class PaymentApi extends ApiRequest {

    public PaymentApi(Context context) {
        super(context);
    }

    /**
     * Each call returns a new request; nothing is shared between calls.
     */
    public static PaymentApi getInstance(Context context) {
        return new PaymentApi(context);
    }
}
