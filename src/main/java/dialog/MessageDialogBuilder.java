package dialog;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The app's message dialog: type 1 error, 2 success, 3 warning. Its setters return this class so
 * that a built dialog can be kept in a MessageDialogBuilder variable.
 */
public class MessageDialogBuilder extends SweetAlertDialog {

    public MessageDialogBuilder(Context context, int type) {
        super(context, type);
    }

    @Override
    public MessageDialogBuilder setTitleText(String text) {
        // Each cast relies on the superclass setter returning this same dialog; any other return
        // would throw ClassCastException.
        return (MessageDialogBuilder) super.setTitleText(text);
    }

    @Override
    public MessageDialogBuilder setContentText(String text) {
        return (MessageDialogBuilder) super.setContentText(text);
    }

    @Override
    public MessageDialogBuilder setConfirmText(String text) {
        return (MessageDialogBuilder) super.setConfirmText(text);
    }

    @Override
    public MessageDialogBuilder setConfirmClickListener(OnSweetClickListener listener) {
        return (MessageDialogBuilder) super.setConfirmClickListener(listener);
    }
}
