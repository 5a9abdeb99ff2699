/*
 * A DiyAdView whose ad string is chosen from the requested height before the superclass is built.
 */
package net.garnotia.android.diy.br;

import android.content.Context;

import net.garnotia.android.diy.DiyAdView;

/**
 * DIY横幅广告控件
 *
 */
public class DiyBanner extends DiyAdView {
	
    public static final int TYPE_MINI_BANNER = 4;
    
    public static final int TYPE_BANNER = 2;
    
    
	public DiyBanner(Context context, DiyAdSize size) {

		super(context, size, getBannerUrl(size));

	}
    
	/**
	 * Static because it runs inside the super call, before the instance exists; heights 32 and 60
	 * map to one string, any other height to the default.
	 */
	private static String getBannerUrl(DiyAdSize size){
        try {
            switch (size.getHeight()) {
                case 32 :
                    return "0.0.1.0";
                case 60 :
                    return "0.0.1.0";
                default :
                    return "0.0.0.8";
            }
        } catch (Throwable e) {
        }
        // Reached when reading the size throws, for example on a null size.
        return "0.0.0.8";
	}
	

}
