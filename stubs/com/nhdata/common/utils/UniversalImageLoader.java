// Stand-in for the in-house library com.nhdata.common: written from the app's calls.
package com.nhdata.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nhdata.common.other.xutils.HttpUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.IOException;
import java.io.InputStream;

public class UniversalImageLoader {

    public static void loadImage(ImageView imageView, String url, int defaultResId) {
        ImageLoader loader = getLoader(imageView.getContext());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        loader.displayImage(url, imageView, options);
    }

    public static void loadLocalImage(ImageView imageView, String path, int defaultResId) {
        loadImage(imageView, path == null || path.length() == 0 ? null : ImageDownloader.Scheme.FILE.wrap(path), defaultResId);
    }

    private static synchronized ImageLoader getLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            loader.init(new ImageLoaderConfiguration.Builder(app)
                    .diskCache(new UnlimitedDiskCache(StorageUtils.getOwnCacheDirectory(app, "UniversalImageLoader")))
                    .imageDownloader(new Downloader(app))
                    .build());
        }
        return loader;
    }

    /** Sends image requests to the backend.url setting like every other request. */
    private static class Downloader extends BaseImageDownloader {
        Downloader(Context context) {
            super(context);
        }

        @Override
        protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
            return super.getStreamFromNetwork(HttpUtils.toBackend(imageUri), extra);
        }
    }
}
