package e5;

/**
 * Stand-in for a dialog library's icon visibility, written from its callers.
 */
public enum IconVisibility {
    Visible,
    Gone
}
