/*
 * Keeps a process-wide list of activities, reached through a lazily created singleton, so that
 * code can finish them together. Activities are added with push and dropped with remove. The
 * finish methods call finish on the listed entries but leave the list unchanged. The class also
 * checks, by class name, whether the gesture verification screen is the top activity of the
 * running task.
 */
package com.teltavo.sxjf.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activity栈管理
 * 
 */
public class ActivityStack {
	private List<Activity> activities=new ArrayList<Activity>();
	private static ActivityStack instance = null;
	
	/**
	 * Creation is synchronized so that concurrent first calls share one instance; the list itself
	 * is not synchronized.
	 */
	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		
		return instance;
	}
	
	/**
	 * 压入栈
	 * 
	 * @param activity
	 *            进入此Activity时
	 */
	public void push(Activity activity){
		activities.add(activity);
	}
	/**
	 * 验证手势页面是否在最前端
	 * @param activity
	 * @return
	 */
	public boolean isGestureVerifyOnTop(Context context, Activity activity){
	   ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
       List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);  
       // Compares the full class name of the current task's top activity against a fixed class
       // name.
       String topActivityName = runningTaskInfos.get(0).topActivity.getClassName();      
       if (topActivityName.equals("com.teltavo.sxjf.ui.account.GestureVerifyActivity")) {  
    	   return true;
       } else {
    	   return false;
       }  	
	}	
	
	/**
	 * 从栈中去除
	 * 
	 * @param activity
	 *            离开此Activity时
	 */
	public void remove(Activity activity){
		Iterator<Activity> iterator = activities.iterator();
		while (iterator.hasNext()) {
			// Matches by identity and removes every occurrence, so an activity pushed twice leaves
			// the list entirely.
			if (iterator.next() == activity) {
				iterator.remove();
			}
		}
	}
	
	/**
	 * 结束所有Activity
	 */
	public void finishAll(){
		for (Activity ac : activities) {
			ac.finish();
		}
	}
	
	/**
	 * 栈中多于一个Activity时结束所有不为null的Activity
	 */
	public void finishAllButLast() {
		for (Activity ac: activities) {
			// The size is that of the whole list, so with two or more entries every non-null
			// activity is finished; with exactly one entry, none is.
			if (ac != null && activities.size() != 1) {
				ac.finish();
			}
		}
	}

	/**
	 * 结束所有不为null的Activity
	 */
	public void finishAllNonNull(){
		for (Activity ac : activities) {
			if(ac != null)
				ac.finish();
		}
	}

}
