package com.rennobex.home;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.rennobex.WebServices.WebServices;

import java.io.File;

/**
 * Full-screen view of one picture from the Downloaded or Uploaded grid: the file named by the
 * "imguri" extra in the user's folders, or the URL in "imgurl" when that is not empty.
 */
public class ShowImageActivity extends FullScreenImageDisplay {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("img_url", getIntent().getStringExtra("imgurl"));
        super.onCreate(savedInstanceState);
        if (getIntent().getStringExtra("imgurl").equalsIgnoreCase("")) {
            // The grids pass the bare file name; the file lies in one of the user's two folders.
            String dir = getExternalFilesDir(null) + "/.M_Drona/" + WebServices.mLoginUtility.getUser_id();
            File file = new File(dir + "/Downloaded/", getIntent().getStringExtra("imguri"));
            if (!file.exists())
                file = new File(dir + "/Uploaded/", getIntent().getStringExtra("imguri"));
            imageView.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }
}
