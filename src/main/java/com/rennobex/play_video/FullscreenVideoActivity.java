/*
 * Plays one local video full screen and, when the user backs out, reports it as a watched "VIDEO"
 * material. onCreate sets the window flags before the layout, stamps the shared start time in the
 * yyyy-MM-dd HH:mm:ss form and starts playback. onPause only pauses, so returning to the screen
 * leaves the video where it stopped. onBackPressed stops playback and then either submits at once
 * through SubmitData or, offline, stores a response with score "100" and the file name in the
 * local database, and closes the screen.
 */
package com.rennobex.play_video;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.rennobex.CustomView.AutoLogout;
import com.rennobex.Materials.Material_Activity;
import com.rennobex.Materials.SubmitData;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Plays a downloaded video (the local path in "file_url") full screen with the platform's
 * VideoView. Leaving by back records the material as "VIDEO", or queues it when offline.
 */
public class FullscreenVideoActivity extends BaseActivty {
    private VideoView videoView;
    private DataBase dataBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView below, or the window
        // refuses it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the display awake while the video plays, since video playback gives no touches to
        // reset the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fullscreen_video);
        dataBase = DataBase.getInstance(this);
        videoView = (VideoView) findViewById(R.id.video_view);
        // The MediaController gives the user play, pause and seek controls over the VideoView.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("file_url"));
        // The start time makes the exit submit, as in the other players.
        Material_Activity.QUIZSTART_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        videoView.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every return to the screen, so an idle session can end even while this player
        // is open.
        AutoLogout.autoLogout(this);
    }

    @Override
    protected void onPause() {
        // Pausing rather than stopping keeps the position so playback can continue after the
        // pause.
        videoView.pause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Playback is stopped before the response is sent, so the video does not keep playing
        // while the screen closes.
        videoView.stopPlayback();
        // Both paths use the same course_id and meterial_id extras and the type "VIDEO"; only the
        // online path uses the start time set in onCreate through SubmitData, the offline one
        // records a fixed "100".
        if (WebServices.isNetworkAvailable(this)) {
            new SubmitData(this, WebServices.mLoginUtility.getUser_id(), getIntent().getStringExtra("course_id"),
                    getIntent().getStringExtra("meterial_id"), "VIDEO", dataBase).execute();
        } else {
            new WebServices().addSubmitResponse(dataBase, getIntent().getStringExtra("course_id"),
                    getIntent().getStringExtra("meterial_id"), "VIDEO", "100", "", "", "", getIntent().getStringExtra("file_name"), "");
        }
        finish();
    }
}
