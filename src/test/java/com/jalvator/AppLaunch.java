/*
 * Logs in over HTTP with the first user listed in a local users file, saves the returned profile
 * as the session, and then starts PinActivity under Robolectric with native graphics. After the
 * main looper idles, the window is drawn into a bitmap, saved as a PNG, and every visible,
 * non-empty text is printed. It needs a server already answering at BASE_URL and asserts nothing.
 */
package com.jalvator;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvator.secure.PinActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import config.AppConstants;
import session.SessionStore;
import u6.HttpClient;

/**
 * The app's start on a device where the first user of the server stand-in's data has logged in
 * before: its profile is fetched from the running stand-in, then the launcher opens. Writes
 * target/app-launch.png and prints the screen's texts. No test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        // The path is relative to the working directory, and only element 0 of the users array is
        // used.
        JsonObject user = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/users.json")), "UTF-8"))
                .getAsJsonObject().getAsJsonArray("users").get(0).getAsJsonObject();
        // The form body is joined by hand without URL-encoding, so the token and username must
        // already be form-safe.
        String body = AppConstants.PARAM_TOKEN + "=" + user.get("token").getAsString() + "&" + AppConstants.PARAM_USERNAME + "="
                + user.get("username").getAsString();
        // execute blocks the test thread until the reply arrives. Because the body is not empty,
        // newCall sends it as a POST.
        JSONObject reply = new JSONObject(HttpClient.getInstance().newCall(AppConstants.BASE_URL + AppConstants.LOGIN_URL, body)
                .execute().body().string());
        // Only the reply's data object is saved, and each of its keys becomes a session key.
        new SessionStore(RuntimeEnvironment.getApplication()).saveProfile(reply.getJSONObject("data"));

        PinActivity activity = Robolectric.buildActivity(PinActivity.class).setup().get();
        // Idling runs work posted during setup, so layout is done before the window is measured
        // and drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The size comes from the w360dp-h640dp configuration; a window that was never laid out
        // would have zero size, and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + " (target/app-launch.png):");
        printTexts(screen);
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so only text a user could see
        // is printed.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Depth-first recursion prints texts in view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
