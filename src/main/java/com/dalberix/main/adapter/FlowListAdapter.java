/*
 * Builds planting-flow list rows from FlowModel items. getView inflates fragment_flow_list and
 * keeps the container and its text views in a ViewHolder tagged on the row. It then picks one of
 * two looks by the item's group. A positive group turns the row into an image background with all
 * text cleared. Otherwise the title, state and progress are shown and the state marker is tinted.
 * getCount is zero for a null list.
 */
package com.dalberix.main.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalberix.main.R;
import com.dalberix.main.domain.FlowModel;

import java.util.HashMap;
import java.util.List;

/**
 * 种植流程列表
 */
public class FlowListAdapter extends BaseAdapter {
	HashMap<Integer,View> lmap = new HashMap<Integer,View>();
	private Context context;
	private List<FlowModel> mListitemData;
	private LayoutInflater mInflater;
	private SharedPreferences sharedPreferences;
	public View holder;

	class ViewHolder{
		public RelativeLayout rl;
        public TextView title;
        public TextView state;
        public TextView progress;
        public TextView state_color;
        public ImageView bg;
	}

	/**
	 * 构造函数
	 * @param data 原始数据集合
	 * @param context 当前上下文
	 */
	public FlowListAdapter(List<FlowModel> data, Context context){
		this.mListitemData = data;
		this.context = context;
		mInflater = LayoutInflater.from(context);// Note 初始化LayoutInflater
		sharedPreferences=context.getSharedPreferences("mysharepre",Context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return mListitemData == null ? 0 : mListitemData.size();// list长度 null不显示
	}

	@Override
	public FlowModel getItem(int position) {
		// position must be within 0..getCount()-1; a null list reports 0 rows, so no position is
		// asked for.
		return mListitemData.get(position);// 根据能索引获取相对应的值
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, not a value taken from FlowModel.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View view = null;
		ViewHolder holder = null;
		if(lmap.get(position) == null){
			view =  mInflater.inflate(R.layout.fragment_flow_list, null);
			holder = new ViewHolder();
			holder.rl=(RelativeLayout)view.findViewById(R.id.rl);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.state = (TextView) view.findViewById(R.id.state);
			holder.progress = (TextView) view.findViewById(R.id.progress);
			holder.state_color = (TextView) view.findViewById(R.id.state_color);
			lmap.put(position, null);
			view.setTag(holder);
		}
		else{
			view = lmap.get(position);
			holder = (ViewHolder)view.getTag();
		}
		FlowModel fm=getItem(position);
		// A group above zero, e.g. 1, marks an image-only row: getImgSrc must return a drawable
		// resource id, and every text is blanked. A group of 0 or below takes the else branch.
		if(fm.getGroup()>0){
			holder.rl.setBackgroundResource(fm.getImgSrc());
			holder.title.setText("");
			holder.state.setText("");
			holder.progress.setText("");
			holder.state_color.setText("");
		}
		else{
			holder.title.setText(fm.getTitle());
			holder.state.setText(fm.getState());
			holder.progress.setText(fm.getProgress());
			// Only the color of state_color is set here; its text is left as the layout gives it.
			// getStateColor must return a string Color.parseColor accepts, such as "#FF6600", or
			// IllegalArgumentException is thrown.
			holder.state_color.setTextColor(Color.parseColor(fm.getStateColor()));
		}
		return view;
	}
}
