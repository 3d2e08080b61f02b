/*
 * Shows the planting detail page for the int extra id and offers planting actions that post
 * through WebPage. The remind and start-time actions send that same id as relationshipId, and the
 * flow list goes to the page function showFlows.
 */
package com.dalberix.main.activity.web;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.dalberix.main.BaseActivity;
import com.dalberix.main.domain.OutputModel;
import com.dalberix.main.domain.PlantingFlowModel;
import com.dalberix.main.utils.Urls;

/**
 * 种植详情页面（extra "id"：用户品种关系编号）；网页接口的种植操作
 */
public class WebPlantInfo extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebPage.open(this, Urls.plantInfoPage(getIntent().getIntExtra("id", 0)));
	}

	/**
	 * 当前网页显示的种植（用户品种关系编号）
	 */
	private int relationshipId(Context context) {
		// Reads the extra from the context's activity rather than this instance, so it returns the
		// id of the screen that context belongs to, or 0 if the extra is missing.
		return ((Activity) context).getIntent().getIntExtra("id", 0);
	}

	public void getALLPlantingFlowByVarietyId(Context context, String varietyId) {
		// Rows are parsed as PlantingFlowModel before being handed to the page.
		WebPage.rows(context, Urls.getALLPlantingFlowByVarietyId(varietyId),
				new TypeToken<OutputModel<PlantingFlowModel>>(){}.getType(), "showFlows");
	}

	public void finishChild(Context context, String cid) {
		WebPage.send(context, Urls.finishChild(cid), "流程已完成");
	}

	public void saveRemind(Context context, String openStatus) {
		WebPage.send(context, Urls.saveRemind(relationshipId(context), openStatus), "提醒设置成功");
	}

	public void updateRemindTime(Context context, String hour, String min) {
		WebPage.send(context, Urls.updateRemindTime(relationshipId(context), hour, min), "提醒时间修改成功");
	}

	public void updateStartTime(Context context, String newTime, int kslc) {
		WebPage.send(context, Urls.updateStartTime(relationshipId(context), newTime, kslc), "开始时间修改成功");
	}
}
