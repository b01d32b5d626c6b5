package com.rennobex.downloadImages;

import android.content.Context;

/**
 * Image-card pictures, cached per user in the database.
 */
public class Course_ImageLoader extends ImageLoader {

    public Course_ImageLoader(Context context, String userId) {
        super(context, userId);
    }
}
