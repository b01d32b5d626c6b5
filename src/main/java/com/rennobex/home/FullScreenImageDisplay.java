/*
 * Shows one image full screen in a TouchImageView and closes when the image is tapped. The image
 * address comes from the "img_url" extra and is loaded by NewsFeedImageDownloader. An empty string
 * leaves the view blank, but the extra itself must be present, because its value is compared
 * directly.
 */
package com.rennobex.home;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.rennobex.CustomView.TouchImageView;
import com.rennobex.chaptervitamins.R;
import com.rennobex.downloadImages.NewsFeedImageDownloader;
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

public class FullScreenImageDisplay extends BaseActivty {

    TouchImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_full_screen_image_display);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        imageView=(TouchImageView) findViewById(R.id.imageView);
        NewsFeedImageDownloader newsFeedImageDownloader=new NewsFeedImageDownloader(this);
        if(!getIntent().getStringExtra("img_url").equalsIgnoreCase(""))
        {
            newsFeedImageDownloader.DisplayImage(getIntent().getStringExtra("img_url"),imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
