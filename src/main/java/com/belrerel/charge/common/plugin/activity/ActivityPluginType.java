/*
 * Enumerates the activity plugin kinds, pairing each with a numeric value, a tip string returned
 * by toString, and the plugin class that implements it.
 */
package com.belrerel.charge.common.plugin.activity;

import com.belrerel.charge.common.plugin.activity.impl.AutoUpdateActivityPlugin;
import com.belrerel.charge.common.plugin.activity.impl.QuitActivityPlugin;
import com.belrerel.charge.common.plugin.activity.impl.ShortcutActivityPlugin;

/**
 * 
 * @Description  Activity插件的类型枚举类
 * 
 */
public enum ActivityPluginType {

	QUIT(1, "增加返回监听，弹出对话框",QuitActivityPlugin.class), 
	SHORTCUT(2, "桌面快捷方式创建", ShortcutActivityPlugin.class), 
	AUTO_UPDATE(3, "桌面快捷方式创建",AutoUpdateActivityPlugin.class);
	

	private int status;
	private String tip;
	
	
	/**
	 * Held as a raw Class, for example QuitActivityPlugin.class for QUIT.
	 */
	private Class activityPluginClass ;

	
	private ActivityPluginType(int status, String tip,Class activityPluginClass) {

		this.status = status;
		
		this.tip = tip;
		
		this.activityPluginClass = activityPluginClass ; 
	}

	
	
	 
	public Class getActivityPluginClass(){ 
		 
		return this.activityPluginClass ; 
	}
	
	/**
	 * Returns the status number, 1 to 3 in declaration order.
	 */
	public int   getValue() {
		return this.status;
	}

	
	
	/**
	 * Returns the tip text rather than the constant name.
	 */
	@Override
	public String toString() {
		return tip;
	}
	
	

}
