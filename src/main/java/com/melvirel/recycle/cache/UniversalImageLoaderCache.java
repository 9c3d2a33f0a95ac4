package com.melvirel.recycle.cache;

import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * Drops one image URL from the image loader's caches, so the next load fetches it again.
 */
public class UniversalImageLoaderCache {

    public static void clearCache(Context context, String imageUrl) {
        ImageLoader loader = ImageLoader.getInstance();
        // Nothing is cached before the loader's first use.
        if (TextUtils.isEmpty(imageUrl) || !loader.isInited()) {
            return;
        }
        MemoryCacheUtils.removeFromCache(imageUrl, loader.getMemoryCache());
        DiskCacheUtils.removeFromCache(imageUrl, loader.getDiskCache());
    }
}
