package e5;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * Stand-in for a dialog library, written from its callers: b_2 builds an AlertDialog with a
 * coloured title, a message, an icon and two coloured buttons, and q() shows it.
 */
public final class c_2 {

    public static final class b_2 {

        private final Context context;
        private int titleColor, negativeColor, positiveColor;
        private String title, message, negativeText, positiveText;
        private boolean cancelable = true;
        private Drawable icon;
        private e5.b_2 negativeListener, positiveListener;

        public b_2(Context context) {
            this.context = context;
        }

        /** Title colour. */
        public b_2 t(int color) {
            titleColor = color;
            return this;
        }

        /** Title. */
        public b_2 A(String text) {
            title = text;
            return this;
        }

        /** Message. */
        public b_2 v(String text) {
            message = text;
            return this;
        }

        /** Negative button text. */
        public b_2 x(String text) {
            negativeText = text;
            return this;
        }

        /** Negative button colour. */
        public b_2 w(int color) {
            negativeColor = color;
            return this;
        }

        /** Positive button text. */
        public b_2 z(String text) {
            positiveText = text;
            return this;
        }

        /** Positive button colour. */
        public b_2 y(int color) {
            positiveColor = color;
            return this;
        }

        /** Show animation: the platform's own dialog animation is used. */
        public b_2 s(a_2 animation) {
            return this;
        }

        public b_2 r(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Icon, shown when visibility is Visible. */
        public b_2 u(Drawable icon, d_2 visibility) {
            this.icon = visibility == d_2.Visible ? icon : null;
            return this;
        }

        /** Negative button listener. */
        public b_2 b(e5.b_2 listener) {
            negativeListener = listener;
            return this;
        }

        /** Positive button listener. */
        public b_2 a(e5.b_2 listener) {
            positiveListener = listener;
            return this;
        }

        public AlertDialog q() {
            SpannableString coloured = new SpannableString(title);
            coloured.setSpan(new ForegroundColorSpan(titleColor), 0, coloured.length(), 0);
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle(coloured).setMessage(message).setIcon(icon)
                    .setCancelable(cancelable)
                    .setNegativeButton(negativeText, press(negativeListener))
                    .setPositiveButton(positiveText, press(positiveListener))
                    .show();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(negativeColor);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(positiveColor);
            return dialog;
        }

        private static DialogInterface.OnClickListener press(final e5.b_2 listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.a();
                    }
                }
            };
        }
    }
}
