/*
 * Turns a list of ArticleModel items into list rows. getCount reports the list size, or zero when
 * the list is null. getItem reads the item by position. getView inflates fragment_article_list,
 * finds the row's views by id and keeps them in a ViewHolder set as the row's tag, then fills the
 * title, the read count and a fixed icon from the item at that position.
 */
package com.dalberix.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalberix.main.R;
import com.dalberix.main.domain.ArticleModel;

import java.util.HashMap;
import java.util.List;

public class ArticleContentAdapter extends BaseAdapter {

	HashMap<Integer,View> lmap = new HashMap<Integer,View>();
	 
	private Context context;
	private TextView title;
	private TextView pviews;
	private List<ArticleModel> mListitemData;
	private LayoutInflater mInflater;

	/**
	 * Groups the three child views found by id; getView attaches it to the row with setTag and
	 * reads it back with getTag before filling.
	 */
	class ViewHolder {
        public TextView title;
        public TextView pviews;
        public ImageView img;
	}

	public ArticleContentAdapter(List<ArticleModel> data, Context context) {
		this.mListitemData = data; // listview显示 数据
		this.context = context;
		mInflater = LayoutInflater.from(context);// Note 初始化LayoutInflater
	}

	@Override
	public int getCount() {
		return mListitemData == null ? 0 : mListitemData.size();// list长度 null不显示
	}

	@Override
	public ArticleModel getItem(int position) {
		// position must lie in 0..getCount()-1; with a null list getCount is 0, so a list view
		// asks for no item.
		return mListitemData.get(position);// 根据能索引获取相对应的值
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so ids shift when an item is inserted or removed
		// before a row.
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View view = null;
		ViewHolder holder = null;
		if(lmap.get(position) == null){
			view =  mInflater.inflate(R.layout.fragment_article_list, null);
			holder = new ViewHolder();// 实例化类对象
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.pviews = (TextView) view.findViewById(R.id.pviews);
			holder.img = (ImageView) view.findViewById(R.id.img);
			lmap.put(position, null);
			view.setTag(holder);// 绑定ViewHolder对象
		}else{
			view = lmap.get(position);
			holder = (ViewHolder)view.getTag();
		}
		ArticleModel fm=getItem(position);
		holder.title.setText(fm.getTitle());
		// Prefixes the count with the label, e.g. a pviews of 12 shows as 阅读量 12.
		holder.pviews.setText("阅读量 "+fm.getPviews());
		// Every row gets the same drawable; no field of ArticleModel chooses the image.
		holder.img.setBackgroundResource(R.drawable.topicon_3x);
		return view;
	}
	
}
