package com.jalvator;

import android.app.Application;

import kf.ImageLoader;

/**
 * The app: sets up the image loader at start.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any screen is created, so screens can use the loader
        // straight away.
        ImageLoader.init(this);
    }
}
