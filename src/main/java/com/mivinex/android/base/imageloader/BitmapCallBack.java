/*
 * Callback for a bitmap load that receives either the bitmap or the exception; EmptyCallback
 * ignores both outcomes, so callers can pass it instead of null.
 */
package com.mivinex.android.base.imageloader;

import android.graphics.Bitmap;

public interface BitmapCallBack {
    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapFailed(Exception e);

    class EmptyCallback implements BitmapCallBack {

        @Override
        public void onBitmapLoaded(Bitmap bitmap) {

        }

        @Override
        public void onBitmapFailed(Exception e) {

        }
    }
}
