/*
 * Shows a server-side paged list of work orders with pull-down reload, pull-up paging, a filter
 * panel (status plus service and booking date ranges) and a tap-through to a detail screen. Every
 * load path (first display, pull down, pull up, retry, confirm and the broadcast receiver) goes
 * through GetSerRecDet, which reads the shared fields pageIndex, status and the four time bounds.
 * Its callback either replaces the list (page 1) or appends to it, and keeps totalSize and getSize
 * so pull-up knows when to stop. Filter edits change only fields and views; nothing is fetched
 * until confirm or a refresh runs.
 */
package com.symetia.zly.fragments.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symetia.zly.App;
import com.symetia.zly.R;
import com.symetia.zly.activities.AllServiceDetailsActivity;
import com.symetia.zly.adapters.MyAllServiceListAdapter;
import com.symetia.zly.annotation.InjectView;
import com.symetia.zly.api.ApiResponHandler;
import com.symetia.zly.api.ApiService;
import com.symetia.zly.api.HeaderUtil;
import com.symetia.zly.base.BaseFragment;
import com.symetia.zly.beans.MySeviceListBean;
import com.symetia.zly.utils.DateTimeUtil;
import com.symetia.zly.utils.KeyboardUtil;
import com.symetia.zly.utils.StringUtil;
import com.symetia.zly.utils.ToastUtils;
import com.symetia.zly.views.WheelView.SelectBirthday;
import com.symetia.zly.views.pulltorefresh.PullToRefreshBase;
import com.symetia.zly.views.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceListFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.back)
    private ImageView back;

    @InjectView(R.id.title)
    private TextView title;

    @InjectView(R.id.llSelect)
    private LinearLayout llSelect;

    @InjectView(R.id.other)
    private TextView other;

    @InjectView(R.id.view00)
    private View view00;

    @InjectView(R.id.refreshListView)
    private PullToRefreshListView myServiceListView;

    @InjectView(R.id.llBlank)
    private LinearLayout llBlank;

    @InjectView(R.id.rlLoading)
    private RelativeLayout rlLoading;

    @InjectView(R.id.ivLoading)
    private ImageView ivLoading;

    @InjectView(R.id.rlLoading60)
    private RelativeLayout rlLoading60;

    @InjectView(R.id.rlLoading0)
    private RelativeLayout rlLoading0;

    @InjectView(R.id.tvAgain)
    private TextView tvAgain;

    @InjectView(R.id.flContent)
    private FrameLayout flContent;

    // 服务状态
    @InjectView(R.id.tvStatus1)
    private TextView tvStatus1;
    @InjectView(R.id.tvStatus2)
    private TextView tvStatus2;
    @InjectView(R.id.tvStatus3)
    private TextView tvStatus3;
    @InjectView(R.id.tvStatus4)
    private TextView tvStatus4;
    @InjectView(R.id.tvStatus5)
    private TextView tvStatus5;
    @InjectView(R.id.tvStatus6)
    private TextView tvStatus6;

    // 服务时间
    @InjectView(R.id.tvBeginTimeS)
    private TextView tvBeginTimeS;
    @InjectView(R.id.tvEndTimeS)
    private TextView tvEndTimeS;

    // 预约时间
    @InjectView(R.id.tvBeginTimeO)
    private TextView tvBeginTimeO;
    @InjectView(R.id.tvEndTimeO)
    private TextView tvEndTimeO;

    // 重置
    @InjectView(R.id.tvReset)
    private TextView tvReset;

    // 确认
    @InjectView(R.id.tvSure)
    private TextView tvSure;
    /**
     * The adapter shares mMySeviceList by reference, so changes to that list appear only after
     * notifyDataSetChanged.
     */
    private MyAllServiceListAdapter adapter;
    private List<MySeviceListBean> mMySeviceList = new ArrayList<MySeviceListBean>();
    /**
     * pageIndex is 1-based and decides in GetSerRecDet whether a response replaces or extends the
     * list; pageSize is sent unchanged with each request.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * totalSize is the server's TotalSize (0 if absent), and getSize counts rows received since
     * the last page-1 load. For example, with TotalSize 45 and pages of 20, 20 and 5, getSize goes
     * 20, 40, 45, and the next pull-up stops because the two are equal.
     */
    private int totalSize = 0;
    private int getSize = 0;
    Activity activity;
    App app;
    View view;
    OrderListAllBroadcastReceiver receiver;

    @Override
    protected int onViewRes(Bundle savedInstanceState) {
        return R.layout.fragment_service_list;
    }

    @Override
    protected void onArguments(Bundle savedInstanceState) {
        super.onArguments(savedInstanceState);
    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        activity = getActivity();
        this.view = view;

        // app supplies the logged-in user whose header is built for every request.
        app = (App) activity.getApplication();
        back.setOnClickListener(this);
        other.setOnClickListener(this);

        tvBeginTimeS.setOnClickListener(this);
        tvEndTimeS.setOnClickListener(this);
        tvBeginTimeO.setOnClickListener(this);
        tvEndTimeO.setOnClickListener(this);

        tvStatus1.setOnClickListener(this);
        tvStatus2.setOnClickListener(this);
        tvStatus3.setOnClickListener(this);
        tvStatus4.setOnClickListener(this);
        tvStatus5.setOnClickListener(this);
        tvStatus6.setOnClickListener(this);

        tvReset.setOnClickListener(this);
        tvSure.setOnClickListener(this);

        view00.setOnClickListener(this);

        initLoadingUi();

        // Read from the host activity's intent extra, defaulting to 0 when the extra is absent.
        orderCountAll = getActivity().getIntent().getIntExtra("orderCountAll", 0);
        adapter = new MyAllServiceListAdapter(activity, mMySeviceList);
        myServiceListView.setMode(PullToRefreshBase.Mode.BOTH);
        myServiceListView.setAdapter(adapter);
        myServiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View item, int position, long rowid) {
                // isFastDoubleClick guards against opening the detail screen twice from one quick
                // double tap.
                if (!KeyboardUtil.isFastDoubleClick()) {
                    // Subtracts one from the position, so the list view's row 0 is taken not to be
                    // a data row.
                    MySeviceListBean listBean = mMySeviceList.get(position - 1);
                    Intent intent = new Intent(activity, AllServiceDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MySeviceListBean", listBean);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 1);
                }
            }
        });

        myServiceListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull down always restarts from page 1, so onData clears the list before adding
                // rows.
                pageIndex = 1;
                GetSerRecDet(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging stops when every reported row has arrived; if it has not, the page number
                // is advanced before the request so the next page is fetched.
                if (totalSize == getSize) {
                    refreshView.onRefreshComplete();
                    ToastUtils.showToastShort(activity, "无更多数据！");
                } else {
                    pageIndex++;
                    GetSerRecDet(myServiceListView);
                }
            }
        });

        // Initial load with the default filter: status "0" and all four bounds 0.
        GetSerRecDet(myServiceListView);

        //注册监听
        receiver = new OrderListAllBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(OrderListAllBroadcastReceiver.Name);
        // The receiver is registered on the host activity while the fragment's view lives, and
        // onDestroyView unregisters it.
        activity.registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.unregisterReceiver(receiver);
    }

    private void initLoadingUi() {
        // Loads the animated loading image into ivLoading, keeping the source data in Glide's disk
        // cache.
        Glide.with(this).load(R.drawable.ball).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLoading);
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the current pageIndex, so a failed load-more asks for the same page
                // again.
                GetSerRecDet(myServiceListView);
            }
        });
    }

    /**
     * Epoch-millisecond bounds: s for service time, o for booking time, b for begin, e for end. 0
     * means the bound is not set, both for the checks in setBirthdaydate and in the request.
     */
    long btimes = 0;
    long etimes = 0;
    long btimeo = 0;
    long etimeo = 0;
    /**
     * Status filter code sent as a string; "0" is the value restored by reset and used on first
     * load.
     */
    String status = "0";

    private void GetSerRecDet(final PullToRefreshBase<ListView> myServiceListView) {
        // The booking range (btimeo, etimeo) is passed before the service range (btimes, etimes);
        // keep this order if the call changes.
        ApiService.getInstance().service.GetWorkOrderList(HeaderUtil.getHeader(activity, app.getLoginUser()), pageIndex, pageSize, status, btimeo, etimeo, btimes, etimes, new ApiResponHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The full loading overlay appears only for page 1, so load-more keeps the list
                // visible and relies on the pull-to-refresh footer.
                if (pageIndex == 1) {
                    rlLoading.setVisibility(View.VISIBLE);
                    rlLoading0.setVisibility(View.VISIBLE);
                    rlLoading60.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int statusCode) {
                super.onFailure(statusCode);
                // Both failure callbacks show the overlay with rlLoading60 in place of rlLoading0
                // and finish the refresh gesture so the list accepts another pull.
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
                myServiceListView.onRefreshComplete();
            }

            @Override
            public void onData(JSONObject response) throws JSONException {
                // The local int status is the server's Meta.Status and shadows the status filter
                // field inside this method.
                JSONObject meta = response.getJSONObject("Meta");
                JSONArray responseObj = null;
                // Response may be missing or not an array; the exception is swallowed and
                // responseObj stays null, which skips the list update below.
                try {
                    responseObj= response.getJSONArray("Response");
                } catch (Exception e) {
                }
                int status = meta.getInt("Status");
                String msg = meta.getString("Message");
                // Read before the page-1 overlay is hidden so the title and the pull-up check use
                // the newest total.
                totalSize = response.optInt("TotalSize");
                if (pageIndex == 1) {
                    rlLoading.setVisibility(View.GONE);
                }
                if (status == 0 && responseObj != null) {
                    String responseObjStr = responseObj.toString();
                    if (!StringUtil.isEmpty(responseObjStr)) {
                        Type lt = new TypeToken<List<MySeviceListBean>>() {
                        }.getType();
                        List<MySeviceListBean> list = new Gson().fromJson(responseObjStr, lt);
                        // getSize is added to first, then replaced by the page size for page 1, so
                        // a reload starts the count from that page's rows.
                        getSize = getSize + list.size();
                        if (pageIndex == 1) {
                            mMySeviceList.clear();
                            getSize = list.size();
                        }
                        for (MySeviceListBean listBean : list) {
                            mMySeviceList.add(listBean);
                        }
                        // The empty view is used only when page 1 returns no rows; an empty later
                        // page keeps the current list on screen.
                        if (pageIndex == 1 && mMySeviceList.size() == 0) {
                            llBlank.setVisibility(View.VISIBLE);
                            myServiceListView.setVisibility(View.GONE);
                            title.setVisibility(View.GONE);
                        } else {
                            title.setVisibility(View.VISIBLE);
                            llBlank.setVisibility(View.GONE);
                            myServiceListView.setVisibility(View.VISIBLE);
                        }
                        // The title shows the server total, not the number of rows loaded.
                        title.setText("（" + totalSize + "单)");
                        adapter.notifyDataSetChanged();
                    }
                } else if (100 == status) {
                    ToastUtils.showToastShort(activity, msg);
                    goLoginActivity(activity, 0);
                }
                // Runs after both success and error statuses so the pull indicator never stays
                // active.
                myServiceListView.onRefreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                rlLoading.setVisibility(View.VISIBLE);
                rlLoading0.setVisibility(View.GONE);
                rlLoading60.setVisibility(View.VISIBLE);
                myServiceListView.onRefreshComplete();
            }
        });
    }

    /**
     * Shows a date picker starting at startDay, and on submit validates and stores one bound. The
     * type is 11 or 12 for the service begin or end and 21 or 22 for the booking begin or end;
     * tvTime shows the result.
     */
    public void setBirthdaydate(final String startDay, final String titletext, final TextView tvTime, final int type) {
        // The picker is anchored to the bottom of root_view_service_list, so view must have been
        // set in onInitView first.
        final SelectBirthday birth = new SelectBirthday(activity, startDay, titletext);
        birth.showAtLocation(view.findViewById(R.id.root_view_service_list), Gravity.BOTTOM, 0, 0);
        birth.btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String day;
                // Booking bounds use getAge() and service bounds use getAge(1); a result of "0000"
                // is rejected with the message that the chosen time cannot be later than now.
                if (type == 21 || type == 22) {
                    day = birth.getAge();
                } else {
                    day = birth.getAge(1);
                }
                if (day.equals("0000")) {
                    ToastUtils.showToastShort(activity, "所选时间不能大于当前时间！");
                } else {
                    // The chosen day is parsed and moved one hour past its start (3,600,000 ms),
                    // and that moved time is the one stored and compared. For a day starting at T
                    // ms, the stored bound is T + 3,600,000.
                    Date date = StringUtil.getDateTime(day, "yyyy-MM-dd");
                    long time = date.getTime() + 60 * 60 * 1000;
                    day = DateTimeUtil.format2String2(time, "yyyy-MM-dd");
                    // A begin is refused only if an end is set and the begin is later; an end is
                    // refused if it is earlier than the begin, and an unset begin of 0 never
                    // blocks it. Equal begin and end are accepted.
                    if (type == 11) {
                        if (time > etimes && etimes != 0) {
                            ToastUtils.showToastShort(activity, "结束时间不能大于开始时间！");
                        } else {
                            btimes = time;
                            tvTime.setText(day);
                        }
                    } else if (type == 12) {
                        if (btimes > time) {
                            ToastUtils.showToastShort(activity, "结束时间不能大于开始时间！");
                        } else {
                            tvTime.setText(day);
                            etimes = time;
                        }
                    } else if (type == 21) {
                        if (time > etimeo && etimeo != 0) {
                            ToastUtils.showToastShort(activity, "结束时间不能大于开始时间！");
                        } else {
                            tvTime.setText(day);
                            btimeo = time;
                        }
                    } else if (type == 22) {
                        if (btimeo > time) {
                            ToastUtils.showToastShort(activity, "结束时间不能大于开始时间！");
                        } else {
                            tvTime.setText(day);
                            etimeo = time;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Date fields hide the keyboard and open the picker at the field's current text, or
        // today's date when the field is empty, formatted yyyy-MM-dd.
        switch (v.getId()) {
            //服务时间-开始时间
            case R.id.tvBeginTimeS:
                KeyboardUtil.hintKbTwo(activity);
                String bir = tvBeginTimeS.getText().toString();
                if (StringUtil.isEmpty(bir)) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    bir = format.format(new Date(System.currentTimeMillis()));
                }
                setBirthdaydate(bir, " ", tvBeginTimeS, 11);
                break;
            //服务时间-结束时间
            case R.id.tvEndTimeS:
                KeyboardUtil.hintKbTwo(activity);
                String bire = tvEndTimeS.getText().toString();
                if (StringUtil.isEmpty(bire)) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    bire = format.format(new Date(System.currentTimeMillis()));
                }
                setBirthdaydate(bire, " ", tvEndTimeS, 12);
                break;
            //重置
            case R.id.tvReset:
                // Reset clears texts, bounds and status but does not fetch; the list keeps its
                // previous filter until tvSure is pressed.
                tvBeginTimeS.setText("");
                tvEndTimeS.setText("");
                tvBeginTimeO.setText("");
                tvEndTimeO.setText("");
                reset();
                btimes = 0;
                etimes = 0;
                btimeo = 0;
                etimeo = 0;
                status = "0";
                break;
            //确认
            case R.id.tvSure:
                // Confirm hides the panel and reloads from page 1 with whatever filter fields are
                // current.
                llSelect.setVisibility(View.GONE);
                pageIndex = 1;
                GetSerRecDet(myServiceListView);
                break;
            //界面其他区域
            case R.id.view00:
                llSelect.setVisibility(View.GONE);
                break;
            //返回
            case R.id.back:
                getActivity().finish();
                break;
            //筛选
            case R.id.other:
                llSelect.setVisibility(View.VISIBLE);
                break;
            //预约时间-开始时间
            case R.id.tvBeginTimeO:
                KeyboardUtil.hintKbTwo(activity);
                String bireb = tvBeginTimeO.getText().toString();
                if (StringUtil.isEmpty(bireb)) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    bireb = format.format(new Date(System.currentTimeMillis()));
                }
                setBirthdaydate(bireb, " ", tvBeginTimeO, 21);
                break;
            //预约时间-结束时间
            case R.id.tvEndTimeO:
                KeyboardUtil.hintKbTwo(activity);
                String bireo = tvEndTimeO.getText().toString();
                if (StringUtil.isEmpty(bireo)) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    bireo = format.format(new Date(System.currentTimeMillis()));
                }
                setBirthdaydate(bireo, " ", tvEndTimeO, 22);
                break;
            //服务状态
            case R.id.tvStatus1:
                // Each status button calls reset before highlighting itself, so only one status is
                // shown as selected and status holds only the last choice.
                reset();
                tvStatus1.setTextColor(Color.WHITE);
                tvStatus1.setBackgroundResource(R.drawable.bg_bt_health_pay_hl);
                status = "4";
                break;
            case R.id.tvStatus2:
                reset();
                tvStatus2.setTextColor(Color.WHITE);
                tvStatus2.setBackgroundResource(R.drawable.bg_bt_health_pay_hl);
                status = "10";
                break;
            case R.id.tvStatus3:
                reset();
                tvStatus3.setTextColor(Color.WHITE);
                tvStatus3.setBackgroundResource(R.drawable.bg_bt_health_pay_hl);
                status = "11";
                break;
            case R.id.tvStatus4:
                reset();
                tvStatus4.setTextColor(Color.WHITE);
                tvStatus4.setBackgroundResource(R.drawable.bg_bt_health_pay_hl);
                status = "13";
                break;
            case R.id.tvStatus5:
                reset();
                tvStatus5.setTextColor(Color.WHITE);
                tvStatus5.setBackgroundResource(R.drawable.bg_bt_health_pay_hl);
                status = "14";
                break;
            case R.id.tvStatus6:
                reset();
                tvStatus6.setTextColor(Color.WHITE);
                tvStatus6.setBackgroundResource(R.drawable.bg_bt_health_pay_hl);
                status = "12";
                break;
        }
    }

    /**
     * Restores all six status buttons to the unselected grey text and stroked background; used for
     * both exclusive selection and full reset.
     */
    private void reset() {
        tvStatus1.setTextColor(0xFF_757575);
        tvStatus2.setTextColor(0xFF_757575);
        tvStatus3.setTextColor(0xFF_757575);
        tvStatus4.setTextColor(0xFF_757575);
        tvStatus5.setTextColor(0xFF_757575);
        tvStatus6.setTextColor(0xFF_757575);

        tvStatus1.setBackgroundResource(R.drawable.bg_status_stroke_radius);
        tvStatus2.setBackgroundResource(R.drawable.bg_status_stroke_radius);
        tvStatus3.setBackgroundResource(R.drawable.bg_status_stroke_radius);
        tvStatus4.setBackgroundResource(R.drawable.bg_status_stroke_radius);
        tvStatus5.setBackgroundResource(R.drawable.bg_status_stroke_radius);
        tvStatus6.setBackgroundResource(R.drawable.bg_status_stroke_radius);
    }

    int orderCountAll = 0;
    /**
     * Any broadcast with action Name reloads page 1 using the current filter, which keeps the list
     * in step with order changes made elsewhere.
     */
    public class OrderListAllBroadcastReceiver extends BroadcastReceiver {
        public final static String Name = "com.ymy.guotaiyayi.broadcast.OrderListAllBroadcastReceiver";
        @Override
        public void onReceive(Context context, Intent intent) {
            pageIndex = 1;
            GetSerRecDet(myServiceListView);
        }
    }
}
