/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.NativeExpressADView: the view of one loaded
 * ad. The stand-in never loads one, so this only lets the found page's code compile.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {

    private final AdData boundData;

    public NativeExpressADView(Context context, AdData boundData) {
        super(context);
        this.boundData = boundData;
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
