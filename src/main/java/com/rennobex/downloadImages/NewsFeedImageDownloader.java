package com.rennobex.downloadImages;

import android.content.Context;

/**
 * News-feed and cover pictures, loaded each time without the per-user cache.
 */
public class NewsFeedImageDownloader extends ImageLoader {

    public NewsFeedImageDownloader(Context context) {
        super(context, null);
    }
}
