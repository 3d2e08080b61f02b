/*
 * Application subclass that, when the process starts, sets up the xUtils framework and the JPush
 * push library with debug logging on. It then records the application object, the main-thread
 * Looper, a Handler, the thread id and the Thread in static fields for global access. It also
 * keeps login data in the private SharedPreferences file "mysharepre": SaveCookie writes phone,
 * password and the JSESSIONID cookie value from xUtils' cookie store, GetCookie and GetPhone read
 * them back with "" as default, and ExitLogin removes the cookie alone. Unless a setter runs
 * first, the static getters return null, or 0 for the id, until onCreate has run.
 */
package com.dalberix.main.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import java.net.HttpCookie;
import java.util.Map;

import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * Appliction的初始化
 */
public class AppContext extends Application {
	/**
	 * Set only by onCreate or setmBaseApplication; it holds the instance the system created.
	 */
	private static AppContext mBaseApplication = null;
	private static Looper mMainThreadLooper = null;
	private static Handler mMainThreadHandler = null;
	private static int mMainThreadId;
	private static Thread mMainThread = null;
	private static Context context;
	/**
	 * Filled only by getInstance, never by onCreate, so it is a separate field from
	 * mBaseApplication.
	 */
	public static AppContext appContext;
	public static Map<String,Long> map;
	
	/**
	 * On the first call, when appContext is null, this builds an object with new and caches it;
	 * every later call returns that same cached object.
	 */
	public static AppContext getInstance(){
		if(appContext == null){
			appContext=new AppContext();
		}
		return appContext; 
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// x.Ext.init must run before any x.app() call, because GetCookie, SaveCookie, GetPhone and
		// ExitLogin all open their preferences through x.app().
		x.Ext.init(this);
		x.Ext.setDebug(true); // 是否输出debug日志
		// The application context is kept statically so getContext can serve callers that hold no
		// Context of their own.
		context=getApplicationContext();
		JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);     		// 初始化 JPush
		mBaseApplication = this;		
		mMainThreadLooper = getMainLooper();
		// A Handler built with no Looper argument binds to the current thread's Looper; onCreate
		// runs on the main thread, so posts to it run there.
		mMainThreadHandler = new Handler();
		// myTid gives the kernel thread id of the caller, which here is the main thread.
		mMainThreadId = android.os.Process.myTid();
		mMainThread = Thread.currentThread();
	}

	public static AppContext getmBaseApplication() {
		return mBaseApplication;
	}

	public static void setmBaseApplication(AppContext mBaseApplication) {
		AppContext.mBaseApplication = mBaseApplication;
	}

	public static Looper getmMainThreadLooper() {
		return mMainThreadLooper;
	}

	public static void setmMainThreadLooper(Looper mMainThreadLooper) {
		AppContext.mMainThreadLooper = mMainThreadLooper;
	}

	public static Handler getmMainThreadHandler() {
		return mMainThreadHandler;
	}

	public static void setmMainThreadHandler(Handler mMainThreadHandler) {
		AppContext.mMainThreadHandler = mMainThreadHandler;
	}

	public static int getmMainThreadId() {
		return mMainThreadId;
	}

	public static void setmMainThreadId(int mMainThreadId) {
		AppContext.mMainThreadId = mMainThreadId;
	}

	public static Thread getmMainThread() {
		return mMainThread;
	}

	public static void setmMainThread(Thread mMainThread) {
		AppContext.mMainThread = mMainThread;
	}

	// 获取上下文
	public static Context getContext() {
		return context;
	}
	public void stopTackingService() {
	}
	
	/**
	 * Returns the stored JSESSIONID value, or "" if none was ever saved or ExitLogin has removed
	 * it.
	 */
	public String GetCookie() {
		SharedPreferences sharedPreferences = x.app().getSharedPreferences(
				"mysharepre", Context.MODE_PRIVATE);
		return sharedPreferences.getString("Cookie", "");
	}
	
	/**
	 * Phone and password are always written, but Cookie is written only when a cookie named
	 * JSESSIONID exists; otherwise the key keeps its earlier value.
	 */
	public void SaveCookie(String phone,String password) {
			SharedPreferences sharedPreferences = x.app().getSharedPreferences(
					"mysharepre", Context.MODE_PRIVATE);
			SharedPreferences.Editor sp = sharedPreferences
					.edit();
			sp.putString("phone", phone);
			sp.putString("password", password);
			// Example: with cookies [a=1, JSESSIONID=xyz, JSESSIONID=abc] the loop stores "xyz"
			// and stops at that first match.
			for (HttpCookie cookie : DbCookieStore.INSTANCE.getCookies()) {  
					   if ("JSESSIONID".equals(cookie.getName())) {  
							   sp.putString("Cookie", cookie.getValue());
							    break;  
					   }  
			}  
			// commit writes to disk synchronously and returns a success flag, which is ignored
			// here.
			sp.commit();
	}
	
	public String GetPhone() {
		SharedPreferences sharedPreferences = x.app().getSharedPreferences(
				"mysharepre", Context.MODE_PRIVATE);
		return sharedPreferences.getString("phone", "");
	}
	/**
	 * Only Cookie is removed, so phone and password stay and GetPhone still returns the last saved
	 * phone.
	 */
	public void ExitLogin() {
		SharedPreferences sharedPreferences = x.app().getSharedPreferences(
				"mysharepre", Context.MODE_PRIVATE);
		SharedPreferences.Editor sp = sharedPreferences.edit();
			sp.remove("Cookie");
			sp.commit();
	}
	
}
