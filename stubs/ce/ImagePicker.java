package ce;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

/**
 * Stand-in for an image-picker library: starts the device's own gallery-or-camera pick, or the
 * camera alone, for a request code, and reads the error of a failed pick. The size limit, crop and
 * directories are accepted and not used; no cropping is done here.
 */
public final class ImagePicker {

    private static final String EXTRA_ERROR = "ce.ImagePicker.error";
    private final Activity activity;
    private boolean cameraOnly;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker sourceOptions() {
        cameraOnly = false;
        return this;
    }

    public ImagePicker cameraOnly() {
        cameraOnly = true;
        return this;
    }

    public ImagePicker maxSize(int kilobytes) {
        return this;
    }

    public ImagePicker crop(int width, int height) {
        return this;
    }

    public ImagePicker addDirectory(File directory) {
        return this;
    }

    public void start(int requestCode) {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent pick = camera;
        if (!cameraOnly) {
            Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            pick = Intent.createChooser(gallery, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        activity.startActivityForResult(pick, requestCode);
    }

    /**
     * The error of a failed pick.
     */
    public static String getError(Intent data) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        return error != null ? error : "Unknown error";
    }
}
