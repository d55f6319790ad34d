package api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import config.AppConstants;
import listener.ResultListener;
import session.SessionStore;

/**
 * Fetches the user's profile (home, login, KYC status and balance paths) with the session token
 * and the user name; when asked to save, a SUCCESS profile goes into the session first.
 */
public class BannerApi extends ApiRequest {

    /**
     * Set for each request and read back in handle, so one instance should carry one request at a
     * time.
     */
    private boolean save;

    public BannerApi(Context context) {
        super(context);
    }

    public static BannerApi getInstance(Context context) {
        return new BannerApi(context);
    }

    public void request(ResultListener listener, String user, String type, boolean save, String url,
                        Map<String, String> params) {
        this.save = save;
        // These four entries go into the caller's map itself and overwrite any value it had under
        // the same keys.
        params.put(AppConstants.PARAM_TOKEN, new SessionStore(context).getToken());
        params.put(AppConstants.PARAM_USERNAME, user);
        params.put(AppConstants.PARAM_TYPE, type);
        params.put(AppConstants.PARAM_CLIENT, AppConstants.CLIENT_TYPE);
        request(listener, url, params);
    }

    @Override
    protected String[] handle(JSONObject reply, String body) throws Exception {
        // Without save, the reply passes through as plain statuscode and status.
        return save ? saveProfile(reply) : super.handle(reply, body);
    }
}
