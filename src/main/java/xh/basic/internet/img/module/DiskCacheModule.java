/*
 * Glide module that puts image disk caching in an LRU cache in the cache/ folder under
 * UtilFile.getSDDir(), capped at BasicConf.imageDiskCacheSize; it registers no extra components.
 */
package xh.basic.internet.img.module;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

import xh.basic.BasicConf;
import xh.basic.tool.UtilFile;

/**
 * Glide的module，用于设置磁盘缓存。
 */
public class DiskCacheModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new DiskLruCacheFactory(UtilFile.getSDDir() + "cache/", BasicConf.imageDiskCacheSize));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // nothing to do here
    }
}
