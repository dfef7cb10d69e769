package com.symetia.zly.utils;

import com.symetia.zly.App;

/** Toasts through the application, for code that holds no context. */
public class ToastUtil {

    public static void show(String text) {
        ToastUtils.showToastShort(App.getInstance(), text);
    }
}
