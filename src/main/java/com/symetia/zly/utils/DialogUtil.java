package com.symetia.zly.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class DialogUtil {

    /** Shows dialog with the layout as its content, and returns that content. */
    public static View showDialog(Context context, int layout, Dialog dialog) {
        View view = LayoutInflater.from(context).inflate(layout, null);
        dialog.setContentView(view);
        dialog.show();
        return view;
    }
}
