package u6;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's one HTTP client.
 */
public final class HttpClient {

    private static final MediaType FORM = MediaType.get("application/x-www-form-urlencoded");
    private static final HttpClient INSTANCE = new HttpClient();
    /**
     * A read may wait up to 60 seconds; connect and write keep OkHttp's defaults.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * A call to url: a GET when body is empty, else a POST of the form-encoded body.
     */
    public Call newCall(String url, String body) {
        Request.Builder request = new Request.Builder().url(url);
        // An empty body means a GET; body must not be null, since length() is called on it.
        if (body.length() > 0) {
            // The body is sent as given, so callers must form-encode it first, e.g. a=1&b=2.
            request.post(RequestBody.create(body, FORM));
        }
        return client.newCall(request.build());
    }
}
