package u4;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Shows a picked image in its view.
 */
public final class ImageDisplay {

    public static void show(ImageView view, Uri uri, boolean circle) {
        // setImageURI decodes on the calling thread and touches the view, so call it on the UI
        // thread.
        view.setImageURI(uri);
    }
}
