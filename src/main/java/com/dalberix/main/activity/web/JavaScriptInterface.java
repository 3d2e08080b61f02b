package com.dalberix.main.activity.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * JAVASCRIPT调用原生代码接口类
 */
public class JavaScriptInterface {
	public final static String PREFIX="YUNFENGREMIND";
	public final static String USERKEY = "YUNFENGUSER";
	public final static String IDSKEY = "YUNFENGIDSKEY";
	
	Context context;
	
	/**
	 * 构造函数
	 * @param context 当前上下文
	 */
	public JavaScriptInterface(Context context) {
		this.context = context;
	}
	
	/**
	 * 显示土司内容
	 * @param txt 土司内容
	 */
	@JavascriptInterface
	public void makeText(String txt){
		Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示提示框内容
	 * @param msg 提示框内容
	 */
	@JavascriptInterface
	public void alert(String msg){
		new AlertDialog.Builder(context).setCancelable(false)
		.setTitle("提示")
		.setMessage(msg)
		.setPositiveButton("确定",null)
		.show();
	}
	
	/**
	 * 跳转到新页面
	 * @param act 新页面类名
	 * @param isfinish 是否销毁当前页面
	 */
	@JavascriptInterface
	public void startActivity(String act,boolean isfinish){
		try {
			Class<?> cls = Class.forName(act);
			Intent intent=new Intent();
			intent.setClass(context, cls);
			context.startActivity(intent);
			if(isfinish){
				((Activity) context).finish();
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 拨打电话
	 * @param phone 电话号码
	 */
	@JavascriptInterface
	public void callPhone(String phone){
		Uri number = Uri.parse("tel:"+phone);  
	 	Intent callIntent = new Intent(Intent.ACTION_DIAL, number);  
	 	context.startActivity(callIntent);  
	}
	
	/**
	 * 网络获取某一品种下的流程模型集合
	 * @param varietyId 品种ID
	 */
	@JavascriptInterface
	public void getALLPlantingFlowByVarietyId(String varietyId){
		WebPlantInfo wpi = new WebPlantInfo();
		wpi.getALLPlantingFlowByVarietyId(context,varietyId);
	}
	
	/**
	 * 网络更新子任务状态为完成[newFlow]
	 * @param cid 子任务ID
	 */
	@JavascriptInterface
	public void finishChild(String cid){
		WebPlantInfo wpi = new WebPlantInfo();
		wpi.finishChild(context,cid);
	}
	
	/**
	 * 保存提醒开启状态信息
	 * @param openStatus 开启状态
	 */
	@JavascriptInterface
	public void saveRemind(String openStatus){
		WebPlantInfo wpi = new WebPlantInfo();
		wpi.saveRemind(context,openStatus);
	}
	
	/**
	 * 更新提醒时间
	 * @param remindHour 新的提醒小时数
	 * @param remindMin 新的提醒分钟数
	 */
	@JavascriptInterface
	public void updateRemindTime(String remindHour,String remindMin){
		WebPlantInfo wpi = new WebPlantInfo();
		wpi.updateRemindTime(context,remindHour,remindMin);	
	}
	
	/**
	 * 更换开始时间
	 * @param newTime 新时间
	 * @param kslc 开始时的流程
	 */
	@JavascriptInterface
	public void updateStartTime(String newTime,int kslc){
		WebPlantInfo wpi = new WebPlantInfo();
		wpi.updateStartTime(context,newTime,kslc);
	}
	
	/**
	 * 网络更新客户信息
	 * @param key 更新信息类型
	 * @param value 更新信息值
	 */
	@JavascriptInterface
	public void updateUserInfo(String key,String value){
		WebAccount wa = new WebAccount();
		wa.updateUserInfo(context,key,value);
	}
	
	/**
	 * 网络变更客户密码
	 * @param txtOldPass 旧密码
	 * @param txtNewPass 新密码
	 * @param txtNewPass2 重复输入的新密码
	 */
	@JavascriptInterface
	public void updatePass(String txtOldPass,String txtNewPass,String txtNewPass2){
		WebAccount wa = new WebAccount();
		wa.updatePass(context,txtOldPass,txtNewPass,txtNewPass2);
	}
	
	/**
	 * 网络添加客户留言
	 * @param msg 留言内容
	 */
	@JavascriptInterface
	public void addUserMessage(String msg){
		WebAddUserMessage wa = new WebAddUserMessage();
		wa.addUserMessage(context,msg);
	}
	
	/**
	 * 获取商品列表
	 * @param selectType 查询类型
	 */
	@JavascriptInterface
	public void loadGoodsList(String selectType){
		WebStore ws = new WebStore();
		ws.loadGoodsList(context,selectType);
	}
	
	/**
	 * 跳转到商品详情页面
	 * @param id 商品ID
	 * @param selectType 查询类型
	 */
	@JavascriptInterface
	public void toShopInfo(String id,String selectType){
		Intent intent = new Intent();
		intent.setClass(context, WebStoreItem.class);
		intent.putExtra("id", id);
		intent.putExtra("selectType",selectType);
		context.startActivity(intent);
	}
	
}
