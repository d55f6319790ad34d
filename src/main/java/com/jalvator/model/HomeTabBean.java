package com.jalvator.model;

/**
 * A tab of the home grid: its id, icon, title and key.
 */
public class HomeTabBean {

    /**
     * This id is also the adapter's item id, so each tab should have its own.
     */
    private final int id;
    public final int icon;
    public final String title;
    public final String key;

    public HomeTabBean(int id, int icon, String title, String key) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.key = key;
    }

    public int getId() {
        return id;
    }
}
