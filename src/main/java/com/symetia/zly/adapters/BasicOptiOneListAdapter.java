/*
 * Binds a list of option beans to list rows that show each option's name, plus a check image and
 * highlighted text for a selected option. Row views are inflated once and reused through a Holder
 * kept in the view tag. getView reads the shared list on every call, so whatever list was last
 * passed to the constructor or to setOptionsOneBeas is what gets drawn.
 */
package com.symetia.zly.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetia.zly.R;
import com.symetia.zly.beans.BasicOptionsOneBeas;

import java.util.ArrayList;
import java.util.List;

public class BasicOptiOneListAdapter extends BaseAdapter {
	Context context;
	List<BasicOptionsOneBeas> optionsOneBeas = new ArrayList<BasicOptionsOneBeas>();
	private int index = -1;

	public BasicOptiOneListAdapter(Context context,
			List<BasicOptionsOneBeas> optionsOneBeas) {
		super();
		this.context = context;
		this.optionsOneBeas = optionsOneBeas;
	}

	/**
	 * Swaps in the new list by reference only and asks for no redraw, so the caller has to call
	 * notifyDataSetChanged for visible rows to change.
	 */
	public void setOptionsOneBeas(List<BasicOptionsOneBeas> optionsOneBeas) {
		this.optionsOneBeas = optionsOneBeas;
	}

	@Override
	public int getCount() {
		return optionsOneBeas.size();
	}

	@Override
	public Object getItem(int position) {
		return optionsOneBeas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means there is no recycled row, so the layout is inflated and its two
		// child views are cached in a Holder. Otherwise the cached Holder is read back from the
		// tag instead of looking the views up again.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_basic_opti_one_list, null);
			holder.item_basic_opti_name = (TextView) convertView
					.findViewById(R.id.item_basic_opti_name);
			holder.item_basic_opti_img = (ImageView) convertView
					.findViewById(R.id.item_basic_opti_img);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// 默认状态下不显示选中按钮
		holder.item_basic_opti_img.setVisibility(View.GONE);
		
		// 如果item对象不为空的时候则初始化数据遍历列表
		if (optionsOneBeas != null && optionsOneBeas.size() > 0) {
			BasicOptionsOneBeas data = optionsOneBeas.get(position);
			// Because rows are recycled, both branches below set the image visibility and the text
			// color explicitly. Any select value other than 1 is drawn as unselected.
			holder.item_basic_opti_name.setText(data.getBasicname());
			// 选中的项获取值
			// 0 未选中 1选中
			if(data.getSelect()==1){
				holder.item_basic_opti_img.setVisibility(View.VISIBLE);
				holder.item_basic_opti_name.setTextColor(context.getResources().getColor(R.color.driving_0096ff));
			}else{
				holder.item_basic_opti_img.setVisibility(View.GONE);
				holder.item_basic_opti_name.setTextColor(context.getResources().getColor(R.color.textcolor_5d5c5c));
			}
			if(data.getBasicid()==-1){
				
			}
		}
		return convertView;
	}

	class Holder {
		TextView item_basic_opti_name;
		ImageView item_basic_opti_img;
	}

}
