/*
 * Shows a course video's title, description and thumbnail from intent extras and, on a tap, plays
 * it from a downloaded file in an embedded JW Player, streams its file_url, or hands it to
 * VideoPlay_OnlineActivity. Starting playback writes a start time into the shared static
 * Material_Activity.QUIZSTART_TIME, and submitDataToServer later checks it before reporting to the
 * server. The toolbar back arrow and the home item always call submitDataToServer. The system back
 * key calls it only when a player exists and is not fullscreen. That method reads position and
 * duration from the player, turns them into a completion percentage, stores it locally, submits or
 * stores the result, and finishes. Lifecycle callbacks forward resume, pause and destroy to the
 * player, and onDestroy gives the downloaded file back its bare name.
 */
package com.rennobex.play_video;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.rennobex.CustomView.AutoLogout;
import com.rennobex.Materials.Material_Activity;
import com.rennobex.Materials.SubmitData;
import com.rennobex.WebServices.MediaPlaybackService;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.downloadImages.NewsFeedImageDownloader;
import com.rennobex.home.BaseActivty;
import com.rennobex.home.MainActivity;
import com.rennobex.mixpanalManager.MixPanelManager;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.FlowingCourseUtils;
import com.rennobex.utility.MeterialUtility;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PlayVideo_Activity extends BaseActivty {
    private static final String TAG = "VideoActivity";
    private View view;
    private TextView filename_txt, video_title, video_desc;
    RelativeLayout rl;
    String VideoURL = "http://www.androidbegin.com/tutorial/AndroidCommercial.3gp";
    private JWPlayerView mPlayerView;
    private Handler timeout;
    int count = 15;
    boolean istimeout = true;
    Dialog pDialog;
    ImageView video_img, youtube_img;
    DataBase dataBase;
    private NewsFeedImageDownloader downloader;
    private MeterialUtility meterialUtility;
    /**
     * Filled from the player in sendMixPanelTrackData; both stay 0 while no player exists, so
     * leaving without playback reports 0 percent.
     */
    private double videoPosition = 0, totalDuration = 0;
    /**
     * Formatted in the default locale's date-time style; startTime is set once in onCreate, while
     * endTime is restamped at each tracking call.
     */
    String endTime, startTime;
    MixPanelManager mixPanelManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The comparison ignores case; FLAG_SECURE keeps this window out of screenshots and screen
        // recordings.
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.activity_play_video);

        // Keeps the display awake while this screen is in front, so the screen timeout does not
        // cut playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        ImageView back = (ImageView) findViewById(R.id.back);

        // May be null here; submitDataToServer repeats the lookup before recording completion.
        meterialUtility = FlowingCourseUtils.getMaterialByMaterialId(getIntent().getStringExtra("meterial_id"));
        video_img = (ImageView) findViewById(R.id.video_img);
        // Start of the viewing session, paired with endTime in both analytics calls.
        startTime = DateFormat.getDateTimeInstance().format(new Date());
        mixPanelManager = APIUtility.getMixPanelManager(this);

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The toolbar arrow behaves like the home menu item: submit progress, then finish.
                submitDataToServer();
            }
        });
        youtube_img = (ImageView) findViewById(R.id.youtube_img);
        video_title = (TextView) findViewById(R.id.video_title);
        video_desc = (TextView) findViewById(R.id.video_desc);
        video_title.setText(Html.fromHtml(getIntent().getStringExtra("title")));
        toolbarTitle.setText(Html.fromHtml(getIntent().getStringExtra("file_name")));
        video_desc.setText(Html.fromHtml(getIntent().getStringExtra("desc")));

        dataBase = DataBase.getInstance(this);
        downloader = new NewsFeedImageDownloader(this);

        // The thumbnail is fetched only for a non-null, non-empty URL; otherwise the layout's own
        // image stays.
        if (getIntent().getStringExtra("video_img_url") != null && !getIntent().getStringExtra("video_img_url").equalsIgnoreCase("")) {
            downloader.DisplayImage(getIntent().getStringExtra("video_img_url"), video_img);
        }

        rl = (RelativeLayout) findViewById(R.id.rl);
        // Cleared because the field is static and shared, so a start time left by an earlier
        // material cannot trigger a submit; only starting playback below sets it again.
        Material_Activity.QUIZSTART_TIME = "";
        // On a tap, pick a source in order: a downloaded file, then a stream when type is video,
        // else the separate online player.
        rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Stays empty when no material id was passed, and then the tap does nothing.
                String filepath = "";
                if (getIntent().getStringExtra("meterial_id") != null) {
                    // A downloaded video is stored under .M_Drona named by its bare material id.
                    // It is renamed to id + ".mp4" before playback, and onDestroy renames it back;
                    // a file still under the .mp4 name counts as downloaded too.
                    if (new File(getExternalFilesDir(null) + "/.M_Drona/" + getIntent().getStringExtra("meterial_id")).exists() || new File(getExternalFilesDir(null) + "/.M_Drona/" + getIntent().getStringExtra("meterial_id") + ".mp4").exists()) {
                        // Reset so that an exception in the try below leaves it empty and the code
                        // falls back to streaming.
                        filepath = "";
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String formattedDate = df.format(c.getTime());
                        // For downloaded files the start time is recorded before the lookup, so it
                        // is set even if playback then fails.
                        Material_Activity.QUIZSTART_TIME = formattedDate;
                        try {
                            File parentFile = new File(getExternalFilesDir(null) + "/.M_Drona/");
                            File oldfile = new File(parentFile, getIntent().getStringExtra("meterial_id"));
                            File newfile = new File(parentFile, getIntent().getStringExtra("meterial_id") + ".mp4");
                            // renameTo returns false without throwing when the bare-named file is
                            // absent, for example when the .mp4 name is already in place, so that
                            // case still reaches the lookup.
                            oldfile.renameTo(newfile);
                            // getFileFromURL creates an empty file when none exists, so the path
                            // it returns exists unless an exception was thrown.
                            File file = getFileFromURL(PlayVideo_Activity.this, getIntent().getStringExtra("meterial_id") + ".mp4");
                            filepath = file.getAbsolutePath();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // An empty path means the local lookup threw; with a network the remote
                        // file_url is streamed instead, and without one a toast is shown.
                        if (filepath.equalsIgnoreCase("")) {
                            if (WebServices.isNetworkAvailable(PlayVideo_Activity.this)) {
                                filepath = getIntent().getStringExtra("file_url");
                                System.out.println("====filepath====" + filepath);
                                // Autostart begins playback once the view is attached, and
                                // setFullscreen(false, false) keeps the player out of fullscreen
                                // inside rl.
                                PlayerConfig config = new PlayerConfig.Builder().file(filepath).autostart(true).build();
                                mPlayerView = new JWPlayerView(PlayVideo_Activity.this, config);
                                mPlayerView.setFullscreen(false, false);
                                ((RelativeLayout) findViewById(R.id.rl)).addView(mPlayerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            } else {
                                Toast.makeText(PlayVideo_Activity.this, getResources().getString(R.string.no_internet),
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // If the file is gone by now, nothing is shown and no message appears.
                            if (new File(filepath).exists()) {
                                PlayerConfig config = new PlayerConfig.Builder().file(filepath).autostart(true).build();
                                mPlayerView = new JWPlayerView(PlayVideo_Activity.this, config);
                                mPlayerView.setFullscreen(false, false);
                                ((RelativeLayout) findViewById(R.id.rl)).addView(mPlayerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            }
                        }
                    } else if (getIntent().getStringExtra("type").equalsIgnoreCase("video")) {

                        if (WebServices.isNetworkAvailable(PlayVideo_Activity.this)) {
                            // The start time is set only when the stream starts, so an offline tap
                            // submits nothing.
                            Calendar c = Calendar.getInstance();
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String formattedDate = df.format(c.getTime());
                            Material_Activity.QUIZSTART_TIME = formattedDate;

                            filepath = getIntent().getStringExtra("file_url");
                            PlayerConfig config = new PlayerConfig.Builder().file(filepath).autostart(true).build();
                            mPlayerView = new JWPlayerView(PlayVideo_Activity.this, config);
                            mPlayerView.setFullscreen(false, false);
                            ((RelativeLayout) findViewById(R.id.rl)).addView(mPlayerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        } else {
                            Toast.makeText(PlayVideo_Activity.this, getResources().getString(R.string.no_internet),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {

                        // Any other type goes to VideoPlay_OnlineActivity with the material id,
                        // file name as title, file_url and isSaved set to false, under request
                        // code 12.
                        if (WebServices.isNetworkAvailable(PlayVideo_Activity.this)) {

                            Intent intent = new Intent(PlayVideo_Activity.this, VideoPlay_OnlineActivity.class);
                            intent.putExtra("isSaved", false);
                            intent.putExtra("meterial_id", getIntent().getStringExtra("meterial_id"));
                            intent.putExtra("title", getIntent().getStringExtra("file_name"));
                            intent.putExtra("file_url", getIntent().getStringExtra("file_url"));
                            startActivityForResult(intent, 12);
                        } else {
                            Toast.makeText(PlayVideo_Activity.this, getResources().getString(R.string.no_internet),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                }

            }
        });
        // Repeats the video-area choice, but first sends a PlayVideo time track.
        youtube_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String filepath = "";
                if (getIntent().getStringExtra("meterial_id") != null) {
                    // Stamped at tap time, so this track spans from opening the screen to pressing
                    // play.
                    endTime = DateFormat.getDateTimeInstance().format(new Date());
                    mixPanelManager.selectTimeTrack(PlayVideo_Activity.this, startTime, endTime, WebServices.mLoginUtility.getEmail(), getIntent().getStringExtra("title"), "PlayVideo");

                    if (new File(getExternalFilesDir(null) + "/.M_Drona/" + getIntent().getStringExtra("meterial_id")).exists() || new File(getExternalFilesDir(null) + "/.M_Drona/" + getIntent().getStringExtra("meterial_id") + ".mp4").exists()) {
                        filepath = "";
                        try {
                            File parentFile = new File(getExternalFilesDir(null) + "/.M_Drona/");
                            File oldfile = new File(parentFile, getIntent().getStringExtra("meterial_id"));
                            File newfile = new File(parentFile, getIntent().getStringExtra("meterial_id") + ".mp4");
                            oldfile.renameTo(newfile);
                            File file = getFileFromURL(PlayVideo_Activity.this, getIntent().getStringExtra("meterial_id") + ".mp4");
                            filepath = file.getAbsolutePath();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String formattedDate = df.format(c.getTime());
                        Material_Activity.QUIZSTART_TIME = formattedDate;

                        // In this handler the start time was already set above, so it stays set
                        // even when no network is available for the fallback.
                        if (filepath.equalsIgnoreCase("")) {
                            if (WebServices.isNetworkAvailable(PlayVideo_Activity.this)) {

                                filepath = getIntent().getStringExtra("file_url");
                                PlayerConfig config = new PlayerConfig.Builder().file(filepath).autostart(true).build();
                                mPlayerView = new JWPlayerView(PlayVideo_Activity.this, config);
                                mPlayerView.setFullscreen(false, false);
                                ((RelativeLayout) findViewById(R.id.rl)).addView(mPlayerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            } else {
                                Toast.makeText(PlayVideo_Activity.this, getResources().getString(R.string.no_internet),
                                        Toast.LENGTH_LONG).show();
                            }
                        } else {
                            if (new File(filepath).exists()) {
                                PlayerConfig config = new PlayerConfig.Builder().file(filepath).autostart(true).build();
                                mPlayerView = new JWPlayerView(PlayVideo_Activity.this, config);
                                mPlayerView.setFullscreen(false, false);
                                ((RelativeLayout) findViewById(R.id.rl)).addView(mPlayerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            }
                        }
                    } else if (getIntent().getStringExtra("type").equalsIgnoreCase("video")) {

                        if (WebServices.isNetworkAvailable(PlayVideo_Activity.this)) {
                            // The start time is set only when the stream starts, so an offline tap
                            // submits nothing.
                            Calendar c = Calendar.getInstance();
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String formattedDate = df.format(c.getTime());
                            Material_Activity.QUIZSTART_TIME = formattedDate;

                            filepath = getIntent().getStringExtra("file_url");
                            System.out.println("====filepath====" + filepath);

                            PlayerConfig config = new PlayerConfig.Builder().file(filepath).autostart(true).build();
                            mPlayerView = new JWPlayerView(PlayVideo_Activity.this, config);
                            mPlayerView.setFullscreen(false, false);
                            ((RelativeLayout) findViewById(R.id.rl)).addView(mPlayerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        } else {
                            Toast.makeText(PlayVideo_Activity.this, getResources().getString(R.string.no_internet),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {

                        if (WebServices.isNetworkAvailable(PlayVideo_Activity.this)) {

                            Intent intent = new Intent(PlayVideo_Activity.this, VideoPlay_OnlineActivity.class);
                            intent.putExtra("isSaved", false);
                            intent.putExtra("meterial_id", getIntent().getStringExtra("meterial_id"));
                            intent.putExtra("title", getIntent().getStringExtra("file_name"));
                            intent.putExtra("file_url", getIntent().getStringExtra("file_url"));
                            startActivityForResult(intent, 12);
                        } else {
                            Toast.makeText(PlayVideo_Activity.this, getResources().getString(R.string.no_internet),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });

    }

    /**
     * Reports how far the video got and closes the screen; sendMixPanelTrackData must run first
     * because it refreshes videoPosition and totalDuration from the player.
     */
    private void submitDataToServer() {

        //Tracking Code in mix panel
        sendMixPanelTrackData();

        int percentage = 0;
        if (totalDuration != 0) {
            // Both values are cut to whole numbers before the integer division, so the result
            // truncates; for example, position 45.7 and duration 120.2 give 45*100/120 = 37. A
            // zero duration skips the division and leaves 0.
            percentage = Math.round((int) videoPosition * 100 / (int) totalDuration);
        }

        // Treats 98 and 99 as complete; for example, 118 of 120 gives 98, which is recorded as
        // 100.
        if (percentage == 98 || percentage == 99)
            percentage = 100;

        // A second lookup for a material that was null in onCreate; if it is still null, the local
        // completion update is skipped.
        if (meterialUtility == null)
            meterialUtility = FlowingCourseUtils.getMaterialByMaterialId(getIntent().getStringExtra("meterial_id"));

        if (meterialUtility != null)
            FlowingCourseUtils.updateMaterialCompletion(meterialUtility.getMaterial_id(), percentage+"");

        // Only a session where playback started has a start time, so opening and leaving without
        // playing sends nothing, though the local completion above is still updated.
        if (!Material_Activity.QUIZSTART_TIME.equalsIgnoreCase("")) {
            if (WebServices.isNetworkAvailable(PlayVideo_Activity.this)) {
                // Online, SubmitData sends a READ result with the percentage; offline, the same
                // result is stored through addSubmitResponse with the local database.
                new SubmitData(PlayVideo_Activity.this, WebServices.mLoginUtility.getUser_id(),
                        MainActivity.ASSIGNEDCOURSEID, getIntent().getStringExtra("meterial_id"), "READ", percentage + "", dataBase).execute();
            } else {
                new WebServices().addSubmitResponse(dataBase, MainActivity.ASSIGNEDCOURSEID, getIntent().getStringExtra("meterial_id"), "READ", percentage + "", "", "", "RANDOM", getIntent().getStringExtra("title"), "");
            }
        }
        // Runs in every case, even though an online submit may only have been started.
        finish();
    }

    private void sendMixPanelTrackData() {

        // The reads are skipped when there is no player or when either stored value is exactly
        // 1.0, which leaves the previous values in place.
        if (mPlayerView != null && videoPosition != 1.0 && totalDuration != 1.0) {

            videoPosition = mPlayerView.getPosition();
            totalDuration = mPlayerView.getDuration();
        }
        endTime = DateFormat.getDateTimeInstance().format(new Date());
        // The session is tracked under the label Video, unlike the PlayVideo track sent from the
        // play image.
        mixPanelManager.selectTimeTrack(PlayVideo_Activity.this, startTime, endTime, WebServices.mLoginUtility.getEmail(), getIntent().getStringExtra("title"), "Video");

    }

    /**
     * Resolves fileName inside .M_Drona under the app's external files directory, creating the
     * directory and an empty file when absent, and throws IOException if that file cannot be
     * created.
     */
    public static File getFileFromURL(Context context, String fileName) throws IOException {

        File oldPath = new File(context.getExternalFilesDir(null) + "/.M_Drona/");
        if (oldPath.exists()) {
            oldPath.renameTo(new File(context.getExternalFilesDir(null) + "/.M_Drona/"));
        }
        File path = new File(context.getExternalFilesDir(null) + "/.M_Drona/");
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(path, fileName);
        // A missing video therefore yields an existing, zero-length file rather than an error.
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                submitDataToServer();
                break;
        }
        // Returns true for every item, so no selection falls through to default handling.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        AutoLogout.autoLogout(this);

        // Let JW Player know that the app has returned from the background
        try {
            if (mPlayerView != null) {
                // Background audio is switched on here and off in onPause, before each of the
                // player's own lifecycle calls; exceptions are caught so a player error does not
                // stop the resume.
                mPlayerView.setBackgroundAudio(true);
                mPlayerView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Let JW Player know that the app is going to the background
        if (mPlayerView != null) {
            try {
                mPlayerView.setBackgroundAudio(false);
                mPlayerView.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Submit progress and leave unless the player is in fullscreen
        try {
            if (mPlayerView != null) {
                // In fullscreen nothing further happens here. Without a player the default back
                // handling runs, and no progress or tracking is sent.
                if (!mPlayerView.getFullscreen()) {
                    submitDataToServer();
                }
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Let JW Player know that the app is being destroyed
        doUnbindService();
        try {
            if (mPlayerView != null) {
                mPlayerView.onDestroy();
            }
            File parentFile = new File(getExternalFilesDir(null) + "/.M_Drona/");
            File oldfile = new File(parentFile, getIntent().getStringExtra("meterial_id"));
            // The downloaded file is kept under its bare material id, so the .mp4 name used for
            // playback is renamed back here; the click handlers also find a file left under the
            // .mp4 name. A null id throws inside the try and is caught.
            File newfile = new File(parentFile, getIntent().getStringExtra("meterial_id") + ".mp4");
            newfile.renameTo(oldfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Set by doBindService and cleared by doUnbindService, so unbindService runs only after a bind
     * was requested.
     */
    private boolean mIsBound;
    private MediaPlaybackService mMediaPlaybackService;
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {

            mMediaPlaybackService = ((MediaPlaybackService.MediaPlaybackServiceBinder) service)
                    .getService();
            // Hands over the current player view, which is still null if no playback has started.
            mMediaPlaybackService.setActivePlayer(mPlayerView);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Called when the connection to the service drops; the reference is cleared so the
            // stale service is not used.
            mMediaPlaybackService = null;
        }
    };

    private void doBindService() {

        bindService(new Intent(this, MediaPlaybackService.class),
                mServiceConnection, Context.BIND_AUTO_CREATE);
        // bindService is asynchronous, so the flag is set before onServiceConnected runs.
        mIsBound = true;
    }

    private void doUnbindService() {
        if (mIsBound) {
            unbindService(mServiceConnection);
            mIsBound = false;
        }
    }
}
