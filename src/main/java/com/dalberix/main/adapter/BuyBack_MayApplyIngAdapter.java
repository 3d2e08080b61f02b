/*
 * Feeds the in-progress repurchase list: each RepurchaseModel becomes a
 * fragment_buy_back_may_ing_list row with variety name, finish date and actual quantity. getCount
 * returns zero for a null list, and getItem reads by position. getView inflates the row, caches
 * its three TextViews in a ViewHolder attached as the tag, and sets their text from the record at
 * that position.
 */
package com.dalberix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ta.utdid2.android.utils.StringUtils;
import com.dalberix.main.R;
import com.dalberix.main.domain.RepurchaseModel;

import java.util.HashMap;
import java.util.List;

/**
 * 可申请进行中列表
 */
public class BuyBack_MayApplyIngAdapter extends BaseAdapter {
	HashMap<Integer,View> lmap = new HashMap<Integer,View>();
	private Context context;
	private List<RepurchaseModel> mListitemData;
	private LayoutInflater mInflater;
	public View holder;

	/**
	 * Holds the title, time and amount views so getView can reach them through the row's tag.
	 */
	class ViewHolder {
        public TextView title;
        public TextView time;
        public TextView amount;
	}

	/**
	 * 构造函数
	 * @param data 原始数据集合
	 * @param context 当前上下文
	 */
	public BuyBack_MayApplyIngAdapter(List<RepurchaseModel> data, Context context){
		this.mListitemData = data;// listview显示 数据
		this.context = context;
		mInflater = LayoutInflater.from(context);// Note 初始化LayoutInflater
	}

	@Override
	public int getCount() {
		return mListitemData == null ? 0 : mListitemData.size();// list长度 null不显示
	}

	@Override
	public RepurchaseModel getItem(int position) {
		// Valid positions run from 0 to getCount()-1; a null list has no valid position.
		return mListitemData.get(position);// 根据能索引获取相对应的值
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids change when the list order changes.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View view = null;
		ViewHolder holder = null;
		if(lmap.get(position) == null){
			view =  mInflater.inflate(R.layout.fragment_buy_back_may_ing_list, null);
			holder = new ViewHolder();// 实例化类对象
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.amount = (TextView) view.findViewById(R.id.amount);
			lmap.put(position, null);
			view.setTag(holder);// 绑定ViewHolder对象
		}else{
			view = lmap.get(position);
			holder = (ViewHolder)view.getTag();
		}
		RepurchaseModel rm=getItem(position);
		holder.title.setText(rm.getVarietyName());
		// Shows only the part before the first space, so "day time" becomes "day". A value that
		// StringUtils.isEmpty calls empty gives a blank field. A non-empty value without a space
		// yields indexOf -1, and substring(0, -1) throws StringIndexOutOfBoundsException.
		String finishTimeStr = (StringUtils.isEmpty(rm.getFinishTimeStr()))?"":rm.getFinishTimeStr().substring(0, rm.getFinishTimeStr().indexOf(" "));
		holder.time.setText(finishTimeStr);
		// E.g. an actual number of 8 appears as 数量：8扎.
		holder.amount.setText("数量："+rm.getActualNum()+"扎");
		return view;
	}
}
