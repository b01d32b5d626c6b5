/*
 * Shows a timed run of image cards saved locally for one material, one card per page of a pager
 * that moves only through its buttons. onCreate reads the saved text from DataBase, parses it on a
 * worker thread through WebServices, and a main-thread Handler then builds the pager and starts
 * the countdown for the first card. Moving forward to a card not yet open hides the forward
 * controls and shows the timer until its seconds run out, when the card is flagged open so a later
 * visit skips the wait. On the last card, DONE opens a thank-you screen and sends or queues a
 * completion record before closing.
 */
package com.rennobex.quiz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennobex.CustomView.NonSwipeableViewPager;
import com.rennobex.Materials.SubmitData;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.downloadImages.Course_ImageLoader;
import com.rennobex.home.BaseActivty;
import com.rennobex.mixpanalManager.MixPanelManager;
import com.rennobex.play_video.FullScreenImageActivity;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.FlashCardUtility;

import java.text.DateFormat;
import java.util.Date;

public class Image_Quiz_Activity extends BaseActivty {
    private LinearLayout prev_ll, next_ll, timer_ll;
    private TextView total_txt, time_txt, prev_txt, next_txt;
    private ImageView back;
    private TextView title;
    NonSwipeableViewPager viewPager;
    private DataBase dataBase;
    WebServices webServices;
    private ProgressDialog dialog;
    LayoutInflater inflater;
    private Course_ImageLoader imageDownloader;
    Handler handler;
    /**
     * 1-based number of the card on screen; the pager item and list index are pos - 1, and
     * total_txt shows it as pos/size, e.g. 3/5.
     */
    int pos = 1;
    /**
     * Seconds left on the current card. It defaults to 30, is replaced by the card's own time
     * before a fresh countdown, and is decremented by ticks on the main thread.
     */
    private long TIMERVALUE = 30;
    /**
     * Cleared by the previous button, toolbar back, onPause (unless the full-screen image is open)
     * and a countdown reaching zero; onResume restarts the countdown whenever it finds this false.
     */
    private boolean isTimerRunning = true;
    private Handler timerHandler = new Handler();
    /** The countdown thread started last; an older one still sleeping ends instead of ticking too. */
    private Thread timerThread;
    /**
     * Static, so every instance shares it. It is set when a card image is tapped and cleared when
     * any started activity returns.
     */
    private static boolean onClickImg = false;
    MixPanelManager mixPanelManager;
    String startTime, endTime;
    /**
     * Raw stored card text, read in onCreate and parsed on the worker thread.
     */
    String resp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image__quiz);
        prev_ll = (LinearLayout) findViewById(R.id.prev_ll);
        next_ll = (LinearLayout) findViewById(R.id.next_ll);
        timer_ll = (LinearLayout) findViewById(R.id.timer_ll);
        total_txt = (TextView) findViewById(R.id.total_txt);
        time_txt = (TextView) findViewById(R.id.time_txt);
        prev_txt = (TextView) findViewById(R.id.prev_txt);
        next_txt = (TextView) findViewById(R.id.next_txt);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.toolbar_title);
        dataBase = DataBase.getInstance(this);
        webServices = new WebServices();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageDownloader = new Course_ImageLoader(this, webServices.mLoginUtility.getUser_id());
        startTime = DateFormat.getDateTimeInstance().format(new Date());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Since onBackPressed does nothing, this toolbar button is the user's way out
                // apart from DONE and the error paths. It stops the countdown and reports the span
                // from the start time taken at creation; mixPanelManager is assigned further down
                // in onCreate, before any click can run.
                isTimerRunning = false;
                endTime = DateFormat.getDateTimeInstance().format(new Date());
                mixPanelManager.selectTimeTrack(Image_Quiz_Activity.this, startTime, endTime, webServices.mLoginUtility.getEmail(), webServices.imageFlashcardMeterialUtilities.getTitle(), "Imagequiz");
                finish();
            }
        });
        viewPager = (NonSwipeableViewPager) findViewById(R.id.viewpager);
        dialog = ProgressDialog.show(this, "", "Please wait..");
        // The stored data is keyed by the logged-in user id and the "meterial_id" extra.
        resp = dataBase.getFlashCardData(webServices.mLoginUtility.getUser_id(), getIntent().getStringExtra("meterial_id"));
        mixPanelManager = APIUtility.getMixPanelManager(this);
        // Created on the main thread, so handleMessage runs there. Message 1 means the stored text
        // failed isValid; message 0 means parsing finished. The progress dialog is dismissed in
        // both cases.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (dialog != null)
                    dialog.dismiss();
                if (msg.what == 1) {
                    Toast.makeText(Image_Quiz_Activity.this, webServices.ERRORMSG, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    if (null != webServices.imageFlashcardMeterialUtilities) {
                        title.setText(webServices.imageFlashcardMeterialUtilities.getTitle());
                    }
                    if (webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().size() != 0) {
                        viewPager.setAdapter(new CustomPagerAdapter(Image_Quiz_Activity.this));
                        prev_ll.setEnabled(false);
                        viewPager.setCurrentItem(pos - 1);
                        // The card's time string must be a whole number of seconds; any other text
                        // makes Integer.parseInt throw NumberFormatException here.
                        TIMERVALUE = Integer.parseInt(webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().get(pos - 1).getTime());
                        time_txt.setText(convertSecondsToHMmSs(TIMERVALUE) + " Sec");
                        startTimer();
                    } else {
                        total_txt.setText("");
                        noFlashCardData();
                    }
                }
            }
        };
        // Parsing fills webServices.imageFlashcardMeterialUtilities before message 0 is sent, so
        // the handler reads a finished list.
        Thread thread = new Thread() {
            @Override
            public void run() {
                if (webServices.isValid(resp)) {
                    webServices.getImageFlashcardData(resp);
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        };
        thread.start();
        next_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label is set as "DONE", so the test ignores case.
                if (next_txt.getText().toString().equalsIgnoreCase("Done")) {
                    Intent intent = new Intent(Image_Quiz_Activity.this, ThankYou_Activity.class);
                    intent.putExtra("msg", "Thank You for completing the Image Cards.");
                    startActivityForResult(intent, 12);
                    // With a network the completion is sent through SubmitData; without one,
                    // addSubmitResponse stores a record with the card count as text for later.
                    if (webServices.isNetworkAvailable(Image_Quiz_Activity.this)) {
                        new SubmitData(Image_Quiz_Activity.this, webServices.mLoginUtility.getUser_id(), getIntent().getStringExtra("course_id"), getIntent().getStringExtra("meterial_id"), "IMAGECARD", dataBase).execute();
                    } else {
                        new WebServices().addSubmitResponse(dataBase, getIntent().getStringExtra("course_id"), getIntent().getStringExtra("meterial_id"), "IMAGECARD", "" + webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().size(), "", "0", webServices.imageFlashcardMeterialUtilities.getTest_pattern(), webServices.imageFlashcardMeterialUtilities.getTitle(), "");
                    }
                    finish();
                } else if (pos < webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().size()) {
                    // The dialog covers a one-second pause before the page changes.
                    final ProgressDialog dialog = ProgressDialog.show(Image_Quiz_Activity.this, "", "");
                    final Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            pos++;
                            viewPager.setCurrentItem(pos - 1);
                            if (pos > 1) {
                                prev_txt.setVisibility(View.VISIBLE);
                                prev_ll.setEnabled(true);
                            }
                            if (pos == webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().size()) {
                                next_txt.setText("DONE");
                            } else {
                                next_txt.setText("NEXT");
                            }
                            total_txt.setText(pos + "/" + webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().size());
                            // A card already flagged open gets no countdown, and the navigation
                            // stays as it was.
                            if (!webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().get(pos - 1).isOpen()) {
                                isTimerRunning = true;
                                TIMERVALUE = Integer.parseInt(webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().get(pos - 1).getTime());
                                timer_ll.setVisibility(View.VISIBLE);
                                next_ll.setVisibility(View.GONE);
                                prev_txt.setTextColor(Color.WHITE);
                                time_txt.setText(convertSecondsToHMmSs(TIMERVALUE) + " Sec");
                                System.out.println("====TIMERVALUE===" + TIMERVALUE);
                                startTimer();
                            }
                        }
                    };
                    // It only sleeps a second. The finally block sends the message even if the
                    // sleep is interrupted, so the dialog is still dismissed and the page still
                    // changes.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                handler.sendEmptyMessage(0);
                            }
                        }
                    };
                    thread.start();
                }
            }
        });
        prev_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At card 1 the button is disabled, so this runs only from card 2 onward.
                if (pos > 0) {
                    // The countdown stops at once, before the delayed page change.
                    isTimerRunning = false;
                    final ProgressDialog dialog = ProgressDialog.show(Image_Quiz_Activity.this, "", "");
                    final Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            pos--;
                            total_txt.setText(pos + "/" + webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().size());
                            viewPager.setCurrentItem(pos - 1);
                            if (pos == 1) {
                                prev_txt.setVisibility(View.GONE);
                                prev_ll.setEnabled(false);
                            }
                            // Earlier cards are shown without a timer and with the forward
                            // controls visible, whether or not they were flagged open.
                            timer_ll.setVisibility(View.GONE);
                            next_ll.setVisibility(View.VISIBLE);
                            if (pos == webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().size()) {
                                next_txt.setText("DONE");
                            } else {
                                next_txt.setText("NEXT");
                            }
                        }
                    };
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            } finally {
                                handler.sendEmptyMessage(0);
                            }
                        }
                    };
                    thread.start();
                }
            }
        });
    }

    /**
     * Swallows the back key so the countdown cannot be skipped by leaving.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Used when the parsed list is empty; confirming closes the activity.
     */
    private void noFlashCardData() {
        new AlertDialog.Builder(this).setTitle("No Imagecard").setMessage("Not Available Imagecard for you.").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The countdown resumes from the current TIMERVALUE, which is not reset here. With 12
        // seconds left at pause, it continues from 00:12.
        if (!isTimerRunning) {
            isTimerRunning = true;
            startTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the full-screen image is open, isTimerRunning stays true and the countdown keeps running.
        if (!onClickImg) {
            isTimerRunning = false;
        }
    }

    /**
     * Shows minutes and seconds, each modulo 60, so hours are dropped. For example, 125 gives s=5,
     * m=2, "02:05", and 3725 also gives "02:05".
     */
    public static String convertSecondsToHMmSs(long seconds) {
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        return String.format("%02d:%02d", m, s);
    }

    // Counts TIMERVALUE down once a second; at zero the current card is marked open and navigation is shown again.
    private void startTimer() {
        // The loop runs while isTimerRunning is true and no later countdown has started; each tick is
        // posted to timerHandler, which was created when the activity was built, so the views are
        // touched on the main thread.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // A loop whose thread is no longer timerThread exits on its next check, so
                // restarting does not double the tick rate.
                while (isTimerRunning && timerThread == Thread.currentThread()) {
                    try {
                        Thread.sleep(1000);
                        timerHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Each tick lowers TIMERVALUE by one and redraws the label.
                                if (TIMERVALUE != 0) {
                                    --TIMERVALUE;
                                    time_txt.setText(convertSecondsToHMmSs(TIMERVALUE) + " Sec");
                                } else {
                                    // At zero, the current card is flagged open in the shared
                                    // list, so moving back to it later starts no countdown.
                                    FlashCardUtility flashCardUtility = webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().get(pos - 1);
                                    flashCardUtility.setOpen(true);
                                    webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().set(pos - 1, flashCardUtility);
                                    isTimerRunning = false;
                                    timer_ll.setVisibility(View.GONE);
                                    next_ll.setVisibility(View.VISIBLE);
                                    prev_txt.setTextColor(Color.WHITE);
                                    // The label is reset to the literal 00:30 whatever the card's
                                    // own time was.
                                    time_txt.setText("00:30 Sec");
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
        // timerThread is assigned before start(), so the new loop's identity check passes from its
        // first iteration.
        timerThread = t;
        t.start();
    }


    /**
     * Builds each page from the parsed card list and the activity's DataBase, loader and inflater.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        private Context mContext;

        public CustomPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.img_quiz_row, container, false);
            TextView ans_txt = (TextView) layout.findViewById(R.id.ans_txt);
            ImageView img = (ImageView) layout.findViewById(R.id.img_row);
            // The card's question_description is the key for the cached bitmap and also the URL
            // given to the loader and the full-screen screen. The loader is used only when no
            // cached bitmap is found.
            Bitmap bitmap = dataBase.getImage(webServices.mLoginUtility.getUser_id(), webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().get(position).getQuestion_description());
            if (bitmap != null)
                img.setImageBitmap(bitmap);
            else
                imageDownloader.DisplayImage(webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().get(position).getQuestion_description(), img);
            ans_txt.setText(webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().get(position).getAnswer());
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Set before launching, so the onPause that follows keeps the countdown
                    // running.
                    onClickImg = true;
                    Intent intent = new Intent(Image_Quiz_Activity.this, FullScreenImageActivity.class);
                    intent.putExtra("imgurl", webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().get(position).getQuestion_description());
                    intent.putExtra("pos", position);
                    startActivityForResult(intent, 200);
                }
            });
            // The page view itself is the returned key, matching the identity test in
            // isViewFromObject and the removal in destroyItem.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The page count equals the number of parsed cards.
            return webServices.imageFlashcardMeterialUtilities.getFlashCardUtilities().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every request code, not only the image screen's 200.
        onClickImg = false;

    }
}
