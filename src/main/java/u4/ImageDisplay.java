package u4;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Shows a picked image in its view, cropped to a circle when asked.
 */
public final class ImageDisplay {

    public static void show(ImageView view, Uri uri, boolean circle) {
        view.setImageURI(uri);
        if (circle && view.getDrawable() instanceof BitmapDrawable) {
            Bitmap source = ((BitmapDrawable) view.getDrawable()).getBitmap();
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap round = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(round).drawCircle(size / 2f, size / 2f, size / 2f, paint);
            view.setImageBitmap(round);
        }
    }
}
