/*
 * Renders each service order as a list row with its formatted service time, person name, service
 * name and a status label taken from the order status code. Rows are reused through a ViewHold
 * kept in the view tag. On every call, getView first resets all text colors and the status text,
 * then applies the status-specific values, so a recycled row never keeps the look of the order it
 * showed before. A divider view is shown only under the last row.
 */
package com.symetia.zly.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symetia.zly.R;
import com.symetia.zly.beans.MySeviceListBean;
import com.symetia.zly.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAllServiceListAdapter extends BaseAdapter {
	private Context mContext;
	private List<MySeviceListBean> mMySeviceList = new ArrayList<MySeviceListBean>();

	/**
	 * Keeps the caller's list by reference, so later changes to that list appear once the view is
	 * refreshed.
	 */
	public MyAllServiceListAdapter(Context mContext, List<MySeviceListBean> mMySeviceList) {
		this.mContext = mContext;
		this.mMySeviceList = mMySeviceList;
	}

	@Override
	public int getCount() {
		return mMySeviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return mMySeviceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so an item's id changes whenever items before it are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			ViewHold viewHold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_all_my_service, null, false);
			viewHold.tv1 = (TextView) convertView.findViewById(R.id.tv1);
			viewHold.tv2 = (TextView) convertView.findViewById(R.id.tv2);
			viewHold.tv3 = (TextView) convertView.findViewById(R.id.tv3);
			viewHold.tv4 = (TextView) convertView.findViewById(R.id.tv4);
			viewHold.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			viewHold.tvPer = (TextView) convertView.findViewById(R.id.tvPer);
			viewHold.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			viewHold.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
			viewHold.view1 = convertView.findViewById(R.id.view1);
			convertView.setTag(viewHold);
		}

		// After the branch above, the tag always holds a ViewHold, either stored just now or left
		// over from when the recycled row was first created.
		ViewHold viewHold = (ViewHold) convertView.getTag();
		MySeviceListBean mOrderInfo = mMySeviceList.get(position);
		// A zero service time shows an empty time. Otherwise the value is divided by 1000 before
		// formatting, so 1500000000000 reaches the formatter as 1500000000, and any exception from
		// the formatter leaves the text empty.
		if (mOrderInfo.getServTime() != 0) {
			String tsStr = "";
			try {
				tsStr = DateTimeUtil.format2String(mOrderInfo.getServTime() / 1000, "yyyy-MM-dd HH:mm");
			} catch (Exception e) {

			}
			viewHold.tvTime.setText(tsStr);
		} else {
			viewHold.tvTime.setText("");
		}
		viewHold.tvPer.setText(mOrderInfo.getPattName());
		viewHold.tvContent.setText(mOrderInfo.getServName());
		// Only the last position shows view1. Every other row hides it explicitly, because a
		// recycled row may have been the last one before.
		if(position == mMySeviceList.size()-1){
			viewHold.view1.setVisibility(View.VISIBLE);
		}else{
			viewHold.view1.setVisibility(View.GONE);
		}

		// Default colors are reapplied on each bind because the rejected status below changes
		// them, and without this a recycled row would keep the faded colors.
		viewHold.tv1.setTextColor(0xff757575);
		viewHold.tv2.setTextColor(0xff757575);
		viewHold.tv3.setTextColor(0xff757575);
		viewHold.tv4.setTextColor(0xff757575);
		viewHold.tvTime.setTextColor(0xff303030);
		viewHold.tvPer.setTextColor(0xff303030);
		viewHold.tvContent.setTextColor(0xff303030);
		viewHold.tvStatus.setTextColor(0xff303030);

		// Cleared first so that a status code outside the handled ones shows no label, rather than
		// the previous row's text.
		viewHold.tvStatus.setText("");
		if (mOrderInfo.getOrderStatus() == 4) { // 接单

			viewHold.tvStatus.setText("待接单");

		} else if (mOrderInfo.getOrderStatus() == 3) { // 邀约
			viewHold.tvStatus.setText("待确认");
		} else if (mOrderInfo.getOrderStatus() == 9) { // 已接单
			viewHold.tvStatus.setText("已接单");
		} else if (mOrderInfo.getOrderStatus() == 10) { // 服务中
			viewHold.tvStatus.setText("服务中");
		} else if (mOrderInfo.getOrderStatus() == 11) { // 已完成
			viewHold.tvStatus.setText("已完成");
		} else if (mOrderInfo.getOrderStatus() == 12) { // 已驳回
			viewHold.tvStatus.setText("已驳回");
			// Rejected orders are the only status that recolors all eight labels, fading the whole
			// row to one lighter grey.
			viewHold.tv1.setTextColor(0xffd1d1d1);
			viewHold.tv2.setTextColor(0xffd1d1d1);
			viewHold.tv3.setTextColor(0xffd1d1d1);
			viewHold.tv4.setTextColor(0xffd1d1d1);
			viewHold.tvTime.setTextColor(0xffd1d1d1);
			viewHold.tvPer.setTextColor(0xffd1d1d1);
			viewHold.tvContent.setTextColor(0xffd1d1d1);
			viewHold.tvStatus.setTextColor(0xffd1d1d1);
		} else if (mOrderInfo.getOrderStatus() == 13) { // 已取消
			viewHold.tvStatus.setText("已取消");
		}   else if (mOrderInfo.getOrderStatus() == 14) { // 已回收
			viewHold.tvStatus.setText("已回收");
		}

		return convertView;
	}

	static class ViewHold {
		TextView tv1, tv2, tv3, tv4, tvTime, tvPer, tvContent, tvStatus;
		View view1;
	}
}
