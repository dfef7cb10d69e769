/*
 * Opens the detail screen for rows of worker-a's list and drives its buttons against the API
 * server. openRow opens the list once per test and reuses it, tapRow returns the intent the list
 * would start, and details builds AllServiceDetailsActivity from that intent and waits out the
 * loading overlay. Each action is checked on the detail screen's status text and, through waitFor
 * on row(i), on the list behind, whose row must update its orderStatus.
 */
package com.symetia.zly.fragments.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.symetia.zly.R;
import com.symetia.zly.ScreenTest;
import com.symetia.zly.activities.AllServiceDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AllServiceDetailsFragmentTest extends ScreenTest {

    private Activity details(Intent intent) throws Exception {
        Activity details = Robolectric.buildActivity(AllServiceDetailsActivity.class, intent).setup().get();
        waitLoaded(details);
        return details;
    }

    /** Taps worker-a's row i in the list and opens the detail screen that the tap asks for. */
    private Activity openRow(int i) throws Exception {
        // Later calls in the same test reuse the list, so several detail screens are opened from
        // the same list and the same server state.
        if (activity == null) {
            open("worker-a");
        }
        return details(tapRow(i));
    }

    private static void tapAndWait(Activity details, int button, String status) throws Exception {
        details.findViewById(button).performClick();
        waitFor(() -> text(details, R.id.tvStatus).equals(status));
    }

    @Test
    public void showsOrderFieldsStatusAndItsBottomBar() throws Exception {
        Activity details = openRow(0);
        assertEquals("待接单", text(details, R.id.tvStatus));
        // Row 0's order shows placeholders in these fields, while row 4's finished order shows a
        // phone number.
        assertEquals("——", text(details, R.id.ser_acco_time));
        assertEquals("——", text(details, R.id.ser_telnum_time));
        assertEquals("张桂兰 金水区 文化路10号 上门测血压 请提前电话联系", text(details, R.id.ser_name_time) + " "
                + text(details, R.id.ser_ctname_time) + " " + text(details, R.id.ser_address_time) + " "
                + text(details, R.id.tvServiceTitle) + " " + text(details, R.id.tvServiceYq));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(row(0).getServTime())),
                text(details, R.id.ser_two_time));
        // This order shows llBottom1 and not tvStar; the finished order hides llB entirely.
        assertTrue(shown(details, R.id.llBottom1));
        assertFalse(shown(details, R.id.tvStar));
        Activity done = openRow(4);
        assertEquals("已完成", text(done, R.id.tvStatus));
        assertEquals("13800000004", text(done, R.id.ser_acco_time));
        assertFalse(shown(done, R.id.llB));
        // cancle only closes the screen.
        done.findViewById(R.id.cancle).performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void confirmChangesOrderAndTheListBehind() throws Exception {
        Activity details = openRow(0);
        tapAndWait(details, R.id.tvConfirm, "已接单");
        assertFalse(shown(details, R.id.llBottom1));
        assertEquals("开始服务", text(details, R.id.tvStar));
        // The list behind has to reload after the action, so the row's status changes there too.
        waitFor(() -> row(0).getOrderStatus() == 9);
    }

    @Test
    public void rejectAsksFirstAndItsCancelSendsNothing() throws Exception {
        Activity details = openRow(1);
        details.findViewById(R.id.tvGoback).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reject asks first. Cancel closes the dialog, and after a pause and waitLoaded the status
        // is unchanged, so nothing was sent.
        assertEquals("您确定要驳回该工单？", ((android.widget.TextView) dialog.findViewById(R.id.text_phone_tv)).getText());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        Thread.sleep(300);
        waitLoaded(details);
        assertEquals("待确认", text(details, R.id.tvStatus));
        details.findViewById(R.id.tvGoback).performClick();
        // Only ok in a second dialog sends the reject, which changes both the screen and row 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitFor(() -> text(details, R.id.tvStatus).equals("已驳回"));
        assertFalse(shown(details, R.id.llB));
        waitFor(() -> row(1).getOrderStatus() == 12);
    }

    @Test
    public void startThenEndService() throws Exception {
        Activity details = openRow(2);
        assertTrue(shown(details, R.id.tvStar));
        // The same tvStar button starts the service and then ends it, with its label changing in
        // between.
        tapAndWait(details, R.id.tvStar, "服务中");
        assertEquals("服务完成", text(details, R.id.tvStar));
        tapAndWait(details, R.id.tvStar, "已完成");
        assertFalse(shown(details, R.id.llB));
        waitFor(() -> row(2).getOrderStatus() == 11);
    }

    @Test
    public void refusedActionShowsServerMessage() throws Exception {
        Activity first = openRow(0);
        // Two detail screens for row 0: the second confirms first. The older screen still shows
        // the old status, and its confirm is refused, so the server's message is shown as a toast
        // and that screen keeps its status.
        tapAndWait(openRow(0), R.id.tvConfirm, "已接单");
        first.findViewById(R.id.tvConfirm).performClick();
        waitFor(() -> "工单当前状态（9）不能执行此操作".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("待接单", text(first, R.id.tvStatus));
    }

    @Test
    public void retryPanelShowsWithServerStoppedAndAgainLoadsOnceBack() throws Exception {
        open("worker-a");
        Intent intent = tapRow(0);
        // The intent is taken before the server stops, so only the detail load fails and shows
        // rlLoading60. startServer puts up a new server on the same port, and tvAgain then loads.
        server.stop();
        Activity details = details(intent);
        assertTrue(shown(details, R.id.rlLoading60));
        startServer();
        tapAndWait(details, R.id.tvAgain, "待接单");
    }
}
