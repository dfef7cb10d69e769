/*
 * Checks how the work-order list and the detail screen send the user to LoginActivity, and how a
 * token saved there is used. Each test opens the list through ScreenTest.open, with no token or a
 * named one. It then either waits for the started LoginActivity intent, or types a token into
 * LoginActivity's form and pulls the list down to reload. The rows and title it checks come from
 * the API server that ScreenTest starts before each test.
 */
package com.symetia.zly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.symetia.zly.activities.AllServiceDetailsActivity;
import com.symetia.zly.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ScreenTest {

    /** Waits until screen opens the sign-in stand-in. */
    private static Intent signInOpened(Activity screen) throws Exception {
        // A one-element array lets the lambda keep the intent it polled, because a lambda may only
        // capture effectively final locals. getNextStartedActivity hands each intent out once, so
        // it has to be kept from the call that returned it.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Types token into the sign-in stand-in that the list opened, and saves it. */
    private void signInThroughStandIn(String token) throws Exception {
        // The form is reached by position: the content view's first child holds the token field at
        // index 0 and the save control at index 1. Reordering that layout breaks this helper.
        Activity login = Robolectric.buildActivity(LoginActivity.class, signInOpened(activity)).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(token);
        form.getChildAt(1).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void withoutLoginUserListShowsMessageAndOpensSignIn() throws Exception {
        open(null);
        // With no token, opening the list both shows this toast and starts sign-in.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        signInOpened(activity);
    }

    @Test
    public void savedTokenShowsThatWorkersOrdersOnPullDown() throws Exception {
        open(null);
        signInThroughStandIn("worker-b");
        // drag(100, 400) moves the finger down, which reloads with the saved token; worker-b's
        // data has one order, so the title shows a count of 1.
        drag(100, 400);
        waitFor(() -> rows() == 1);
        assertEquals("（1单)", text(activity, R.id.title));
    }

    @Test
    public void unknownTokenLeadsBackToSignIn() throws Exception {
        open(null);
        signInThroughStandIn("nobody");
        // A token the server does not accept makes the reload start sign-in again.
        drag(100, 400);
        signInOpened(activity);
    }

    @Test
    public void detailScreenOpensSignInOnStatus100() throws Exception {
        open("worker-a");
        // The row's intent is taken while signed in as worker-a, then the token is swapped, so the
        // detail screen's own request is the one that leads to sign-in.
        Intent intent = tapRow(0);
        signIn("nobody");
        signInOpened(Robolectric.buildActivity(AllServiceDetailsActivity.class, intent).setup().get());
    }
}
