/*
 * Keeps a process-wide static reference to the Application object, set in onCreate, and exposes
 * the app's version name read from the package manager.
 */
package com.belrerel.charge.common.application;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

public class MyApplication extends Application{
	
	private static MyApplication instance;
	/**
	 * Returns null until onCreate has run.
	 */
	public static MyApplication getInstance(){
		return instance;
		
	}
		
	
	/*
	 * 获取当前版本号
	 */
	public String getVersionName(){
		
	    PackageManager packageManager = this.getPackageManager();
	    String versionName = null;
	      
	    try {
			PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
			versionName = packInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	      
	    return versionName;	    
	}
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Stored here so getInstance works from anywhere once the application is created.
		instance = this;
	}
}
