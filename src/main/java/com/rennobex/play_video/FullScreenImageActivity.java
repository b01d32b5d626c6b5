/*
 * Shows one image full screen, with a title taken from the intent. A background thread tries three
 * sources in turn: the local database image stored for the current user and URL, a download from
 * that URL, and the Base64 string ImgString from FlashCard_Activity. It then signals a Handler,
 * which hides the progress bar and shows any bitmap found. getBitmapFromURL does the download and
 * returns null on I/O failure.
 */
package com.rennobex.play_video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennobex.CustomView.AutoLogout;
import com.rennobex.CustomView.TouchImageView;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static com.rennobex.WebServices.WebServices.mLoginUtility;
import static com.rennobex.play_video.FlashCard_Activity.ImgString;

public class FullScreenImageActivity extends BaseActivty {
    ImageView back;
    TouchImageView imageView;
    TextView textView;
    DataBase dataBase;
    Bitmap imageBitmap;
    ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no"))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.fullscreenimage);
        dataBase = DataBase.getInstance(FullScreenImageActivity.this);

        back = (ImageView) findViewById(R.id.back);
        textView = (TextView) findViewById(R.id.toolbar_title);
        imageView = (TouchImageView) findViewById(R.id.imageView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView.setVisibility(View.VISIBLE);
        textView.setText(getIntent().getStringExtra("title"));


        // Created in onCreate on the main thread, so handleMessage runs there and may touch the
        // views; it reads imageBitmap as written by the worker thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message mesg) {
                progressBar.setVisibility(View.GONE);
                if (imageBitmap != null)
                    imageView.setImageBitmap(imageBitmap);
            }
        };

        // Loads the image from the local database, then the URL, then the cached Base64 string
        Thread imageThread = new Thread() {
            @Override
            public void run() {
                imageBitmap = dataBase.getImage(mLoginUtility.getUser_id(), getIntent().getStringExtra("imgurl"));
                // getBitmapFromURL catches its own IOException, so this catch only sees unchecked
                // exceptions; a null download instead falls through to the check below.
                if (imageBitmap == null) {
                    try {
                        imageBitmap = getBitmapFromURL(getIntent().getStringExtra("imgurl"));
                    } catch (Exception e) {
                        // An empty ImgString means there is no fallback, and the bitmap stays
                        // null.
                        if (!ImgString.equalsIgnoreCase("")) {
                            byte[] decodedString = Base64.decode(ImgString, Base64.DEFAULT);
                            imageBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        }
                    }
                }

                // When an image is found the handler is signalled here and again below. The final
                // message is sent in every case, so the progress bar is hidden even when no source
                // yields an image.
                if (imageBitmap != null) {
                    handler.sendEmptyMessage(0);
                }

                // Reached with a null bitmap when the download returned null, so ImgString is
                // decoded as the last source.
                if (imageBitmap == null) {
                    if (!ImgString.equalsIgnoreCase("")) {
                        byte[] decodedString = Base64.decode(ImgString, Base64.DEFAULT);
                        imageBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    }
                }
                handler.sendEmptyMessage(0);
            }
        };
        imageThread.start();
    }

    /**
     * Opens a connection, decodes the response stream into a bitmap and returns it. BitmapFactory
     * gives null for data it cannot decode, and any IOException, including a malformed URL, is
     * logged and also yields null.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("getBmpFromUrl error: ", e.getMessage().toString());
            return null;
        }
    }

    /**
     * Runs the auto-logout check whenever the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AutoLogout.autoLogout(FullScreenImageActivity.this);
    }
}
