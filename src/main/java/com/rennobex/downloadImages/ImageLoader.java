package com.rennobex.downloadImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.rennobex.database.DataBase;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Loads an image URL into an ImageView off the main thread. With a user id the bitmap is kept in
 * the All_Image table for that user and served from there the next time, also offline.
 * Course_ImageLoader and NewsFeedImageDownloader are this loader under their callers' names.
 */
public class ImageLoader {

    private DataBase dataBase;
    private String userId;

    public ImageLoader(Context context, String userId) {
        this.dataBase = DataBase.getInstance(context);
        this.userId = userId;
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        if (url == null || url.length() == 0) {
            return;
        }
        // The view remembers the last URL asked for, so a late result for an older URL is dropped
        imageView.setTag(url);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = userId != null ? dataBase.getImage(userId, url) : null;
                if (bitmap == null) {
                    try {
                        URLConnection connection = new URL(url).openConnection();
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        InputStream input = connection.getInputStream();
                        bitmap = BitmapFactory.decodeStream(input);
                        input.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bitmap != null && userId != null) {
                        dataBase.deleteImage(userId, url);
                        dataBase.addImage(userId, url, bitmap);
                    }
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }
}
