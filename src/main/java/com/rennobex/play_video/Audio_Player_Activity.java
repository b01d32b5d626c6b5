/*
 * Plays one audio material, either from a stored file or after downloading it into app storage
 * behind a progress dialog. The stored file is used when the caller marks it offline and the file
 * exists. Downloads run on a worker thread that reports to a main-thread Handler with code 0
 * (done), 1 (aborted) or 2 (failed or unknown length). Only code 0 with FILEPATH set leads to
 * openAudioFile. The play button toggles the shared MediaPlayer and starts a once-a-second seek
 * bar refresh. Pressing play stamps Material_Activity.QUIZSTART_TIME, and the back arrow, toolbar
 * home and system back then submit completion online or queue it in the local database.
 */
package com.rennobex.play_video;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rennobex.CustomView.AutoLogout;
import com.rennobex.Materials.Material_Activity;
import com.rennobex.Materials.SubmitData;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.downloadImages.NewsFeedImageDownloader;
import com.rennobex.home.BaseActivty;
import com.rennobex.mixpanalManager.MixPanelManager;
import com.rennobex.utility.APIUtility;
import com.splunk.mint.Mint;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Audio_Player_Activity extends BaseActivty {
    private MediaPlayer mediaPlayer;
    private TextView audio_title,audio_desc,audio_name_txt, total_file_txt, totalPer_txt,title_txt;
    ImageView play,video_img,back;
    String AudioURL = "http://www.androidbegin.com/tutorial/AndroidCommercial.3gp";

    /**
     * Handler to update the seek bar progress
     */
    private final Handler handler = new Handler();
    private ProgressBar mBar;
    private Button abort_btn = null;
    /**
     * Written by the abort button and the progress runnable on the main thread and read by the
     * download loop on the worker thread, hence volatile.
     */
    private volatile boolean isDownload = true;
    private Dialog mDialog;
    /**
     * Text shown when a download ends without a file; the abort button replaces it, and failures
     * set the timeout text again.
     */
    String MSG = "Network issues.. You have been Timed-out";
    private NewsFeedImageDownloader downloader;
    /**
     * Duration of the prepared player, used as the denominator for seek bar percentages and seek
     * positions.
     */
    private int mediaFileLengthInMilliseconds;
    SeekBar seekBarProgress;
    DataBase dataBase;

    /**
     * Absolute path of a finished download, set on the worker thread just before code 0 is sent;
     * null means there is no usable file.
     */
    private String FILEPATH = null;
    private int totallenghtOfFile = 0;

    /**
     * Latest download percentage as text; a minus sign in it marks an unknown content length.
     */
    private String totalVal = "-1";
    /**
     * Tracks whether play was last pressed to start. It drives the play/pause toggle and is
     * cleared by onPause.
     */
    boolean isPlay =false;
    /**
     * Screen open and close times in the default date-time format, sent as a time-tracking pair
     * when the back arrow is used.
     */
    String startTime ;
    String endTime ;
    MixPanelManager mixPanelManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no"))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.activity_audio__player);
        audio_desc = (TextView) findViewById(R.id.audio_desc);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getIntent().getStringExtra("title"));

        ImageView back = (ImageView) findViewById(R.id.back);
        startTime = DateFormat.getDateTimeInstance().format(new Date());
        mixPanelManager = APIUtility.getMixPanelManager(this);
        video_img = (ImageView) findViewById(R.id.video_img);

    back.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View view){

            // Completion is reported only if play was pressed after onCreate cleared the start
            // time. With a network it is submitted through SubmitData; otherwise a result of "100"
            // is stored in the local database for later sending.
            if (!Material_Activity.QUIZSTART_TIME.equalsIgnoreCase("")) {
                if (WebServices.isNetworkAvailable(Audio_Player_Activity.this))
                    new SubmitData(Audio_Player_Activity.this, WebServices.mLoginUtility.getUser_id(), getIntent().getStringExtra("course_id"), getIntent().getStringExtra("meterial_id"), "AUDIO", dataBase).execute();
                else {
                    new WebServices().addSubmitResponse(dataBase, getIntent().getStringExtra("course_id"), getIntent().getStringExtra("meterial_id"), "AUDIO", "100", "", "", "", getIntent().getStringExtra("title"), "");
                }
            }
            endTime = DateFormat.getDateTimeInstance().format(new Date());
            mixPanelManager.selectTimeTrack(Audio_Player_Activity.this,startTime,endTime, WebServices.mLoginUtility.getEmail(),getIntent().getStringExtra("desc"),"Video");
            finish();
        }
    });
        audio_title = (TextView) findViewById(R.id.audio_title);
        audio_name_txt = (TextView) findViewById(R.id.audio_name_txt);
        audio_name_txt.setText("AUDIO");
        play = (ImageView) findViewById(R.id.play);
        seekBarProgress = (SeekBar) findViewById(R.id.seekBar);
        // Progress values from the updater run 0 to 100; a value above this max of 99 is clamped
        // by the SeekBar.
        seekBarProgress.setMax(99);
        audio_title.setText(Html.fromHtml(getIntent().getStringExtra("desc")));
        // Cleared here so completion is submitted only for a play press made during this visit.
        Material_Activity.QUIZSTART_TIME = "";

        mediaPlayer = new MediaPlayer();


        AudioURL = getIntent().getStringExtra("file_url");
        downloader = new NewsFeedImageDownloader(this);
        if (!getIntent().getStringExtra("audio_img_url").equalsIgnoreCase(""))
            downloader.DisplayImage(getIntent().getStringExtra("audio_img_url"),video_img );

        dataBase = DataBase.getInstance(Audio_Player_Activity.this);
        // Resetting puts the player in its idle state, which setDataSource in openAudioFile
        // requires.
        mediaPlayer.reset();
        File file = new File(getIntent().getStringExtra("file_path"));
        // The stored file is used only when it exists and is_offline is "YES". In every other case
        // the audio is downloaded again from file_url, with the material id as the file name.
        if (file.exists() && getIntent().getStringExtra("is_offline").equalsIgnoreCase("YES"))
            openAudioFile(file.getAbsolutePath(),getIntent().getStringExtra("meterial_id"),getIntent().getStringExtra("course_id"));
        else
            DownloadAudioFile(getIntent().getStringExtra("file_url"), getIntent().getStringExtra("meterial_id"), getIntent().getStringExtra("course_id"));
        seekBarProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
                // Dragging moves playback only while it plays; a drag made while paused is
                // overwritten by the next updater pass. Example: a 185000 ms file gives 1850 per
                // step, so progress 40 seeks to 74000 ms; the integer division drops its remainder
                // first.
                if (mediaPlayer.isPlaying()) {
                    int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * seekBar.getProgress();
                    mediaPlayer.seekTo(playPositionInMillisecconds);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        play.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                // Every press, whether it plays or pauses, stamps the start time that the back
                // paths check before submitting.
                Material_Activity.QUIZSTART_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());

                if (!isPlay) {
                    isPlay = true;
                    mediaPlayer.start();
                    play.setImageResource(R.drawable.button_pause);

                } else {
                    isPlay = false;
                    mediaPlayer.pause();
                    play.setImageResource(R.drawable.button_play);
                }
                // Refreshes the bar at once; the updater reschedules itself only if the player is
                // now playing.
                primarySeekBarProgressUpdater();

            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

                // The buffering percentage is shown as the bar's secondary progress.
                seekBarProgress.setSecondaryProgress(percent);
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the bar is reset and the screen closes without the submission that
                // the back paths make.
                play.setImageResource(R.drawable.button_play);
                seekBarProgress.setSecondaryProgress(0);
                seekBarProgress.setProgress(0);
                finish();
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Same submission as the back arrow; the player is then stopped after finish has
                // been requested.
                if (!Material_Activity.QUIZSTART_TIME.equalsIgnoreCase("")) {
                    if (WebServices.isNetworkAvailable(Audio_Player_Activity.this))
                        new SubmitData(Audio_Player_Activity.this, WebServices.mLoginUtility.getUser_id(), getIntent().getStringExtra("course_id"), getIntent().getStringExtra("meterial_id"), "AUDIO", dataBase).execute();
                    else {
                        new WebServices().addSubmitResponse(dataBase, getIntent().getStringExtra("course_id"), getIntent().getStringExtra("meterial_id"), "AUDIO", "100", "", "", "", getIntent().getStringExtra("title"), "");
                    }
                }
                finish();
                mediaPlayer.stop();
                break;
        }
        // Returns true for every item, so none falls through to the default handling.
        return true;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground; play resumes it from there.
        if (mediaPlayer.isPlaying()) {
            // Clearing isPlay makes the next play press a start rather than a pause.
            isPlay = false;
            play.setImageResource(R.drawable.button_play);
            mediaPlayer.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses again in case playback is still running after onPause.
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only once the screen is gone, after its own calls on the player.
        handler.removeCallbacksAndMessages(null);
        // Pending updater callbacks were removed just before, so none calls getCurrentPosition on
        // the released player.
        mediaPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // Same completion submission as the back arrow, then default back handling closes the
        // screen; this path sends no time-tracking event.
        if (!Material_Activity.QUIZSTART_TIME.equalsIgnoreCase("")) {
            if (WebServices.isNetworkAvailable(Audio_Player_Activity.this))
                new SubmitData(Audio_Player_Activity.this, WebServices.mLoginUtility.getUser_id(), getIntent().getStringExtra("course_id"), getIntent().getStringExtra("meterial_id"), "AUDIO", dataBase).execute();
            else {
                new WebServices().addSubmitResponse(dataBase, getIntent().getStringExtra("course_id"), getIntent().getStringExtra("meterial_id"), "AUDIO", "100", "", "", "", getIntent().getStringExtra("title"), "");
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the AutoLogout check each time the screen returns to the foreground.
        AutoLogout.autoLogout(this);
    }

    /**
     * Method which updates the SeekBar primary progress by current song playing
     * position
     */
    private void primarySeekBarProgressUpdater() {
        // Example: at 30000 ms of a 120000 ms file the float ratio 0.25 times 100 gives progress
        // 25; the float cast keeps the ratio from truncating to 0.
        seekBarProgress.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"song length"
        if (mediaPlayer.isPlaying()) {
            Runnable notification = new Runnable() {
                public void run() {
                    primarySeekBarProgressUpdater();
                }
            };
            // Reposts itself one second later while playing, so the bar refreshes once a second
            // until playback pauses or ends.
            handler.postDelayed(notification, 1000);
        }
    }

    private void openAudioFile(String FileUrl,String meterialId,String courseId) {
        try {
            // A file that cannot be opened closes the screen with a message.
            mediaPlayer.setDataSource(FileUrl);
            // prepare runs synchronously on the calling thread, which is the main thread both from
            // onCreate and from the download handler.
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(Audio_Player_Activity.this, "Unable to play this audio.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Duration is read only after a successful prepare; on failure the method has already
        // returned and the screen is closing.
        mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
    }

    /**
     * Downloading the file in the background
     */
    public void DownloadAudioFile(final String DownloadUrl, final String fileName,final String courseId) {
        // Re-arms the flag so an earlier abort does not stop this download's loop.
        isDownload = true;
        // Created on the main thread, so handleMessage runs there. what is 0 when the worker
        // finished, 1 for an abort and 2 for a failure or unknown length.
        Handler downloadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The dialog is dismissed for every code. Only code 0 with a path plays; every
                // other outcome deletes the stored file for this name, shows MSG and closes the
                // screen.
                mDialog.dismiss();
                if (msg.what == 0) {
                    if (FILEPATH != null) {
                        openAudioFile(FILEPATH, fileName,courseId);

                    } else {
                        try {
                            APIUtility.isDeletedFileFromURL(Audio_Player_Activity.this, fileName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(Audio_Player_Activity.this, MSG, Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    try {
                        APIUtility.isDeletedFileFromURL(Audio_Player_Activity.this, fileName);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(Audio_Player_Activity.this, MSG, Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        };
        mDialog = new Dialog(this);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the abort button is the only way out of the dialog, and it stays
        // disabled until the first chunk arrives.
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.mprogressbar);
        mBar = (ProgressBar) mDialog.findViewById(R.id.download_progressbar);
        mBar.setMax(100);
        title_txt = (TextView) mDialog.findViewById(R.id.title_txt);
        total_file_txt = (TextView) mDialog.findViewById(R.id.total_file_txt);
        totalPer_txt = (TextView) mDialog.findViewById(R.id.total_progress_txt);
        abort_btn = (Button) mDialog.findViewById(R.id.abort_btn);
        abort_btn.setEnabled(false);

        abort_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops the worker loop, whose final isDownload check then returns without sending
                // code 0.
                isDownload = false;
                FILEPATH = null;
                MSG = "You have aborted the Download";
                mDialog.dismiss();
                downloadHandler.sendEmptyMessage(1);
            }
        });
        mDialog.show();


        new Thread() {
            public void run() {
                File file = null;
                try {
                    // Creates or reuses the target file, named after the material id, before the
                    // connection opens.
                    file = getFileFromURL(Audio_Player_Activity.this, fileName);
                    URL url = new URL(DownloadUrl);
                    long startTime = System.currentTimeMillis();
                    Log.d("DownloadManager", "download url:" + url);
                    Log.d("DownloadManager", "download file name:" + fileName);

                    /* Open a connection to that URL. */
                    URLConnection ucon = url.openConnection();
                    // Connect and read timeouts are both 50 seconds; exceeding either throws an
                    // IOException, which is handled below as a network failure.
                    ucon.setReadTimeout(50000);
                    ucon.setConnectTimeout(50000);
                    // This is -1 when the server sends no length, which makes every percentage
                    // below negative.
                    int lenghtOfFile = ucon.getContentLength();

                    ucon.getInputStream();
                    // Bytes are read from a fresh stream on the URL with an 8192-byte buffer, in
                    // 1024-byte chunks.
                    InputStream inputStream = new BufferedInputStream(url.openStream(), 8192);
                    OutputStream outputStream = new FileOutputStream(file);
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count = 0;
                    // Abort, or an unknown length, clears isDownload and ends the loop.
                    while (isDownload && (count = inputStream.read(data)) != -1) {
                        outputStream.write(data, 0, count);
                        if (isDownload) {
                            total += count;
                            // Example: 512000 of 2048000 bytes gives 25, shown as "25 %". With a
                            // length of -1 the value is negative, and its minus sign triggers the
                            // failure branch.
                            totalVal = (int) (total * 100 / lenghtOfFile) + "";
                            totallenghtOfFile = lenghtOfFile;
                            // View updates are posted to the main thread, since this loop runs on
                            // the worker thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    abort_btn.setEnabled(true);
                                    if (totallenghtOfFile != -1) {
                                        // Size in MB is bytes over 1024000, truncated to two
                                        // decimals: 3000000 bytes gives 2.9296875, shown as "2.92
                                        // MB".
                                        String sizeText = (totallenghtOfFile / (1024.0f * 1000.0F)) + "";
                                        String parts[] = sizeText.split("\\.");
                                        total_file_txt.setText(parts[0] + "." + parts[1].substring(0, Math.min(2, parts[1].length())) + " MB");
                                    } else {
                                        total_file_txt.setText("0 MB");
                                    }
                                    title_txt.setText("Fetching... Please wait!");
                                    if (!totalVal.contains("-")) {
                                        mBar.setProgress(Integer.parseInt(totalVal));
                                        totalPer_txt.setText(Integer.valueOf(totalVal) + " %");
                                    } else {
                                        isDownload = false;
                                        MSG = "Network issues.. You have been Timed-out";
                                        mBar.setProgress(0);
                                        totalPer_txt.setText(0 + " %");
                                        downloadHandler.sendEmptyMessage(2);
                                    }
                                }
                            });
                        }
                    }

                    outputStream.flush();
                    outputStream.close();
                    inputStream.close();

                    Log.d("DownloadManager", "download ready in" + ((System.currentTimeMillis() - startTime) / 1000) + "sec");

                } catch (IOException e) {
                    // Any IO failure, including a timeout or an unreachable URL, clears the path
                    // and reports code 2.
                    MSG = "Network issues.. You have been Timed-out";
                    FILEPATH = null;
                    downloadHandler.sendEmptyMessage(2);
                    return;
                }

                // Reached only when the read loop finished without an IOException. A download
                // ended by abort or an unknown length has already been reported.
                if (!isDownload)
                    return;
                // Set before the message is sent, so the handler finds the path when it runs.
                FILEPATH = file.getAbsolutePath();
                downloadHandler.sendEmptyMessage(0);

            }
        }.start();
    }

    /**
     * Returns the file named fileName in the .M_Drona folder of the app's external files
     * directory, creating the folder and an empty file when they are absent. An existing file is
     * returned as it is, and the download's FileOutputStream overwrites it.
     */
    public static File getFileFromURL(Context mContext, String fileName) throws IOException {
        File oldPath = new File(mContext.getExternalFilesDir(null) + "/.M_Drona/");
        if (oldPath.exists())
            oldPath.renameTo(new File(mContext.getExternalFilesDir(null) + "/.M_Drona/"));

        File path = new File(mContext.getExternalFilesDir(null) + "/.M_Drona/");
        if (!path.exists())
            path.mkdirs();
        File file = new File(path, fileName);
        if (!file.exists())
            file.createNewFile();
        return file;
    }

}
