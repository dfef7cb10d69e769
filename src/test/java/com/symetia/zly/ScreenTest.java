package com.symetia.zly;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symetia.zly.activities.MainActivity;
import com.symetia.zly.beans.MySeviceListBean;
import com.symetia.zly.stubs.ApiStubServer;
import com.symetia.zly.views.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.concurrent.Callable;

/**
 * Runs each test against a fresh API stand-in server at the app's api_base_url, starts the
 * work-order list, and waits for replies that the HTTP threads post to the main looper.
 */
public abstract class ScreenTest {
    protected ApiStubServer server;
    protected Activity activity;
    protected PullToRefreshListView ptr;
    protected ListView list;

    @Before
    public void startServer() throws Exception {
        server = new ApiStubServer(port(), "stubs/server/workers.json");
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    protected static int port() {
        return URI.create(App.getInstance().getString(R.string.api_base_url)).getPort();
    }

    protected static void signIn(String token) {
        App.getInstance().setLoginUser(token);
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Waits until the loading overlay of a screen is gone or shows its retry panel. */
    protected static void waitLoaded(Activity screen) throws Exception {
        waitFor(() -> !shown(screen, R.id.rlLoading) || shown(screen, R.id.rlLoading60));
    }

    protected static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Starts the launcher signed in as token, and waits for the first page. */
    protected void open(String token) throws Exception {
        signIn(token);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ptr = activity.findViewById(R.id.refreshListView);
        list = ptr.getRefreshableView();
        waitLoaded(activity);
    }

    protected int rows() {
        return list.getCount() - list.getHeaderViewsCount();
    }

    protected MySeviceListBean row(int i) {
        return (MySeviceListBean) list.getItemAtPosition(i + list.getHeaderViewsCount());
    }

    /** Scrolls the list to its end for a drag up, else to its top, and drags it from fromY to toY. */
    protected void drag(float fromY, float toY) {
        list.setSelection(toY < fromY ? list.getCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Taps the list's row i (of the data), as a user would a while after any earlier tap. */
    protected Intent tapRow(int i) throws Exception {
        Thread.sleep(600);
        list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
        return shadowOf(activity).getNextStartedActivity();
    }
}
