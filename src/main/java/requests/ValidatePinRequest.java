package requests;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import api.ApiRequest;
import listener.ResultListener;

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

    public void sendRequest(ResultListener listener, String url, Map<String, String> params) {
        request(listener, url, params);
    }

    @Override
    protected String[] handle(JSONObject reply, String body) throws Exception {
        return saveProfile(reply);
    }
}
