package ce;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an image-picker library: starts the device's own gallery-or-camera pick, or the
 * camera alone, for a request code. The size limit, crop and directories are kept on the pick
 * intent as extras; no cropping is done here.
 */
public final class ImagePicker {

    public static final String EXTRA_ERROR = "extra.error";
    private final Activity activity;
    private boolean cameraOnly;
    private int maxSize;
    private int cropWidth, cropHeight;
    private final List<String> directories = new ArrayList<String>();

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
        maxSize = kilobytes;
        return this;
    }

    public ImagePicker crop(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        return this;
    }

    public ImagePicker addDirectory(File directory) {
        if (directory != null) {
            directories.add(directory.getPath());
        }
        return this;
    }

    public void start(int requestCode) {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent pick = camera;
        if (!cameraOnly) {
            Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            pick = Intent.createChooser(gallery, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        pick.putExtra("extra.max_size", maxSize).putExtra("extra.crop_x", cropWidth).putExtra("extra.crop_y", cropHeight)
                .putStringArrayListExtra("extra.directories", new ArrayList<String>(directories));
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
