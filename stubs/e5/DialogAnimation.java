package e5;

/**
 * Stand-in for a dialog library's show animation, written from its callers.
 */
public enum DialogAnimation {
    POP
}
