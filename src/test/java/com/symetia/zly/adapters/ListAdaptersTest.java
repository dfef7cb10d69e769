/*
 * Binds adapters inside real ListView, RecyclerView and GridView hosts. show() sets the view as
 * the activity's content and idles the main looper, so layout creates the child rows. The tests
 * then rebind existing rows to other positions through getView or onBindViewHolder, which shows
 * that each field is reset rather than left over from the earlier item. shown() flattens a service
 * row into one type|person|content|money|flag string, compared with PAID, EVENT and DEL.
 */
package com.symetia.zly.adapters;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.symetia.zly.R;
import com.symetia.zly.beans.BasicOptionsOneBeas;
import com.symetia.zly.beans.MySeviceListBean;
import com.symetia.zly.beans.ServiceListChildBean;
import com.symetia.zly.beans.ServicePhotoBean;
import com.symetia.zly.utils.DensityUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The list adapters bind rows in real lists, recycled rows included.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {
    /**
     * entries() cycles three kinds, and each constant is what shown() gives for one of them: PAID
     * for positions 0 and 3 (serv_class 1), EVENT for 1 and 4 (event_type 2), DEL for 2 and 5
     * (can_delete 1). A "-" means money_layout is hidden, and a trailing T means type_layout is
     * visible.
     */
    private static final String PAID = "有偿服务|服务对象：Li|服务内容：Cut|50元|T";
    private static final String EVENT = "无偿服务|参加对象：Li|活动主题：Cut|-|";
    private static final String DEL = "——|服务对象：——|服务内容：——|-|T";
    /**
     * A bare Activity gives each test a context and a window to host the view under test.
     */
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void serviceList() {
        MyServiceListAdapter a = new MyServiceListAdapter(act, entries());
        ListView list = new ListView(act);
        list.setAdapter(a);
        show(list);
        // Before setCityNature(2), type_layout stays hidden; after it, PAID and DEL rows end in T.
        assertEquals(GONE, vis(list.getChildAt(0), R.id.type_layout));
        // tvTime is formatted in the default time zone, so the expected value is built with the
        // same pattern instead of a fixed string.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(1500000000000L),
                text(list.getChildAt(0), R.id.tvTime));
        a.setCityNature(2);
        a.notifyDataSetChanged();
        idle();
        assertEquals(PAID, shown(list.getChildAt(0)));
        assertEquals(EVENT, shown(list.getChildAt(1)));
        assertEquals(DEL, shown(list.getChildAt(2)));
        // These pass in rows that showed another kind: row 0 (PAID) rebound to position 2 must
        // hide its money again, and row 2 (DEL) rebound to 0 must show it.
        assertEquals(DEL, shown(a.getView(2, list.getChildAt(0), list)));
        assertEquals(PAID, shown(a.getView(0, list.getChildAt(2), list)));
    }

    @Test
    public void swipeDeleteList() {
        ServiceListNewAdapter a = new ServiceListNewAdapter(act);
        // Holds the position reported by the delete callback; -1 means it was never called.
        int[] got = {-1};
        a.setConsultClickBack((pos, holder) -> got[0] = pos);
        a.setCityNature(2);
        a.setDatas(entries());
        RecyclerView rv = new RecyclerView(act);
        rv.setLayoutManager(new LinearLayoutManager(act));
        rv.setAdapter(a);
        show(rv);
        RecyclerView.ViewHolder paid = rv.findViewHolderForAdapterPosition(0),
                del = rv.findViewHolderForAdapterPosition(2);
        assertEquals(EVENT, shown(rv.findViewHolderForAdapterPosition(1).itemView));
        assertEquals(PAID + GONE, shown(paid.itemView) + vis(paid.itemView, R.id.del_btn));
        assertEquals(DEL + VISIBLE, shown(del.itemView) + vis(del.itemView, R.id.del_btn));
        // A paid row cannot be swiped open, while the deletable row scrolls by exactly its right
        // menu's width.
        assertEquals(0, drag(paid.itemView));
        int menu = del.itemView.findViewById(R.id.smMenuViewRight).getWidth();
        assertTrue(menu > 0);
        assertEquals(menu, drag(del.itemView));
        // The delete click reports adapter position 2 and closes the row again.
        del.itemView.findViewById(R.id.del_btn).performClick();
        assertEquals(2, got[0]);
        assertEquals(0, del.itemView.getScrollX());
        // Rebinding the paid holder to position 5 (DEL) and the deletable holder to position 3
        // (PAID) checks that swiping follows the bound item, not the holder.
        a.onBindViewHolder(paid, 5);
        a.onBindViewHolder(del, 3);
        idle();
        assertEquals(DEL, shown(paid.itemView));
        assertEquals(menu, drag(paid.itemView));
        assertEquals(0, drag(del.itemView));
    }

    @Test
    public void photoGrid() throws Exception {
        // img exists from the start; late.png is written only after the first load of it has
        // failed.
        File img = new File(act.getCacheDir(), "a.png");
        File late = new File(act.getCacheDir(), "late.png");
        BufferedImage png = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(png, "png", img);
        List<ServicePhotoBean> l = new ArrayList<>();
        // Even items are photos (scd_cre_type 1) and odd ones are videos; item 1's photo path is
        // late.png, which does not exist yet. A length of 125 seconds shows as 2:05.
        for (int i = 0; i < 6; i++) {
            ServicePhotoBean b = new ServicePhotoBean();
            b.scd_cre_type = i % 2 == 0 ? 1 : 2;
            b.scd_upload_path = "file://" + img;
            b.scd_photo_path = "file://" + (i == 1 ? late : img);
            b.scd_video_length = 125;
            l.add(b);
        }
        GridView grid = new GridView(act);
        grid.setNumColumns(4);
        ServicePhotoShowAdapter a = new ServicePhotoShowAdapter(act, l);
        grid.setAdapter(a);
        show(grid);
        View photo = grid.getChildAt(0), video = grid.getChildAt(1);
        // The expected side is the screen width minus 59dp, split over the 4 columns; for example,
        // 480 px with 59dp at 118 px gives (480 - 118) / 4 = 90.
        int side = (act.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(act, 59)) / 4;
        View im = photo.findViewById(R.id.image);
        assertEquals(side + "x" + side, im.getWidth() + "x" + im.getHeight());
        assertEquals(GONE + "" + GONE, vis(photo, R.id.video_icon) + "" + vis(photo, R.id.time));
        assertEquals(VISIBLE + "2:05", vis(video, R.id.video_icon) + text(video, R.id.time));
        // A loaded width of 30 matches the 30x20 PNG, which shows that the file was decoded.
        await(() -> imageWidth(photo) == 30);
        // Waits until the main looper holds a task more than half a second ahead, which is the
        // retry after item 1's missing file.
        await(() -> shadowOf(getMainLooper()).getLastScheduledTaskTime().toMillis()
                > SystemClock.uptimeMillis() + 500);
        ImageIO.write(png, "png", late);
        // Advancing the looper clock one second runs that retry, which now finds late.png.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> imageWidth(video) == 30);
        // Rebinding the video cell to item 2, a photo, must hide the video icon and the time.
        a.getView(2, video, grid);
        assertEquals(GONE + "" + GONE, vis(video, R.id.video_icon) + "" + vis(video, R.id.time));
        // A cell whose video failed and that shows another item before the retry keeps that item.
        File gone = new File(act.getCacheDir(), "gone.png");
        // Item 3's path points to a missing file, so this cell's load fails and schedules a retry.
        // The cell is then rebound to item 2, whose image is 30 wide. gone.png is written 40 wide,
        // so a stale retry writing into the cell would change its width to 40.
        l.get(3).scd_photo_path = "file://" + gone;
        View cell = a.getView(3, null, grid);
        await(() -> shadowOf(getMainLooper()).getLastScheduledTaskTime().toMillis()
                > SystemClock.uptimeMillis() + 500);
        a.getView(2, cell, grid);
        await(() -> imageWidth(cell) == 30);
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", gone);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The sleep and idle give any background decode time to post its result before the width
        // is read.
        Thread.sleep(200);
        idle();
        assertEquals(30, imageWidth(cell));
    }

    @Test
    public void allServiceListClearsTimeOfRecycledRow() {
        List<MySeviceListBean> l = new ArrayList<>();
        // Gson accepts the unquoted keys here. The second row has servTime 0, and reusing the
        // first row for it must clear tvTime to an empty string.
        l.add(new Gson().fromJson("{servTime:1500000000000,orderStatus:4}", MySeviceListBean.class));
        l.add(new Gson().fromJson("{servTime:0,orderStatus:4}", MySeviceListBean.class));
        MyAllServiceListAdapter a = new MyAllServiceListAdapter(act, l);
        ListView list = new ListView(act);
        View row = a.getView(0, null, list);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(1500000000000L), text(row, R.id.tvTime));
        a.getView(1, row, list);
        assertEquals("", text(row, R.id.tvTime));
    }

    @Test
    public void options() {
        List<BasicOptionsOneBeas> l = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // The third argument i % 2 marks odd items as selected; assertOption expects the same
            // rule.
            l.add(new BasicOptionsOneBeas(i, "项" + i, i % 2));
        }
        BasicOptiOneListAdapter a = new BasicOptiOneListAdapter(act, l);
        ListView list = new ListView(act);
        list.setAdapter(a);
        show(list);
        for (int i = 0; i < 4; i++) {
            assertOption(list.getChildAt(i), i);
        }
        // Row 1 (selected) rebound to item 0, and row 0 rebound to item 3, check both directions
        // of the switch.
        assertOption(a.getView(0, list.getChildAt(1), list), 0);
        assertOption(a.getView(3, list.getChildAt(0), list), 3);
    }

    private static void assertOption(View row, int i) {
        boolean on = i % 2 == 1;
        TextView name = row.findViewById(R.id.item_basic_opti_name);
        assertEquals("项" + i, name.getText().toString());
        // Selected items get 0xff0096ff text and a visible image; the others get 0xff5d5c5c text
        // and a hidden image.
        assertEquals(on ? 0xff0096ff : 0xff5d5c5c, name.getCurrentTextColor());
        assertEquals(on ? VISIBLE : GONE, vis(row, R.id.item_basic_opti_img));
    }

    private static List<ServiceListChildBean> entries() {
        List<ServiceListChildBean> l = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            ServiceListChildBean b = new ServiceListChildBean();
            b.serv_time = 1500000000000L;
            b.obj_name = "Li";
            b.serv_content = "Cut";
            b.event_type = i % 3 == 1 ? 2 : 1;
            b.serv_class = i % 3 == 0 ? 1 : 0;
            b.serv_price = 50;
            b.can_delete = i % 3 == 2 ? 1 : 0;
            l.add(b);
        }
        return l;
    }

    private static String shown(View r) {
        return text(r, R.id.tvType) + "|" + text(r, R.id.tv_Per_t) + text(r, R.id.tvPer) + "|"
                + text(r, R.id.tvContent_t) + text(r, R.id.tvContent) + "|"
                + (vis(r, R.id.money_layout) == VISIBLE ? text(r, R.id.tvMoney) : "-") + "|"
                + (vis(r, R.id.type_layout) == VISIBLE ? "T" : "");
    }

    private static int drag(View row) {
        long t = SystemClock.uptimeMillis();
        // Action codes 0, 2 and 1 are down, move and up. x goes from 300 to 100, a 200 px swipe
        // left at y 20, and all events share time t. The return value is the scroll offset left
        // after the up.
        for (int[] s : new int[][] {{0, 300}, {2, 250}, {2, 100}, {1, 100}}) { // down, move, move, up
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, s[0], s[1], 20, 0));
        }
        return row.getScrollX();
    }

    private static int imageWidth(View cell) {
        return ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.image)).getDrawable()).getBitmap().getWidth();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of idling and a 20 ms sleep, about five seconds, then the final assert
        // fails if the condition still does not hold.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private void show(View v) {
        act.setContentView(v);
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static String text(View r, int id) {
        return ((TextView) r.findViewById(id)).getText().toString();
    }

    private static int vis(View r, int id) {
        return r.findViewById(id).getVisibility();
    }
}
