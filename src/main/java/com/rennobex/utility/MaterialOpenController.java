/*
 * openMaterial picks a route by material type and ends in startScreen. It gets there either
 * directly, or after fetchDetails or downloadFile finish on a worker thread and confirm is
 * accepted. The workers post results back through a Handler created on the calling thread, so
 * openMaterial must be called from the UI thread. Two fields carry state between these steps.
 * isFlowingCourse is read by startScreen, which may run later from a dialog. isDownload is the
 * abort flag shared by the download loop and its button.
 */
package com.rennobex.utility;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rennobex.CustomView.FileHelper;
import com.rennobex.Materials.E_Learning_Activity;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.contentIInShorts.ContentInShortsActivity;
import com.rennobex.database.DataBase;
import com.rennobex.home.MainActivity;
import com.rennobex.home.OnlineScromActivity;
import com.rennobex.mixpanalManager.MixPanelManager;
import com.rennobex.play_video.AboutFlashCard_Activity;
import com.rennobex.play_video.Audio_Player_Activity;
import com.rennobex.play_video.FullScreenImageActivity;
import com.rennobex.play_video.Link_Activity;
import com.rennobex.play_video.PDFViewerActivity;
import com.rennobex.play_video.PlayVideo_Activity;
import com.rennobex.quiz.AboutQuiz_Activity;
import com.rennobex.quiz.Image_Quiz_Activity;
import com.rennobex.quiz.SurveyActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Opens a material on the screen of its type, the way the inline openers of the favourites and
 * search screens do. Quizzes, flashcards, image cards and surveys are fetched from their details
 * endpoint unless a copy is stored (and offline use is allowed); pdf, Full Text, Content,
 * tincan-scrom and flash files are downloaded to .M_Drona/<material id> behind the progress dialog
 * unless the file is there; audio, video, link and image materials go straight to their screens,
 * which load the media themselves. What was fetched is offered with an "Are you sure" dialog
 * first. The context must be an Activity: screens are started for a result from it.
 */
public class MaterialOpenController {

    /**
     * Shown when a material is neither stored nor reachable, by both the details route and the
     * file route.
     */
    private static final String OFFLINE_MSG = "This file is not available offline. Please connect to internet.";

    /**
     * Used for toasts, dialogs and file paths, and, cast to Activity, for starting screens and
     * UI-thread updates; a non-Activity context fails at the first cast.
     */
    private Context mContext;
    private MixPanelManager mixPanelManager;
    private DataBase dataBase;
    /**
     * One instance per controller, used for the details requests, pending-data loading and
     * flashcard parsing.
     */
    private WebServices webServices = new WebServices();
    /**
     * Set true at the start of each download and false by the abort button; the download loop
     * checks it before each read.
     */
    private boolean isDownload;
    /**
     * Kept from the last openMaterial call so startScreen, which may run later from the confirm
     * dialog, knows whether to close the calling screen.
     */
    private boolean isFlowingCourse;

    /**
     * The context is kept as given; it must be an Activity for the casts below.
     */
    public MaterialOpenController(Context mContext, MixPanelManager mixPanelManager, DataBase dataBase) {
        this.mContext = mContext;
        this.mixPanelManager = mixPanelManager;
        this.dataBase = dataBase;
    }

    /**
     * isOpen false only fetches the material. The flowing-course bar passes isFlowingCourse: the
     * lock of is_incremented materials applies, and the bar's screen closes once the material's
     * screen starts. The notification flag and which button was pressed do not change how it opens.
     */
    public void openMaterial(MeterialUtility meterialUtility, boolean isOpen, boolean isFlowingCourse,
                             boolean isFromNotification, boolean isNextPressed) {
        // Stored before the lock check so every later step of this open sees the same value.
        this.isFlowingCourse = isFlowingCourse;
        // Both conditions must hold: is_incremented equal to "Yes" ignoring case, and
        // checkIsIncrementMaterial returning true. Outside the flowing-course bar the lock is not
        // checked.
        if (isFlowingCourse && "Yes".equalsIgnoreCase(meterialUtility.getIs_incremented()) && FlowingCourseUtils.checkIsIncrementMaterial(meterialUtility)) {
            Toast.makeText(mContext, "You cannot access this item until you complete the previous material", Toast.LENGTH_LONG).show();
            return;
        }
        // type is matched ignoring case below, so "PDF" and "pdf" take the same route; a type no
        // branch matches reaches startScreen, which returns without opening anything.
        String type = meterialUtility.getMaterial_type();
        String userId = WebServices.mLoginUtility.getUser_id();
        // Logged after the lock check but before the attempt, URL and network checks, so a
        // selection is recorded even when the open then fails for one of those.
        mixPanelManager.selectmaterial((Activity) mContext, WebServices.mLoginUtility.getEmail(), meterialUtility.getModule_name(),
                meterialUtility.getTitle(), type);
        // The last-played time is written on the object in "yyyy-MM-dd HH:mm:ss" form before the
        // material is opened.
        meterialUtility.setLastplayed(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime()));

        // The stored copy is used unless offline use is "NO"
        boolean isOffline = !meterialUtility.getIs_offline_available().equalsIgnoreCase("NO");
        // Built for every type, though only file materials and the audio screen use it; e.g.
        // material id 42 gives <external files dir>/.M_Drona/42.
        File file = new File(mContext.getExternalFilesDir(null) + "/.M_Drona/" + meterialUtility.getMaterial_id());

        if (type.equalsIgnoreCase("quiz")) {
            // A remaining-attempt value of exactly "0" blocks the quiz
            if (meterialUtility.getRemainingAttempt().equalsIgnoreCase("0")) {
                Toast.makeText(mContext, "You have exceeded the allowed number of Attempts for this Test.", Toast.LENGTH_SHORT).show();
            } else {
                // When offline use is "NO", "" is passed instead of the stored reply, so
                // fetchDetails always goes to the network.
                fetchDetails(meterialUtility, APIUtility.QUIZ_DETAILS, isOffline ? dataBase.getQuizData(userId, meterialUtility.getMaterial_id()) : "", isOpen);
            }
        } else if (type.equalsIgnoreCase("Flashcard")) {
            // Flashcard and Imagecard read the same stored flashcard data and differ only in the
            // endpoint.
            fetchDetails(meterialUtility, APIUtility.FLASHCARD_DETAILS, isOffline ? dataBase.getFlashCardData(userId, meterialUtility.getMaterial_id()) : "", isOpen);
        } else if (type.equalsIgnoreCase("Imagecard")) {
            fetchDetails(meterialUtility, APIUtility.IMAGE_FLASHCARD_DETAILS, isOffline ? dataBase.getFlashCardData(userId, meterialUtility.getMaterial_id()) : "", isOpen);
        } else if (type.equalsIgnoreCase("Survey")) {
            fetchDetails(meterialUtility, APIUtility.SURVEY_DETAILS, isOffline ? dataBase.getSurveyData(userId, meterialUtility.getMaterial_id()) : "", isOpen);
        } else if (type.equalsIgnoreCase("pdf") || type.equalsIgnoreCase("Full Text") || type.equalsIgnoreCase("Content")
                || type.equalsIgnoreCase("tincan-scrom") || type.equalsIgnoreCase("flash")) {
            // tincan-scrom and flash count as stored once their package is unpacked into "<id>zip"
            File stored = type.equalsIgnoreCase("tincan-scrom") || type.equalsIgnoreCase("flash") ? new File(file.getPath() + "zip") : file;
            // A missing or empty media URL stops every file type; tincan-scrom also needs a
            // non-empty scrom URL, because startScreen builds its start page from it.
            if (meterialUtility.getMaterial_media_file_url() == null || meterialUtility.getMaterial_media_file_url().equals("")
                    || (type.equalsIgnoreCase("tincan-scrom") && meterialUtility.getScrom_url().equals(""))) {
                Toast.makeText(mContext, "Some error occurred! unable to play content.", Toast.LENGTH_LONG).show();
            } else if ((stored.exists() && isOffline) || (type.equalsIgnoreCase("Content") && "IMAGE".equals(meterialUtility.getMaterial_media_file_type()))) {
                // Content made of images is shown from its links without a download
                startScreen(meterialUtility, file.getAbsolutePath());
            } else if (WebServices.isNetworkAvailable(mContext)) {
                // Reached when the file is absent or offline use is "NO", so in the latter case a
                // stored file is downloaded again.
                downloadFile(meterialUtility, file, isOpen);
            } else {
                Toast.makeText(mContext, OFFLINE_MSG, Toast.LENGTH_LONG).show();
            }
        } else if (type.equalsIgnoreCase("link") && !WebServices.isNetworkAvailable(mContext)) {
            // Only link is checked for the network here; audio, video and image go to startScreen
            // whatever the network state.
            Toast.makeText(mContext, mContext.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        } else {
            // Audio, video, link with network, image and any unmatched type arrive here with the
            // file path, which only the audio screen uses.
            startScreen(meterialUtility, file.getAbsolutePath());
        }
    }

    /**
     * Opens the stored details when there are any; otherwise posts the details request and stores
     * the reply per user and material, in MyQuiz, MyFlashCard or MySurvey by endpoint.
     */
    private void fetchDetails(final MeterialUtility meterialUtility, final String url, String stored, final boolean isOpen) {
        // A non-empty stored reply opens at once, skipping both the network and the confirm
        // dialog.
        if (!stored.equals("")) {
            startScreen(meterialUtility, stored);
            return;
        }
        // Checked before the progress dialog is shown, so no dialog is left open when offline.
        if (!WebServices.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, OFFLINE_MSG, Toast.LENGTH_LONG).show();
            return;
        }
        // Shown on the calling thread and dismissed by the handler on every outcome.
        final ProgressDialog dialog = ProgressDialog.show(mContext, "", "Please wait..");
        // Created on the calling thread, so handleMessage runs there; what 1 is failure, and any
        // other value is success with the reply in obj.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dialog.dismiss();
                if (msg.what == 1) {
                    // ERRORMSG is a shared static that the worker sets just before it posts what
                    // 1; the handler only reads it, so that order matters.
                    Toast.makeText(mContext, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
                } else if (isOpen) {
                    // With isOpen false the reply is still stored, but no dialog or screen
                    // follows.
                    confirm(meterialUtility, "Are you sure you want to Take this " + meterialUtility.getMaterial_type() + "?", (String) msg.obj);
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                // Read on the worker thread; WebServices.mLoginUtility must already hold the
                // signed-in user.
                String userId = WebServices.mLoginUtility.getUser_id();
                String materialId = meterialUtility.getMaterial_id();
                // The same form fields go to every details endpoint; only url differs between
                // quiz, flashcard, image card and survey.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
                nameValuePairs.add(new BasicNameValuePair("user_id", userId));
                nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                nameValuePairs.add(new BasicNameValuePair("material_id", materialId));
                nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));
                nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                nameValuePairs.add(new BasicNameValuePair("assign_course_id", MainActivity.ASSIGNEDCOURSEID));
                // callServices blocks here, off the UI thread; isValid decides between storing the
                // reply and reporting failure.
                String resp = webServices.callServices(nameValuePairs, url);
                if (webServices.isValid(resp)) {
                    if (url.equals(APIUtility.QUIZ_DETAILS)) {
                        dataBase.addQuizData(userId, materialId, resp);
                    } else if (url.equals(APIUtility.SURVEY_DETAILS)) {
                        // The old survey reply is deleted first, so the store keeps one reply per
                        // user and material.
                        dataBase.deleteSurveyData(userId, materialId);
                        dataBase.addSurveyData(userId, materialId, resp);
                    } else if (dataBase.isData(userId, materialId, "MyFlashCard")) {
                        dataBase.addFlashCardData(userId, materialId, resp);
                    } else {
                        dataBase.updateFlashcardData(userId, materialId, resp);
                    }
                    // The reply travels in obj so the confirm dialog can pass it to startScreen as
                    // data.
                    handler.obtainMessage(0, resp).sendToTarget();
                } else {
                    // E.g. "Error in Download quiz." for a material of type quiz.
                    WebServices.ERRORMSG = "Error in Download " + meterialUtility.getMaterial_type() + ".";
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();
    }

    /**
     * Downloads the material's media file into file with the abortable progress dialog; a
     * tincan-scrom or flash package is then unpacked into "<file>zip". A failed or aborted download is
     * deleted and its message shown.
     */
    private void downloadFile(final MeterialUtility meterialUtility, final File file, final boolean isOpen) {
        // Reset before the worker starts, so an abort from an earlier download does not stop this
        // one.
        isDownload = true;
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so before the end the only way out is the abort button.
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.mprogressbar);
        final ProgressBar mBar = (ProgressBar) mDialog.findViewById(R.id.download_progressbar);
        // Progress is shown in percent, from 0 to 100.
        mBar.setMax(100);
        final TextView title_txt = (TextView) mDialog.findViewById(R.id.title_txt);
        final TextView total_file_txt = (TextView) mDialog.findViewById(R.id.total_file_txt);
        final TextView totalPer_txt = (TextView) mDialog.findViewById(R.id.total_progress_txt);
        final Button abort_btn = (Button) mDialog.findViewById(R.id.abort_btn);
        // Disabled until the first chunk arrives, when the UI update below enables it.
        abort_btn.setEnabled(false);
        abort_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The worker stops at its next chunk and reports the abort
                isDownload = false;
            }
        });
        // Runs on the calling thread: what 0 is success, and any other value carries the error
        // text in obj and deletes the partial file.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mDialog.dismiss();
                if (msg.what == 0) {
                    if (isOpen) {
                        // Passes the file path, not the unpacked folder; startScreen adds "zip"
                        // for flash and tincan-scrom.
                        confirm(meterialUtility, "Are you sure you want to view this file?", file.getAbsolutePath());
                    }
                } else {
                    // Removes the partial or aborted file, so openMaterial's stored-file check
                    // does not find it on the next open.
                    file.delete();
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
                }
            }
        };
        mDialog.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    URLConnection connection = new URL(meterialUtility.getMaterial_media_file_url()).openConnection();
                    // Ten-second limits on connecting and on each read; a timeout throws and ends
                    // in the timed-out message.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // -1 when the server sends no length; progress then stays at 0 %.
                    final int lenghtOfFile = connection.getContentLength();
                    InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
                    // Creates .M_Drona on first use; FileOutputStream fails when the parent folder
                    // is missing.
                    file.getParentFile().mkdirs();
                    OutputStream output = new FileOutputStream(file);
                    byte data[] = new byte[8192];
                    long total = 0;
                    int count;
                    // isDownload is tested before each read, so an abort takes effect after the
                    // chunk in progress, at most 8192 bytes later.
                    while (isDownload && (count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                        total += count;
                        // E.g. 4,096,000 bytes read of 8,192,000 gives 4,096,000 * 100 / 8,192,000
                        // = 50; total is a long, so total * 100 does not overflow on large files.
                        final int per = lenghtOfFile > 0 ? (int) (total * 100 / lenghtOfFile) : 0;
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Posted once per chunk, so the dialog is refreshed on the UI
                                // thread after every read.
                                abort_btn.setEnabled(true);
                                title_txt.setText("Fetching... Please wait!");
                                // Size in MB as bytes divided by 1,024,000, e.g. 2,048,000 bytes
                                // shows "2.00 MB".
                                total_file_txt.setText(String.format("%.2f MB", lenghtOfFile / 1024000f));
                                mBar.setProgress(per);
                                totalPer_txt.setText(per + " %");
                            }
                        });
                    }
                    // Closed before the abort check, so the handler deletes a closed file.
                    output.close();
                    input.close();
                    // False here means the abort button was pressed, since a read loop that
                    // reaches the end leaves it true.
                    if (!isDownload) {
                        handler.obtainMessage(1, "You have aborted the Download").sendToTarget();
                        return;
                    }
                    if (meterialUtility.getMaterial_type().equalsIgnoreCase("tincan-scrom") || meterialUtility.getMaterial_type().equalsIgnoreCase("flash")) {
                        // Unpacks into a sibling folder named after the file plus "zip", the
                        // folder openMaterial checks to treat the package as stored.
                        FileHelper.unzip(file.getAbsolutePath(), file.getAbsolutePath() + "zip");
                    }
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown in the block, from a bad URL to a timeout or unpack
                    // error, is reported with this one message.
                    handler.obtainMessage(1, "Network issues.. You have been Timed-out").sendToTarget();
                }
            }
        }.start();
    }

    /**
     * Asks the question with cancel and OK buttons; only OK goes on to startScreen with data, and
     * back cannot dismiss the dialog.
     */
    private void confirm(final MeterialUtility meterialUtility, String question, final String data) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.open_dialog);
        ((TextView) dialog.findViewById(R.id.desc_dialog)).setText(question);
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startScreen(meterialUtility, data);
            }
        });
        dialog.show();
    }

    /**
     * Starts the screen of the material's type with the extras it reads. data is the file path
     * for file materials and the stored details reply for the fetched ones.
     */
    private void startScreen(MeterialUtility meterialUtility, String data) {
        String type = meterialUtility.getMaterial_type();
        String moduleName = meterialUtility.getModule_name();
        Intent intent = new Intent();
        // 12 unless a branch sets another code: 2000 for Full Text, 2 for quiz and survey, 9999
        // for flash and tincan-scrom, 1000 for Content.
        int requestCode = 12;
        // Every screen gets the material id under the key "meterial_id" as well as its own extras.
        intent.putExtra("meterial_id", meterialUtility.getMaterial_id());
        if (type.equalsIgnoreCase("pdf")) {
            intent.setClass(mContext, PDFViewerActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            // The local file path doubles as the intent data.
            intent.setData(Uri.parse(data));
            intent.putExtra("filename", data);
            intent.putExtra("password", "encrypted PDF password");
            intent.putExtra("linkhighlight", true);
            intent.putExtra("id", meterialUtility.getMaterial_id());
            intent.putExtra("idleenabled", false);
            intent.putExtra("horizontalscrolling", true);
            intent.putExtra("docname", meterialUtility.getTitle());
        } else if (type.equalsIgnoreCase("Full Text")) {
            // Full Text opens in the epub package's MainActivity, not the home one, with the
            // downloaded file path.
            intent.setClass(mContext, com.rennobex.epub.MainActivity.class);
            intent.putExtra("filename", data);
            intent.putExtra("pos", "0");
            intent.putExtra("title", meterialUtility.getTitle());
            intent.putExtra("id", meterialUtility.getMaterial_id());
            requestCode = 2000;
        } else if (type.equalsIgnoreCase("quiz")) {
            intent.setClass(mContext, AboutQuiz_Activity.class);
            intent.putExtra("name", meterialUtility.getTitle());
            intent.putExtra("show_leaderboard", meterialUtility.getShow_leaderboard());
            intent.putExtra("pass_per", meterialUtility.getPassing_percentage());
            intent.putExtra("coursename", moduleName);
            intent.putExtra("show_answer", meterialUtility.getShow_answer());
            intent.putExtra("time", meterialUtility.getAlloted_time());
            intent.putExtra("about", meterialUtility.getInstruction());
            intent.putExtra("desc", meterialUtility.getDescription());
            intent.putExtra("noofques", meterialUtility.getNo_of_question());
            intent.putExtra("show_cert", meterialUtility.getShow_certificate());
            // a quiz left part-way resumes from its entry (index) in the stored pending list
            webServices.getpendingData(dataBase, dataBase.getPending_Data(WebServices.mLoginUtility.getUser_id()));
            String index = "";
            // No break, so when several entries match, the last position wins: matches at 0 and 2
            // give res_data "2" and resume "yes"; no match gives "" and "no".
            for (int i = 0; i < WebServices.mGetPendingData.size(); i++) {
                if (meterialUtility.getMaterial_id().equals(WebServices.mGetPendingData.get(i).getMaterial_id())) {
                    index = "" + i;
                }
            }
            intent.putExtra("resume", index.equals("") ? "no" : "yes");
            intent.putExtra("res_data", index);
            requestCode = 2;
        } else if (type.equalsIgnoreCase("Flashcard")) {
            // The flashcard screens read the set parsed into WebServices
            webServices.getFlashcardData(data);
            intent.setClass(mContext, AboutFlashCard_Activity.class);
            intent.putExtra("name", meterialUtility.getTitle());
            intent.putExtra("coursename", moduleName);
            intent.putExtra("time", meterialUtility.getAlloted_time());
            intent.putExtra("course_id", meterialUtility.getCourse_id());
            intent.putExtra("about", meterialUtility.getInstruction());
            intent.putExtra("desc", meterialUtility.getDescription());
            intent.putExtra("noofques", meterialUtility.getNo_of_question());
        } else if (type.equalsIgnoreCase("Imagecard")) {
            intent.setClass(mContext, Image_Quiz_Activity.class);
            intent.putExtra("name", meterialUtility.getTitle());
            intent.putExtra("coursename", moduleName);
            intent.putExtra("time", meterialUtility.getAlloted_time());
            // Image cards get the course id from MainActivity.ASSIGNEDCOURSEID, not the material's
            // own course_id as flashcards do.
            intent.putExtra("course_id", MainActivity.ASSIGNEDCOURSEID);
        } else if (type.equalsIgnoreCase("Survey")) {
            intent.setClass(mContext, SurveyActivity.class);
            intent.putExtra("survey_id", meterialUtility.getMaterial_id());
            intent.putExtra("name", meterialUtility.getTitle());
            intent.putExtra("course_id", MainActivity.ASSIGNEDCOURSEID);
            requestCode = 2;
        } else if (type.equalsIgnoreCase("Audio")) {
            // The player downloads the file itself when it is not stored
            intent.setClass(mContext, Audio_Player_Activity.class);
            intent.putExtra("file_name", moduleName);
            intent.putExtra("course_id", meterialUtility.getCourse_id());
            intent.putExtra("title", meterialUtility.getTitle());
            intent.putExtra("desc", meterialUtility.getDescription());
            // The player gets both the remote URL and the local path, along with the material's
            // offline setting.
            intent.putExtra("file_url", meterialUtility.getMaterial_media_file_url());
            intent.putExtra("file_path", data);
            intent.putExtra("pos", "0");
            intent.putExtra("audio_img_url", meterialUtility.getMaterial_image());
            intent.putExtra("is_offline", meterialUtility.getIs_offline_available());
        } else if (type.equalsIgnoreCase("video")) {
            // The player plays the stored file when there is one, else streams file_url
            intent.setClass(mContext, PlayVideo_Activity.class);
            intent.putExtra("isSaved", false);
            intent.putExtra("file_name", moduleName);
            intent.putExtra("course_id", meterialUtility.getCourse_id());
            intent.putExtra("title", meterialUtility.getTitle());
            intent.putExtra("desc", meterialUtility.getDescription());
            intent.putExtra("pos", "0");
            // "URL" only when the media file type equals URL ignoring case; anything else, null
            // included, gives "Video".
            intent.putExtra("type", "URL".equalsIgnoreCase(meterialUtility.getMaterial_media_file_type()) ? "URL" : "Video");
            intent.putExtra("video_img_url", meterialUtility.getMaterial_image());
            intent.putExtra("file_url", meterialUtility.getMaterial_media_file_url());
        } else if (type.equalsIgnoreCase("link")) {
            intent.setClass(mContext, Link_Activity.class);
            intent.putExtra("name", meterialUtility.getTitle());
            intent.putExtra("url", meterialUtility.getMaterial_media_file_url());
        } else if (type.equalsIgnoreCase("flash")) {
            // The SCORM lesson plays from its unpacked folder, starting at the scrom URL
            intent.setClass(mContext, E_Learning_Activity.class);
            intent.putExtra("islink", "false");
            // data is the downloaded file path, so data + "zip" is the folder downloadFile
            // unpacked into.
            intent.putExtra("filename", data + "zip");
            intent.putExtra("url", meterialUtility.getScrom_url());
            intent.putExtra("title", meterialUtility.getTitle());
            requestCode = 9999;
        } else if (type.equalsIgnoreCase("tincan-scrom")) {
            // The package's start page: the last part of the scrom URL, then the tincan key URL
            String scromUrl = meterialUtility.getScrom_url();
            intent.setClass(mContext, OnlineScromActivity.class);
            intent.putExtra("filename", data + "zip");
            intent.putExtra("material_id", meterialUtility.getMaterial_id());
            intent.putExtra("title", meterialUtility.getTitle());
            // lastIndexOf returns -1 when there is no '/', so the whole scrom URL is used; e.g. a
            // scrom URL ending in "/story.html" with key "?k=1" gives the file scheme plus
            // <path>zip/story.html?k=1.
            intent.putExtra("url", "file://" + data + "zip/" + scromUrl.substring(scromUrl.lastIndexOf('/') + 1) + meterialUtility.getTincan_key_url());
            intent.putExtra("islink", "false");
            requestCode = 9999;
        } else if (type.equalsIgnoreCase("Content")) {
            intent.setClass(mContext, ContentInShortsActivity.class);
            Bundle bundle = new Bundle();
            // The whole material object goes in as a Serializable extra.
            bundle.putSerializable("meterial_utility", meterialUtility);
            bundle.putString("file_path", data);
            intent.putExtras(bundle);
            requestCode = 1000;
        } else if (type.equalsIgnoreCase("IMAGE")) {
            intent.setClass(mContext, FullScreenImageActivity.class);
            intent.putExtra("imgurl", meterialUtility.getMaterial_media_file_url());
            intent.putExtra("title", meterialUtility.getTitle());
        } else {
            // An unmatched type opens nothing and leaves the calling screen open.
            return;
        }
        ((Activity) mContext).startActivityForResult(intent, requestCode);
        // The calling screen closes only after the new one has been started, and only for the
        // flowing-course bar.
        if (isFlowingCourse) {
            ((Activity) mContext).finish();
        }
    }
}
