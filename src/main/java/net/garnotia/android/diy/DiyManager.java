/*
 * Opens in-app ad walls: each public show method passes a wall type to openWall, which builds an
 * ad request with that type appended to a base string and starts the AdBrowser activity with it.
 * checkDiyAdConfig only defers to AdConfig.
 */
package net.garnotia.android.diy;

import android.content.Context;
import android.content.Intent;

import net.garnotia.android.AdBrowser;
import net.garnotia.android.sdk.request.AdRequest;
import net.garnotia.android.dev.AdConfig;

/**
 *         DIY厂商SDK接入管理器
 */
public class DiyManager {

	protected static boolean enabled = true;
	public static final String BANNERURL = "0.0.0.6";
	private static int wallCount = 0;


	private static void openWall(Context context, int type) {
		AdRequest request = new AdRequest(7,
				409);
		// The type is concatenated as text, so type 2 gives the base string followed by "2".
		request.setUrl("0.0.0.7" + type);
		request.setType(1);
		Intent myIntent = new Intent(context,
				AdBrowser.class);
		myIntent.putExtra(
				"aca5522945c72310f9f22b333c68f2b3",
				request);
		// Required because the context may not be an Activity, and starting an activity from a
		// non-Activity context needs a new task.
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(myIntent);

	}

	/**
	 * 判读是否开启DIY配置
	 * 
	 * @param context
	 * @return
	 */
	public static boolean checkDiyAdConfig(Context context) {
		return AdConfig.isDiyAdEnabled(context);
	}

	/**
	 * 展示推荐墙
	 * 
	 * @param context
	 */
	public static void showRecommendWall(Context context) {
		openWall(context, 1);
	}

	/**
	 * 展示推荐游戏墙
	 * 
	 * @param context
	 */
	public static void showRecommendGameWall(Context context) {
		openWall(context, 2);
	}
	
	/**
	 * 展示推荐应用墙
	 * 
	 * @param context
	 */
	public static void showRecommendAppWall(Context context) {
		openWall(context, 3);
	}
}
