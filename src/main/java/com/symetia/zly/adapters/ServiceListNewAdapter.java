/*
 * Binds service records to swipeable RecyclerView rows. onCreate and onBind are the
 * BaseRecyclerAdapter overrides that build a holder and fill it with one item. Each bind fills the
 * same fields as the ListView adapter. Swiping and the delete button are enabled only for items
 * whose can_delete is not 0, and those items have their main fields masked with dashes. A delete
 * tap closes the swipe menu and reports the position and holder to the ConsultClickBack set by the
 * owner. CityNature, set separately, decides whether the type row shows.
 */
package com.symetia.zly.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetia.zly.R;
import com.symetia.zly.beans.ServiceListChildBean;
import com.symetia.zly.utils.DateTimeUtil;
import com.jcodecraeer.xrecyclerview.SwipeMenuLayout;

public class ServiceListNewAdapter extends BaseRecyclerAdapter<ServiceListChildBean> {
    private Context mContext;
    private ConsultClickBack mConsultClickBack;
    private int CityNature;


    /**
     * No list is taken here. Each item arrives as the data argument of onBind.
     */
    public ServiceListNewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Inflates against the parent without attaching to it, so the row gets RecyclerView layout
     * params. onBind later casts itemView to SwipeMenuLayout, so the layout root has to be one.
     */
    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        //加载布局
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_service_new, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBind(final RecyclerView.ViewHolder viewHolder, final int position, final ServiceListChildBean data) {
        // A holder of any other class is left unbound.
        if (viewHolder instanceof ViewHolder) {
            // position is captured by the click listener, so a click reports the position from
            // this holder's last bind.
            final ViewHolder viewHold = (ViewHolder) viewHolder;
            // The cast requires the item layout's root to be a SwipeMenuLayout. Any other root
            // throws ClassCastException here.
            SwipeMenuLayout itemView = (SwipeMenuLayout) viewHolder.itemView;
            String tsStr = "";
            try {
                // The time is divided by 1000 before formatting, and a formatter exception leaves
                // the time empty.
                tsStr = DateTimeUtil.format2String(data.serv_time / 1000, "yyyy-MM-dd HH:mm");
            } catch (Exception e) {

            }
            viewHold.tvTime.setText(tsStr);
            viewHold.tvPer.setText(data.obj_name);
            viewHold.tvContent.setText(data.serv_content);
            // The price row is hidden by default and reopened only for a paid item whose
            // event_type is not 2, so recycled rows do not keep an old price.
            viewHold.money_layout.setVisibility(View.GONE);
            if (data.event_type == 2) {
                viewHold.tvType.setText("无偿服务");
            } else {
                if (data.serv_class == 1) {
                    viewHold.money_layout.setVisibility(View.VISIBLE);
                    viewHold.tvType.setText("有偿服务");
                    viewHold.tvMoney.setText(data.serv_price + "元");
                } else {
                    viewHold.tvType.setText("无偿服务");
                }
            }
            // can_delete 0 disables swiping and hides the delete button and its divider. Any other
            // value enables them and replaces type, content and target with dashes, overwriting
            // what was set above.
            if (data.can_delete == 0) {
                itemView.setSwipeEnable(false);
                viewHold.del_btn.setVisibility(View.GONE);
                viewHold.del_line.setVisibility(View.GONE);
            } else {
                viewHold.del_btn.setVisibility(View.VISIBLE);
                viewHold.del_line.setVisibility(View.VISIBLE);
                itemView.setSwipeEnable(true);
                viewHold.tvType.setText("——");
                viewHold.tvContent.setText("——");
                viewHold.tvPer.setText("——");
            }

            // A new listener is attached on every bind and replaces the previous one. The menu is
            // closed before the callback runs, and without a ConsultClickBack a tap only closes
            // the menu.
            viewHold.del_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SwipeMenuLayout) viewHold.itemView).smoothCloseMenu();
                    if (mConsultClickBack!= null) mConsultClickBack.onDelBack(position, viewHold);

                }
            });

            // Captions are set after the delete handling but depend only on event_type, so the
            // dashes never touch them.
            if (data.event_type==2){
                viewHold.tv_Per_t.setText("参加对象：");
                viewHold.tvContent_t.setText("活动主题：");
            }else {
                viewHold.tv_Per_t.setText("服务对象：");
                viewHold.tvContent_t.setText("服务内容：");
            }
            // CityNature 2 shows the type row only for items whose event_type is not 2. Every
            // other value, including the default 0, hides it.
            if (CityNature == 2) {
                if (data.event_type==2){
                    viewHold.type_layout.setVisibility(View.GONE);
                }else {
                    viewHold.type_layout.setVisibility(View.VISIBLE);
                }
            } else {
                viewHold.type_layout.setVisibility(View.GONE);
            }

        }

    }



    /**
     * May be left null, in which case delete taps only close the menu.
     */
    public void setConsultClickBack(ConsultClickBack ConsultClickBack) {
        mConsultClickBack = ConsultClickBack;
    }

    public void setCityNature(int mCityNature) {
        CityNature = mCityNature;
    }

    public interface ConsultClickBack {
        void onDelBack(int pos, RecyclerView.ViewHolder viewHolder);
    }

    public class ViewHolder extends Holder {
        LinearLayout type_layout,money_layout;
        TextView tvType, tvTime, tvPer, tvContent,tvMoney,del_btn,tv_Per_t,tvContent_t;
        View view1,smMenuViewRight,del_line;

        /**
         * 构造 ViewHolder
         *
         * @param convertView
         */
        public ViewHolder(View convertView) {
            // Looks up every child once, when the holder is created, so onBind can reach them
            // without calling findViewById on each bind.
            super(convertView);
            type_layout = (LinearLayout) convertView.findViewById(R.id.type_layout);
            tvType = (TextView) convertView.findViewById(R.id.tvType);
            tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            tv_Per_t = (TextView) convertView.findViewById(R.id.tv_Per_t);
            tvPer = (TextView) convertView.findViewById(R.id.tvPer);
            tvContent_t =  (TextView) convertView.findViewById(R.id.tvContent_t);
            tvContent =  (TextView) convertView.findViewById(R.id.tvContent);
            money_layout = (LinearLayout) convertView.findViewById(R.id.money_layout);
            tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
            del_btn = (TextView) convertView.findViewById(R.id.del_btn);
            smMenuViewRight= convertView.findViewById(R.id.smMenuViewRight);
            view1 = convertView.findViewById(R.id.view1);
            del_line = convertView.findViewById(R.id.del_line);
        }
    }
}
