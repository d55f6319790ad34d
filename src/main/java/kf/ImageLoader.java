package kf;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Loads remote images through Picasso, made from the application context at app start.
 */
public final class ImageLoader {

    private static Picasso picasso;

    /**
     * Call this before getInstance, which returns null until then.
     */
    public static void init(Context context) {
        picasso = new Picasso.Builder(context.getApplicationContext()).build();
    }

    public static Picasso getInstance() {
        return picasso;
    }
}
