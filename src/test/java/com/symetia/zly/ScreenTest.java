package com.symetia.zly;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.symetia.zly.stubs.ApiStubServer;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.concurrent.Callable;

/**
 * Runs each test against a fresh API stand-in server at the app's api_base_url, and waits for
 * replies that the HTTP threads post to the main looper.
 */
public abstract class ScreenTest {
    protected ApiStubServer server;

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
}
