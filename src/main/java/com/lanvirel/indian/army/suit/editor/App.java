package com.lanvirel.indian.army.suit.editor;

import android.app.Application;

public class App extends Application {
    /**
     * The running application, set in onCreate; MediaStorage.getRootDir builds its folders from it.
     */
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned here, before any activity of the app is created.
        instance = this;
    }
}
