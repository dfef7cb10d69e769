package com.symetia.zly.stubs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.symetia.zly.ScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * README's start command: the launcher activity under Robolectric against the API stand-in
 * server, signed in as the worker that -Dtoken names (none: nobody is signed in). It prints what
 * the screen shows: the visible texts, then each row of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ScreenTest {

    @Test
    public void start() throws Exception {
        open(System.getProperty("token"));
        System.out.println("screen:" + texts(activity.getWindow().getDecorView(), new StringBuilder()));
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("row " + i + ":" + texts(row, new StringBuilder()));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Adds the texts of the visible TextViews under view, the list's rows left out, to out. */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE || view instanceof ListView) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(' ').append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
