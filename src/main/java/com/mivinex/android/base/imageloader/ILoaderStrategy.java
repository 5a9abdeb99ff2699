/*
 * Strategy contract for loading an image from options and clearing the memory and disk caches.
 */
package com.mivinex.android.base.imageloader;

public interface ILoaderStrategy {
    void loadImage(LoaderOptions options);

    void clearMemoryCache();

    void clearDiskCache();
}
