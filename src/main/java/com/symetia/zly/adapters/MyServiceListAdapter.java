/*
 * Renders service records as list rows that show time, target, content and, for paid services, a
 * price. Each bind picks the caption wording and a paid or unpaid type from event_type and
 * serv_class. It masks the main fields with dashes when can_delete is 1. It decides whether the
 * type row is visible from the CityNature value set through setCityNature. Rows are reused through
 * a ViewHold stored in the view tag.
 */
package com.symetia.zly.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetia.zly.R;
import com.symetia.zly.beans.ServiceListChildBean;
import com.symetia.zly.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MyServiceListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ServiceListChildBean> mMySeviceList = new ArrayList<ServiceListChildBean>();

    /**
     * Stays 0 until setCityNature is called, which means the type row is hidden for every item.
     */
    private int CityNature;


    public MyServiceListAdapter(Context mContext, List<ServiceListChildBean> mMySeviceList) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            ViewHold viewHold = new ViewHold();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_my_service, null, false);
            viewHold.type_layout = (LinearLayout) convertView.findViewById(R.id.type_layout);
            viewHold.tvType = (TextView) convertView.findViewById(R.id.tvType);
            viewHold.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            viewHold.tv_Per_t = (TextView) convertView.findViewById(R.id.tv_Per_t);
            viewHold.tvPer = (TextView) convertView.findViewById(R.id.tvPer);
            viewHold.tvContent_t = (TextView) convertView.findViewById(R.id.tvContent_t);
            viewHold.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            viewHold.money_layout = (LinearLayout) convertView.findViewById(R.id.money_layout);
            viewHold.tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
            viewHold.view1 = convertView.findViewById(R.id.view1);
            convertView.setTag(viewHold);
        }

        ViewHold viewHold = (ViewHold) convertView.getTag();
        ServiceListChildBean mOrderInfo = mMySeviceList.get(position);
        // serv_time is divided by 1000 before formatting, so 1500000000000 reaches the formatter
        // as 1500000000. A formatter exception leaves the time blank instead of failing the row.
        String tsStr = "";
        try {
            tsStr = DateTimeUtil.format2String(mOrderInfo.serv_time / 1000, "yyyy-MM-dd HH:mm");
        } catch (Exception e) {

        }
        viewHold.tvTime.setText(tsStr);
        viewHold.tvPer.setText(mOrderInfo.obj_name);
        viewHold.tvContent.setText(mOrderInfo.serv_content);
        // The price row is hidden by default and shown again only for a paid service, so a
        // recycled row from a paid item does not keep its price.
        viewHold.money_layout.setVisibility(View.GONE);
        // event_type 2 switches the captions to the activity wording and is always labelled
        // unpaid, whatever serv_class holds.
        if (mOrderInfo.event_type == 2) {
            viewHold.tv_Per_t.setText("参加对象：");
            viewHold.tvContent_t.setText("活动主题：");
            viewHold.tvType.setText("无偿服务");
        } else {
            viewHold.tv_Per_t.setText("服务对象：");
            viewHold.tvContent_t.setText("服务内容：");
            if (mOrderInfo.serv_class == 1) {
                viewHold.money_layout.setVisibility(View.VISIBLE);
                viewHold.tvType.setText("有偿服务");
                // The price value is appended as is, in front of the yuan suffix.
                viewHold.tvMoney.setText(mOrderInfo.serv_price+"元");

            } else {
                viewHold.tvType.setText("无偿服务");
            }
        }
        // This check runs after the fields are filled, so for can_delete 1 the dashes overwrite
        // type, content and target, while time and price stay as set.
        if (mOrderInfo.can_delete == 1) {
            viewHold.tvType.setText("——");
            viewHold.tvContent.setText("——");
            viewHold.tvPer.setText("——");
        }

        // With CityNature 2, the type row appears only for items whose event_type is not 2. Any
        // other CityNature hides it on every row.
        if (CityNature == 2) {
            if (mOrderInfo.event_type == 2) {
                viewHold.type_layout.setVisibility(View.GONE);
            } else {
                viewHold.type_layout.setVisibility(View.VISIBLE);
            }
        } else {
            viewHold.type_layout.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Affects rows bound afterwards. Rows already on screen keep their state until they are
     * rebound or the adapter is notified.
     */
    public void setCityNature(int mCityNature) {
        CityNature = mCityNature;
    }

    static class ViewHold {
        LinearLayout type_layout, money_layout;
        TextView tvType, tvTime, tvPer, tvContent, tvContent_t, tvMoney, tv_Per_t;
        View view1;
    }
}
