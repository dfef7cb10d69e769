/*
 * Drives the work-order list on MainActivity: paging by pulls, the blank view, the filter panel's
 * status buttons and date fields, row taps, the retry panel, the order-change receiver and back.
 * Data comes from the server for the token given. worker-a has 23 orders, 20 to a page, and
 * worker-c has none. Filters applied with tvSure reload the list, and the title shows the new
 * count.
 */
package com.symetia.zly.fragments.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symetia.zly.App;
import com.symetia.zly.R;
import com.symetia.zly.ScreenTest;
import com.symetia.zly.activities.AllServiceDetailsActivity;
import com.symetia.zly.activities.MainActivity;
import com.symetia.zly.beans.MySeviceListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ServiceListFragmentTest extends ScreenTest {
    /**
     * Clicks a date field, takes the last popup the application showed, sets its picker and
     * confirms with btn_submit. month is 1-based here, while DatePicker counts from 0, hence month
     * - 1.
     */
    private void pick(int field, int year, int month, int day) {
        activity.findViewById(field).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((DatePicker) popup.getContentView().findViewById(R.id.select_birthday_picker)).updateDate(year, month - 1, day);
        popup.getContentView().findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void pagesLoadByPullingUpAndPullingDownReloadsPageOne() throws Exception {
        open("worker-a");
        assertEquals("（23单)", text(activity, R.id.title));
        // The first page holds 20 of the 23 orders. A pull up loads the remaining 3, and another
        // pull up finds nothing more and shows a toast. A pull down reloads only page one, so the
        // count goes back to 20.
        assertEquals(20, rows());
        drag(400, 100);
        waitFor(() -> rows() == 23);
        drag(400, 100);
        assertEquals("无更多数据！", ShadowToast.getTextOfLatestToast());
        drag(100, 400);
        waitFor(() -> rows() == 20);
    }

    @Test
    public void workerWithNoOrdersSeesBlankView() throws Exception {
        open("worker-c");
        // With no orders, the blank view is shown and the pull-to-refresh list is hidden.
        assertTrue(shown(activity, R.id.llBlank));
        assertEquals(View.GONE, ptr.getVisibility());
    }

    @Test
    public void statusButtonsHighlightOneAtATimeAndSureFiltersByStatus() throws Exception {
        open("worker-a");
        activity.findViewById(R.id.other).performClick();
        assertTrue(shown(activity, R.id.llSelect));
        // view00 closes the panel without filtering.
        activity.findViewById(R.id.view00).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.llSelect).getVisibility());
        activity.findViewById(R.id.other).performClick();
        activity.findViewById(R.id.tvStatus2).performClick();
        // Tapping tvStatus2 and then tvStatus1 leaves only the last tapped highlighted, white
        // against grey.
        activity.findViewById(R.id.tvStatus1).performClick();
        assertEquals(0xFFFFFFFF, ((TextView) activity.findViewById(R.id.tvStatus1)).getCurrentTextColor());
        assertEquals(0xFF757575, ((TextView) activity.findViewById(R.id.tvStatus2)).getCurrentTextColor());
        activity.findViewById(R.id.tvSure).performClick();
        waitFor(() -> text(activity, R.id.title).equals("（3单)"));
        assertEquals(View.GONE, activity.findViewById(R.id.llSelect).getVisibility());
        // Every row left after the filter has status 4.
        for (int i = 0; i < rows(); i++) {
            assertEquals(4, row(i).getOrderStatus());
        }
    }

    @Test
    public void dateFieldsTakeDaysRefuseWrongOnesResetAndSureFiltersByServiceTime() throws Exception {
        open("worker-a");
        activity.findViewById(R.id.other).performClick();
        pick(R.id.tvBeginTimeS, 2026, 12, 10);
        // An end day five days before the begin day is refused, and the end field is cleared.
        pick(R.id.tvEndTimeS, 2026, 12, 5);
        assertEquals("结束时间不能大于开始时间！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.tvEndTimeS));
        // Tomorrow is taken from the device clock, so the date stays in the future whenever the
        // test runs.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pick(R.id.tvEndTimeO, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        assertEquals("所选时间不能大于当前时间！", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.tvEndTimeO));
        pick(R.id.tvBeginTimeO, 2026, 12, 1);
        // tvReset clears both begin fields, the service one and the other one.
        activity.findViewById(R.id.tvReset).performClick();
        assertEquals("", text(activity, R.id.tvBeginTimeS) + text(activity, R.id.tvBeginTimeO));
        pick(R.id.tvBeginTimeS, 2026, 12, 10);
        pick(R.id.tvEndTimeS, 2026, 12, 12);
        assertEquals("2026-12-10", text(activity, R.id.tvBeginTimeS));
        activity.findViewById(R.id.tvSure).performClick();
        waitFor(() -> text(activity, R.id.title).equals("（2单)"));
        // A valid two-day range gives 2 orders, the first of which is order 1003's neighbour 1008.
        assertEquals(1008, row(0).getOrderId());
    }

    @Test
    public void tappingRowOpensItsOrder() throws Exception {
        open("worker-a");
        // Row 2 is order 1003, and the intent carries its bean under the MySeviceListBean extra.
        Intent intent = tapRow(2);
        assertEquals(AllServiceDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1003, ((MySeviceListBean) intent.getSerializableExtra("MySeviceListBean")).getOrderId());
    }

    @Test
    public void retryPanelShowsWithServerStoppedAndAgainLoadsOnceBack() throws Exception {
        // The server is stopped before open, so the first load fails and shows rlLoading60.
        server.stop();
        open("worker-a");
        assertTrue(shown(activity, R.id.rlLoading60));
        startServer();
        activity.findViewById(R.id.tvAgain).performClick();
        waitFor(() -> rows() == 20);
        assertEquals(View.GONE, activity.findViewById(R.id.rlLoading).getVisibility());
    }

    @Test
    public void recreatedScreenLeavesOneReceiverForOrderChanges() throws Exception {
        signIn("worker-a");
        // recreate destroys the first MainActivity and builds a new one. Exactly one receiver for
        // the action means the first instance's registration did not remain.
        Robolectric.buildActivity(MainActivity.class).setup().recreate();
        Intent changed = new Intent(ServiceListFragment.OrderListAllBroadcastReceiver.Name);
        assertEquals(1, shadowOf(App.getInstance()).getReceiversForIntent(changed).size());
    }

    @Test
    public void backClosesScreen() throws Exception {
        open("worker-a");
        // back finishes the screen.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
