/*
 * Shows the details of one work order and lets the user act on it. onInitView takes a serializable
 * list bean from the fragment arguments, or else from the hosting activity's intent extras, keeps
 * its order id and requests the order details. The detail response fills the text fields, and its
 * numeric order status picks the status label and which bottom buttons are visible. The buttons
 * send confirm, reject (after a dialog), start-service or end-service requests; each success
 * reloads the details and broadcasts to the order list. Every request drives the same shared
 * overlays: rlLoading covers the screen, rlLoading0 shows progress and rlLoading60 shows failure.
 */
package com.symetia.zly.fragments.service;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.symetia.zly.App;
import com.symetia.zly.R;
import com.symetia.zly.annotation.InjectView;
import com.symetia.zly.api.ApiResponHandler;
import com.symetia.zly.api.ApiService;
import com.symetia.zly.api.HeaderUtil;
import com.symetia.zly.base.BaseFragment;
import com.symetia.zly.beans.MySeviceListBean;
import com.symetia.zly.beans.ServiceDetailsBean2;
import com.symetia.zly.utils.DateTimeUtil;
import com.symetia.zly.utils.DialogUtil;
import com.symetia.zly.utils.StringUtil;
import com.symetia.zly.utils.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AllServiceDetailsFragment extends BaseFragment implements
		OnItemClickListener, OnClickListener {

	/**
	 * Replaced on each successful detail response that carries a Response object; onClick reads
	 * its order status to choose between starting and ending service.
	 */
	ServiceDetailsBean2 detailsBean;

	@InjectView(R.id.ivLoading)
	private ImageView ivLoading;

	@InjectView(R.id.rlLoading)
	private RelativeLayout rlLoading;

	@InjectView(R.id.rlLoading0)
	private RelativeLayout rlLoading0;

	@InjectView(R.id.rlLoading60)
	private RelativeLayout rlLoading60;

	@InjectView(R.id.tvStatus)
	private TextView tvStatus;
	@InjectView(R.id.tvServiceTitle)
	private TextView tvServiceTitle;
	@InjectView(R.id.tvServiceYq)
	private TextView tvServiceYq;
	@InjectView(R.id.llB)
	private LinearLayout llB;
	@InjectView(R.id.llBottom1)
	private LinearLayout llBottom1;
	@InjectView(R.id.tvGoback)
	private TextView tvGoback;
	@InjectView(R.id.tvConfirm)
	private TextView tvConfirm;
	@InjectView(R.id.tvStar)
	private TextView tvStar;
	@InjectView(R.id.tvAgain)
	private TextView tvAgain;

	@InjectView(R.id.viewBottom)
	private View viewBottom;
	@InjectView(R.id.ser_add_time)
	private TextView ser_add_time;
	@InjectView(R.id.ser_two_time)
	private TextView ser_two_time;
	@InjectView(R.id.ser_acco_time)
	private TextView ser_acco_time;
	@InjectView(R.id.ser_name_time)
	private TextView ser_name_time;
	@InjectView(R.id.ser_telnum_time)
	private TextView ser_telnum_time;
	@InjectView(R.id.ser_ctname_time)
	private TextView ser_ctname_time;
	@InjectView(R.id.ser_address_time)
	private TextView ser_address_time;

	int serviceId = 0;
	/**
	 * Copied from the list bean in onInitView and sent as the order identifier with every request
	 * in this fragment.
	 */
	private int orderId;

	@InjectView(R.id.server_null_lay)
	private LinearLayout server_null_lay;
	private Dialog mDialog = null;
	Activity activity;
	App app;
	MySeviceListBean listBean;

	@Override
	protected int onViewRes(Bundle savedInstanceState) {
		return R.layout.fragment_all_service_details;
	}

	@Override
	protected void onArguments(Bundle savedInstanceState) {
		super.onArguments(savedInstanceState);
	}

	/**
	 * Arguments take priority; the activity's intent extras are the fallback, so the fragment
	 * works whether it is added with arguments or hosted by an activity started with extras. With
	 * no bundle at all, no detail request is made.
	 */
	@Override
	protected void onInitView(View view, Bundle savedInstanceState) {
		super.onInitView(view, savedInstanceState);
		activity = getActivity();
		app = (App) activity.getApplication();

		Bundle bundle = getArguments();
		if (bundle == null) {
			bundle = getActivity().getIntent().getExtras();
		}
		// Runs before the detail request, so the GIF is loading and the retry listener is attached
		// before onStart first shows the overlay.
		initLoadingUi();
		if (bundle != null) {
			// A non-null bundle is expected to hold a MySeviceListBean under this key; its order
			// id is read right away.
			listBean = (MySeviceListBean) bundle
					.getSerializable("MySeviceListBean");
			orderId = listBean.getOrderId();
			GetSerRecDet();
		}
		tvGoback.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);
		tvStar.setOnClickListener(this);
		view.findViewById(R.id.cancle).setOnClickListener(this);
	}

	/**
	 * Loads the animated loading drawable through Glide as a GIF, caching the source data on disk,
	 * and wires tvAgain as the retry action.
	 */
	private void initLoadingUi() {
		// imageView 中显示本地图片
		Glide.with(this).load(R.drawable.ball).asGif()
				.diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLoading);

		tvAgain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry only repeats the detail fetch; a failed confirm, reject, start or end
				// request is not re-sent from here.
				GetSerRecDet();
			}
		});
	}

	/*
	 * 获取工单详情
	 */
	private void GetSerRecDet() {
		// Sends a header built from the logged-in user together with orderId; the anonymous
		// handler updates the overlays and the detail views as the request moves through its
		// callbacks.
		ApiService.getInstance().service.GetWorkOrderDet(HeaderUtil.getHeader(
				getActivity(), App.getInstance().getLoginUser()), orderId,
				new ApiResponHandler() {

					// Request in flight: overlay shown with its progress view, failure view
					// hidden.
					@Override
					public void onStart() {
						super.onStart();
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.VISIBLE);
						rlLoading60.setVisibility(View.GONE);
					}

					// On failure the overlay stays up and switches from the progress view to the
					// failure view, so the screen underneath stays covered until a retry succeeds.
					@Override
					public void onFailure(int code) {
						super.onFailure(code);
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.GONE);
						rlLoading60.setVisibility(View.VISIBLE);
					}

					@Override
					public void onData(JSONObject data) throws JSONException {
						// The overlay is hidden as soon as any parsed reply arrives, even when
						// Meta.Status reports an error.
						rlLoading.setVisibility(View.GONE);
						JSONObject meta = data.getJSONObject("Meta");
						int status = meta.getInt("Status");
						String msg = meta.getString("Message");

						// Response is optional. If it is missing or not an object, the exception
						// is swallowed and it stays null, so a status-0 reply without it leaves
						// every field unchanged.
						JSONObject response = null;
						try {
							response = data.getJSONObject("Response");
						} catch (Exception e) {
						}

						// Meta.Status 0 means success, 100 sends the user to the login screen, and
						// any other value shows Meta.Message as a toast.
						if (status == 0) {

							if (response != null) {
								detailsBean = new Gson().fromJson(
										response.toString(),
										ServiceDetailsBean2.class);
								// The creation time is formatted to the second, while the service
								// time below is formatted only to the minute.
								ser_add_time.setText(DateTimeUtil
										.format2String2(detailsBean.getAddTime(),
												"yyyy-MM-dd HH:mm:ss"));
								ser_two_time
										.setText(DateTimeUtil
												.format2String2(
														detailsBean.getServTime(),
														"yyyy-MM-dd HH:mm"));
								// An empty account or telephone is shown as a dash placeholder;
								// the name, area and address are set as they come.
								if (StringUtil.isEmpty(detailsBean
										.getAccount1())) {
									ser_acco_time.setText("——");
								} else {
									ser_acco_time.setText(detailsBean
											.getAccount1());
								}
								ser_name_time.setText(detailsBean
										.getPattName());
								if (StringUtil.isEmpty(detailsBean
										.getTelephone())) {
									ser_telnum_time.setText("——");
								} else {
									ser_telnum_time.setText(detailsBean
											.getTelephone());
								}
								ser_ctname_time.setText(detailsBean.getArea());
								ser_address_time.setText(detailsBean
										.getAddress1());
								tvServiceTitle.setText(detailsBean
										.getServName());
								tvServiceYq.setText(detailsBean.getServRequest());
								
								// Status 4 or 3 shows the llBottom1 row (confirm and reject) and
								// hides tvStar. Status 9 or 10 hides llBottom1 and shows tvStar.
								// Statuses 11 to 14 hide the whole bottom bar. Any other value
								// changes neither the label nor the visibility, so the previous
								// state remains.
								if (detailsBean.getOrderStatus() == 4) {
									tvStatus.setText("待接单");
									viewBottom.setVisibility(View.VISIBLE);
									llB.setVisibility(View.VISIBLE);
									llBottom1.setVisibility(View.VISIBLE);
									tvStar.setVisibility(View.GONE);
								} else if (detailsBean.getOrderStatus() == 3) {
									tvStatus.setText("待确认");
									viewBottom.setVisibility(View.VISIBLE);
									llB.setVisibility(View.VISIBLE);
									llBottom1.setVisibility(View.VISIBLE);
									tvStar.setVisibility(View.GONE);
								} else if (detailsBean.getOrderStatus() == 9) {
									tvStatus.setText("已接单");
									viewBottom.setVisibility(View.VISIBLE);
									llB.setVisibility(View.VISIBLE);
									llBottom1.setVisibility(View.GONE);
									tvStar.setVisibility(View.VISIBLE);
								} else if (detailsBean.getOrderStatus() == 10) {
									tvStatus.setText("服务中");
									viewBottom.setVisibility(View.VISIBLE);
									llB.setVisibility(View.VISIBLE);
									llBottom1.setVisibility(View.GONE);
									tvStar.setVisibility(View.VISIBLE);
									tvStar.setText("服务完成");
								} else if (detailsBean.getOrderStatus() == 11) {
									// Only the container views are hidden here; llBottom1 and
									// tvStar keep whatever visibility an earlier response gave
									// them.
									tvStatus.setText("已完成");
									viewBottom.setVisibility(View.GONE);
									llB.setVisibility(View.GONE);
								} else if (detailsBean.getOrderStatus() == 12) {
									tvStatus.setText("已驳回");
									viewBottom.setVisibility(View.GONE);
									llB.setVisibility(View.GONE);
								} else if (detailsBean.getOrderStatus() == 13) {
									tvStatus.setText("已取消");
									viewBottom.setVisibility(View.GONE);
									llB.setVisibility(View.GONE);
								} else if (detailsBean.getOrderStatus() == 14) {
									tvStatus.setText("已回收");
									viewBottom.setVisibility(View.GONE);
									llB.setVisibility(View.GONE);
								}
							}
						} else {
							// Code 100 makes this fragment call goLoginActivity instead of showing
							// the server message.
							if (status == 100) {
								goLoginActivity(activity, 0);
							} else {
								ToastUtil.show(msg);
							}
						}
					}

					@Override
					public void onFailure(int code, Header[] headers,
							String errorResponse, Throwable e) {
						super.onFailure(code, headers, errorResponse, e);
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.GONE);
						rlLoading60.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Dispatches by view id for the four buttons registered in onInitView.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvGoback:
			showDialogBack(activity);
			break;
		case R.id.tvConfirm:
			requestConfirm();
			break;
		case R.id.tvStar:
			// Only status 9 maps to starting service; every other status, in practice 10 since
			// tvStar is visible only for 9 and 10, maps to ending it.
			if (detailsBean.getOrderStatus() == 9) {
				requestStarSer();
			} else {
				requestEndSer();
			}
			break;
		case R.id.cancle:
			// This case has no break and falls into default, which only breaks, so closing the
			// activity is the only effect.
			getActivity().finish();
		default:
			break;
		}
	}

	/**
	 * 驳回提示框
	 * 
	 * @param context
	 */
	public void showDialogBack(Context context) {
		// DialogUtil inflates the confirmation layout into the dialog. Rejection is sent only from
		// the OK button, and both buttons dismiss the dialog first.
		final Dialog dialog = new Dialog(context, R.style.NormalDialog);

		View view = DialogUtil.showDialog(context, R.layout.back_dialog, dialog);
		((TextView) view.findViewById(R.id.text_phone_tv)).setText("您确定要驳回该工单？");
		view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.ok).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				requestGoBack();
			}
		});
	}

	/**
	 * 确认工单
	 */
	private void requestConfirm() {
		// Confirms the order. The overlay and status-code handling match the detail request, but
		// retry still re-fetches only the details.
		ApiService.getInstance().service.ConfirmOrder(HeaderUtil.getHeader(
				getActivity(), App.getInstance().getLoginUser()), orderId,
				new ApiResponHandler() {

					@Override
					public void onStart() {
						super.onStart();
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.VISIBLE);
						rlLoading60.setVisibility(View.GONE);
					}

					@Override
					public void onFailure(int code) {
						super.onFailure(code);
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.GONE);
						rlLoading60.setVisibility(View.VISIBLE);
					}

					@Override
					public void onData(JSONObject data) throws JSONException {
						rlLoading.setVisibility(View.GONE);
						JSONObject meta = data.getJSONObject("Meta");
						int status = meta.getInt("Status");
						String msg = meta.getString("Message");

						// The follow-up detail load is what refreshes the screen.
						if (status == 0) {
							// The broadcast uses the action name defined by the list fragment's
							// receiver, so the order list can refresh after the status change.
							GetSerRecDet();
							Intent intent = new Intent();
							intent.setAction(ServiceListFragment.OrderListAllBroadcastReceiver.Name);
							activity.sendBroadcast(intent);
						} else {
							if (status == 100) {
								goLoginActivity(activity, 0);
							} else {
								ToastUtil.show(msg);
							}
						}
					}

					@Override
					public void onFailure(int code, Header[] headers,
							String errorResponse, Throwable e) {
						super.onFailure(code, headers, errorResponse, e);
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.GONE);
						rlLoading60.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * 驳回
	 */
	private void requestGoBack() {
		// Rejects the order, reached only through the OK button of showDialogBack; the response
		// handling matches requestConfirm.
		ApiService.getInstance().service.RejectOrder(HeaderUtil.getHeader(
				getActivity(), App.getInstance().getLoginUser()), orderId,
				new ApiResponHandler() {

					@Override
					public void onStart() {
						super.onStart();
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.VISIBLE);
						rlLoading60.setVisibility(View.GONE);
					}

					@Override
					public void onFailure(int code) {
						super.onFailure(code);
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.GONE);
						rlLoading60.setVisibility(View.VISIBLE);
					}

					@Override
					public void onData(JSONObject data) throws JSONException {
						rlLoading.setVisibility(View.GONE);
						JSONObject meta = data.getJSONObject("Meta");
						int status = meta.getInt("Status");
						String msg = meta.getString("Message");

						if (status == 0) {
							// On success the details are reloaded, which in turn updates the
							// status label and buttons, and the list screen is notified by
							// broadcast.
							GetSerRecDet();
							Intent intent = new Intent();
							intent.setAction(ServiceListFragment.OrderListAllBroadcastReceiver.Name);
							activity.sendBroadcast(intent);
						} else {
							if (status == 100) {
								goLoginActivity(activity, 0);
							} else {
								ToastUtil.show(msg);
							}
						}
					}

					@Override
					public void onFailure(int code, Header[] headers,
							String errorResponse, Throwable e) {
						super.onFailure(code, headers, errorResponse, e);
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.GONE);
						rlLoading60.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * 开始服务
	 */
	private void requestStarSer() {
		// Starts service on the order, reached from tvStar while the loaded status is 9; on
		// success it reloads the details and broadcasts the same way.
		ApiService.getInstance().service.StartService(HeaderUtil.getHeader(
				getActivity(), App.getInstance().getLoginUser()), orderId,
				new ApiResponHandler() {

					@Override
					public void onStart() {
						super.onStart();
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.VISIBLE);
						rlLoading60.setVisibility(View.GONE);
					}

					@Override
					public void onFailure(int code) {
						super.onFailure(code);
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.GONE);
						rlLoading60.setVisibility(View.VISIBLE);
					}

					@Override
					public void onData(JSONObject data) throws JSONException {
						rlLoading.setVisibility(View.GONE);
						JSONObject meta = data.getJSONObject("Meta");
						int status = meta.getInt("Status");
						String msg = meta.getString("Message");

						if (status == 0) {
							GetSerRecDet();
							Intent intent = new Intent();
							intent.setAction(ServiceListFragment.OrderListAllBroadcastReceiver.Name);
							activity.sendBroadcast(intent);
						} else {
							if (status == 100) {
								goLoginActivity(activity, 0);
							} else {
								ToastUtil.show(msg);
							}
						}
					}

					@Override
					public void onFailure(int code, Header[] headers,
							String errorResponse, Throwable e) {
						super.onFailure(code, headers, errorResponse, e);
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.GONE);
						rlLoading60.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * 结束服务
	 */
	private void requestEndSer() {
		// Ends service, reached from tvStar for any loaded status other than 9; the handlers
		// mirror the other action requests.
		ApiService.getInstance().service.EndService(HeaderUtil.getHeader(
				getActivity(), App.getInstance().getLoginUser()), orderId,
				new ApiResponHandler() {

					@Override
					public void onStart() {
						super.onStart();
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.VISIBLE);
						rlLoading60.setVisibility(View.GONE);
					}

					@Override
					public void onFailure(int code) {
						super.onFailure(code);
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.GONE);
						rlLoading60.setVisibility(View.VISIBLE);
					}

					@Override
					public void onData(JSONObject data) throws JSONException {
						rlLoading.setVisibility(View.GONE);
						JSONObject meta = data.getJSONObject("Meta");
						int status = meta.getInt("Status");
						String msg = meta.getString("Message");

						if (status == 0) {
							GetSerRecDet();
							Intent intent = new Intent();
							intent.setAction(ServiceListFragment.OrderListAllBroadcastReceiver.Name);
							activity.sendBroadcast(intent);
						} else {
							if (status == 100) {
								goLoginActivity(activity, 0);
							} else {
								ToastUtil.show(msg);
							}
						}
					}

					@Override
					public void onFailure(int code, Header[] headers,
							String errorResponse, Throwable e) {
						// As in every request here, a transport failure leaves the overlay
						// covering the screen with the failure view; only tvAgain, which repeats
						// the detail fetch, clears it.
						super.onFailure(code, headers, errorResponse, e);
						rlLoading.setVisibility(View.VISIBLE);
						rlLoading0.setVisibility(View.GONE);
						rlLoading60.setVisibility(View.VISIBLE);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}

}
