package e5;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * Stand-in for a dialog library, written from its callers: its Builder builds an AlertDialog with
 * a coloured title, a message, an icon and two coloured buttons, and show() shows it.
 */
public final class IconAlertDialog {

    public static final class Builder {

        private final Context context;
        private int titleColor, negativeColor, positiveColor;
        private String title, message, negativeText, positiveText;
        private boolean cancelable = true;
        private Drawable icon;
        private DialogButtonListener negativeListener, positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Title colour. */
        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        /** Title. */
        public Builder setTitle(String text) {
            title = text;
            return this;
        }

        /** Message. */
        public Builder setMessage(String text) {
            message = text;
            return this;
        }

        /** Negative button text. */
        public Builder setNegativeButtonText(String text) {
            negativeText = text;
            return this;
        }

        /** Negative button colour. */
        public Builder setNegativeButtonColor(int color) {
            negativeColor = color;
            return this;
        }

        /** Positive button text. */
        public Builder setPositiveButtonText(String text) {
            positiveText = text;
            return this;
        }

        /** Positive button colour. */
        public Builder setPositiveButtonColor(int color) {
            positiveColor = color;
            return this;
        }

        /** Show animation: the platform's own dialog animation is used. */
        public Builder setAnimation(DialogAnimation animation) {
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Icon, shown when visibility is Visible. */
        public Builder setIcon(Drawable icon, IconVisibility visibility) {
            this.icon = visibility == IconVisibility.Visible ? icon : null;
            return this;
        }

        /** Negative button listener. */
        public Builder setNegativeButtonListener(DialogButtonListener listener) {
            negativeListener = listener;
            return this;
        }

        /** Positive button listener. */
        public Builder setPositiveButtonListener(DialogButtonListener listener) {
            positiveListener = listener;
            return this;
        }

        public AlertDialog show() {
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

        private static DialogInterface.OnClickListener press(final DialogButtonListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            };
        }
    }
}
