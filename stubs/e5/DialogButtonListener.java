package e5;

/**
 * Stand-in for a dialog library's button listener, written from its callers: called when its
 * button is pressed.
 */
public interface DialogButtonListener {

    void onClick();
}
