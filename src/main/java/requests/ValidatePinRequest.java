package requests;

import android.content.Context;

import org.json.JSONObject;

import api.ApiRequest;

/**
 * Checks the PIN with the session id; a SUCCESS profile goes into the session first.
 */
public class ValidatePinRequest extends ApiRequest {

    public ValidatePinRequest(Context context) {
        super(context);
    }

    public static ValidatePinRequest getInstance(Context context) {
        return new ValidatePinRequest(context);
    }

    @Override
    protected String[] handle(JSONObject reply, String body) throws Exception {
        // The reply body text is not used here; the result comes only from saveProfile on the
        // parsed reply.
        return saveProfile(reply);
    }
}
