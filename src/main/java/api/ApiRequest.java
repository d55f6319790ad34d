package api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

import config.AppConstants;
import listener.ResultListener;
import session.SessionStore;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import report.ErrorReporter;
import u6.HttpClient;

/**
 * What every request shares: the params go form-encoded to BASE_URL + path on OkHttp's thread,
 * the JSON envelope {"statuscode", "status", "data"} is read on the main thread, and the listener
 * hears handle's code and message there. A failed connection or an unreadable body gives "ERROR".
 */
public abstract class ApiRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final Context context;

    protected ApiRequest(Context context) {
        // Only the application context is kept, so a request that outlives its screen does not
        // hold that screen.
        this.context = context.getApplicationContext();
    }

    public void request(final ResultListener listener, String path, Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Pairs are URL-encoded as UTF-8 and joined with "&" in the map's iteration order.
                // A null value is sent as an empty string, so {a=1, b=null} gives "a=1&b=".
                body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            // Every Java platform must support UTF-8, so this line is not expected to run.
            throw new IllegalStateException(e);
        }
        HttpClient.getInstance().newCall(AppConstants.BASE_URL + path, body.toString()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null exception message reaches the listener as the text "null".
                deliver(listener, "ERROR", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's thread. Only parsing and the listener call run on
                // the main thread.
                final String text = response.body().string();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        String[] result;
                        try {
                            // Bad JSON, a missing statuscode, or any exception from handle becomes
                            // ERROR and is recorded.
                            result = handle(new JSONObject(text), text);
                        } catch (Exception e) {
                            ErrorReporter.getInstance().recordException(e);
                            result = new String[]{"ERROR", String.valueOf(e.getMessage())};
                        }
                        // handle must return at least two entries: the code first, then the
                        // message.
                        listener.onResult(result[0], result[1]);
                    }
                });
            }
        });
    }

    /**
     * The code and message that the listener hears: by default the envelope's statuscode and status.
     */
    protected String[] handle(JSONObject reply, String body) throws Exception {
        // statuscode must be present or parsing throws. A missing status gives an empty string.
        return new String[]{reply.getString("statuscode"), reply.optString("status")};
    }

    /**
     * On SUCCESS the profile in data is saved into the session before the listener hears it.
     */
    protected final String[] saveProfile(JSONObject reply) throws Exception {
        // Only a SUCCESS reply writes the session. The code and message are returned either way.
        if (reply.getString("statuscode").equals("SUCCESS")) {
            new SessionStore(context).saveProfile(reply.getJSONObject("data"));
        }
        return new String[]{reply.getString("statuscode"), reply.optString("status")};
    }

    /**
     * Posting failures to the main thread puts them on the same thread as parsed replies.
     */
    private static void deliver(final ResultListener listener, final String code, final String message) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(code, message);
            }
        });
    }
}
