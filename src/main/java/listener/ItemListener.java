package listener;

/**
 * Told when an action on a list item has ended.
 */
public interface ItemListener {

    /**
     * success arrives as text, so compare it with equals, not as a boolean.
     */
    void onItemAction(String success, String action, String message);
}
