package com.symetia.zly;

import android.app.Application;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: keeps the signed-in worker's token across starts and starts the image loader.
 */
public class App extends Application {
    private static App instance;
    private SharedPreferences prefs;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = getSharedPreferences("login", MODE_PRIVATE);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /** The signed-in worker's token, or null when nobody is signed in. */
    public String getLoginUser() {
        return prefs.getString("token", null);
    }

    public void setLoginUser(String token) {
        prefs.edit().putString("token", token).commit();
    }
}
