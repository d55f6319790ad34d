package com.jalvator.secure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the PIN typed so far as one filled dot a digit.
 */
public class PinPFCodeView extends View {

    private final StringBuilder code = new StringBuilder();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinPFCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#3F51B5"));
    }

    /** Adds a digit and returns the new length. */
    public int appendDigit(String digit) {
        // No length limit or digit check here. The caller decides from the returned length when
        // the PIN is complete.
        code.append(digit);
        invalidate();
        return code.length();
    }

    /** Removes the last digit and returns the new length. */
    public int deleteDigit() {
        // Deleting from an empty code changes nothing, does not redraw, and returns 0.
        if (code.length() > 0) {
            code.deleteCharAt(code.length() - 1);
            invalidate();
        }
        return code.length();
    }

    public void clearCode() {
        code.setLength(0);
        invalidate();
    }

    public String getCode() {
        return code.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is a quarter of the height, and centres are three radii apart. At height 40:
        // radius 10, centres at 10, 40, 70, with a gap of one radius between dots.
        float radius = getHeight() / 4f;
        for (int i = 0; i < code.length(); i++) {
            canvas.drawCircle(radius * (1 + 3 * i), getHeight() / 2f, radius, paint);
        }
    }
}
