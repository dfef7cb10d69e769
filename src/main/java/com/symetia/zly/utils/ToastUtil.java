package com.symetia.zly.utils;

import android.widget.Toast;

import com.symetia.zly.App;

/** Toasts through the application, for code that holds no context. */
public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
