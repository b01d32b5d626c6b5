/*
 * Shows one flashcard material as swipeable pages, records the user's chosen answer on each card,
 * and hands the cards to a result screen when the user leaves. onCreate reads the stored material
 * data for the current user and parses it on a worker thread. It then posts to a main-thread
 * Handler, which attaches the pager adapter only once the card list is filled, or shows an error
 * and closes. For each page, instantiateItem inflates a row, and show and showAnswer fill the
 * question and answer as text or as an image. Images come from a database cache when offline, from
 * a download when online, or from Base64-decoded text as a fallback, and the material's template
 * string picks the layout and reveal animation. The card list is shared by the pager, the answer
 * radio buttons and the back and done handlers, which write it back into
 * WebServices.flashcardMeterialUtilities before starting FlashCardResult.
 */
package com.rennobex.play_video;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.rennobex.CustomView.AutoLogout;
import com.rennobex.Materials.Material_Activity;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.home.FullScreenImageDisplay;
import com.rennobex.mixpanalManager.MixPanelManager;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.FlashCardUtility;
import com.splunk.mint.Mint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FlashCard_Activity extends BaseActivty {

    /**
     * Raw material data read from the database in onCreate; the worker thread checks it with
     * isValid and parses it.
     */
    String resp = "";
    /**
     * Holds the bitmap last read from the database cache in the offline paths of show and
     * showAnswer; the online paths use the bitmap carried in each message instead.
     */
    private Bitmap imageBitmap;
    private boolean isoffline = false;
    /**
     * Cards of the material, replaced by the worker thread in onCreate. getCount, the page
     * counters and the radio handlers all read it, and each card's userAns goes back into the
     * shared material on exit.
     */
    private ArrayList<FlashCardUtility> list = new ArrayList<FlashCardUtility>();

    ViewPager viewpager;
    Button done_btn;
    TextView total_txt, title_txt;

    CustomPagerAdapter pagerAdapter;

    Handler handler;
    /**
     * Static, so it is kept at class level rather than per activity instance; an image tap stores
     * the question or answer text of that card here.
     */
    static String ImgString = "";
    private ProgressDialog dialog;
    private DataBase dataBase;
    private ImageView next_img, prev_img;
    ImageView back;
    WebServices webServices;
    /**
     * Both are formatted with the default locale date-time format and passed to selectTimeTrack as
     * the span spent on the material.
     */
    String startTime, endTime;
    MixPanelManager mixPanelManager;

    int viewPagerPos;
    /**
     * These choose which card image URL and text a tap on img_view or img_view1 passes on; show
     * and showAnswer set them to true.
     */
    boolean isQuesClick = true, isAnsClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When TAKE_SCREENSHORT is "no" in any case, FLAG_SECURE stops the window content from
        // appearing in screenshots or on non-secure displays.
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.flashcard_activity);
        // Binding must run right after setContentView and before the listeners below touch
        // viewpager, back, done_btn, total_txt or title_txt, which stay null until the generated
        // binder fills them.
        ButterKnife.bind(this);

        webServices = new WebServices();
        dataBase = DataBase.getInstance(this);

        prev_img = (ImageView) findViewById(R.id.prev_img);
        next_img = (ImageView) findViewById(R.id.next_img);

        // The first page is page 0, so at start there is no previous card to go to.
        prev_img.setVisibility(View.GONE);
        // The list starts empty; the worker thread below replaces it with the parsed cards.
        list = new ArrayList<>();

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stores the start of this material in the static Material_Activity.QUIZSTART_TIME, using
        // the "yyyy-MM-dd HH:mm:ss" pattern.
        Material_Activity.QUIZSTART_TIME = df.format(c.getTime());
        // The dialog stays up until the handler below receives the worker thread's message,
        // whichever outcome that message reports.
        dialog = ProgressDialog.show(this, "", "Please wait..");
        dialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));

        // The card data comes from the local database, keyed by the logged-in user's id and the
        // "meterial_id" extra.
        resp = dataBase.getFlashCardData(WebServices.mLoginUtility.getUser_id(), getIntent().getStringExtra("meterial_id"));

        mixPanelManager = APIUtility.getMixPanelManager(FlashCard_Activity.this);
        pagerAdapter = new CustomPagerAdapter(FlashCard_Activity.this);

        // Start of the viewing span; the back and done handlers take endTime the same way and send
        // both values to the time tracker.
        startTime = DateFormat.getDateTimeInstance().format(new Date());

        // Created on the main thread, so handleMessage runs there and may touch views. A what of 1
        // means the data failed isValid; any other what means the cards are ready.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (dialog != null) {
                    dialog.dismiss();
                }
                if (msg.what == 1) {
                    Toast.makeText(FlashCard_Activity.this, WebServices.ERRORMSG, Toast.LENGTH_LONG).show();
                    // The screen closes after the error toast, since there are no cards to page
                    // through.
                    finish();
                } else {
                    if (WebServices.flashcardMeterialUtilities != null)
                        title_txt.setText(WebServices.flashcardMeterialUtilities.getTitle());
                    // The adapter is attached only here, after list is filled, because getCount
                    // reads list.size(). An empty list clears the counter and shows the
                    // no-flashcard dialog instead.
                    if (list.size() != 0) {
                        viewpager.setAdapter(pagerAdapter);
                        viewpager.setCurrentItem(0);
                        // Integer addition runs before string concatenation, so page 0 of 5 cards
                        // shows "1/5".
                        total_txt.setText(viewpager.getCurrentItem() + 1 + "/" + list.size());
                    } else {
                        total_txt.setText("");
                        noFlashCardData();
                    }
                }
            }
        };


        // Parsing runs off the main thread, and list is assigned before the message is sent, so
        // the handler attaches the adapter to the parsed cards.
        new Thread() {
            @Override
            public void run() {
                isoffline = true;
                if (webServices.isValid(resp)) {
                    webServices.getFlashcardData(resp);
                    // The cards are read from the static WebServices.flashcardMeterialUtilities
                    // after getFlashcardData has parsed resp.
                    list = WebServices.flashcardMeterialUtilities.getFlashCardUtilities();
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }.start();


        // Keeps the arrows, the done button and the counter in step with the current page after
        // every swipe or programmatic page change.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // On the last card the next arrow gives way to the done button. With 5 cards,
                // position 4 shows done and "5/5", while position 3 shows the arrow and "4/5".
                viewPagerPos = position;

                if (position == list.size() - 1) {
                    next_img.setVisibility(View.GONE);
                    done_btn.setVisibility(View.VISIBLE);
                } else {
                    done_btn.setVisibility(View.GONE);
                    next_img.setVisibility(View.VISIBLE);
                }

                // The previous arrow is hidden only on the first page.
                if (viewpager.getCurrentItem() == 0) {
                    prev_img.setVisibility(View.GONE);
                } else {
                    prev_img.setVisibility(View.VISIBLE);

                }

                total_txt.setText(viewpager.getCurrentItem() + 1 + "/" + list.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        next_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getItem(+1) is the current page plus one, and the bound check stops the pager
                // from moving past the last card. On page 4 of 5 cards the result 5 is not below
                // 5, so nothing happens.
                int item = getItem(+1);
                if (item < list.size()) {
                    viewpager.setCurrentItem(item);
                }

            }
        });

        prev_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves back one page; this arrow is hidden on page 0, where getItem(-1) would
                // give -1.
                int item = getItem(-1);
                if (item < list.size()) {
                    viewpager.setCurrentItem(item);
                }

            }
        });

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Records the time span, then starts FlashCardResult with the title, ids and
                // allotted time. Unlike done_btn, this uses the "Flashcard" label and also sends a
                // Pausematerial event with the "coursename" and "name" extras and progress "0".
                endTime = DateFormat.getDateTimeInstance().format(new Date());
                mixPanelManager.selectTimeTrack(FlashCard_Activity.this, startTime, endTime, WebServices.mLoginUtility.getEmail(), WebServices.flashcardMeterialUtilities.getTitle(), "Flashcard");

                // Writes the cards, each with the userAns set by the radio buttons, back into the
                // shared material object before the result screen starts.
                WebServices.flashcardMeterialUtilities.setFlashCardUtilities(list);
                Intent i = new Intent(FlashCard_Activity.this, FlashCardResult.class);
                i.putExtra("name", title_txt.getText().toString());
                i.putExtra("meterial_id", getIntent().getStringExtra("meterial_id"));
                i.putExtra("course_id", getIntent().getStringExtra("course_id"));
                i.putExtra("time", WebServices.flashcardMeterialUtilities.getAlloted_time());
                startActivityForResult(i, 12);

                mixPanelManager.Pausematerial(FlashCard_Activity.this, WebServices.mLoginUtility.getEmail(), getIntent().getStringExtra("coursename"), getIntent().getStringExtra("name"), "Flashcard", "0", "");
                finish();
            }
        });

        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same result hand-off as the back button, but with the lower-case "flashcard"
                // label for time tracking and no pause event.
                endTime = DateFormat.getDateTimeInstance().format(new Date());
                mixPanelManager.selectTimeTrack(FlashCard_Activity.this, startTime, endTime, WebServices.mLoginUtility.getEmail(), WebServices.flashcardMeterialUtilities.getTitle(), "flashcard");

                WebServices.flashcardMeterialUtilities.setFlashCardUtilities(list);
                Intent i = new Intent(FlashCard_Activity.this, FlashCardResult.class);
                i.putExtra("name", title_txt.getText().toString());
                i.putExtra("meterial_id", getIntent().getStringExtra("meterial_id"));
                i.putExtra("course_id", getIntent().getStringExtra("course_id"));
                i.putExtra("time", WebServices.flashcardMeterialUtilities.getAlloted_time());
                startActivityForResult(i, 12);
                finish();
            }
        });

    }

    // The hardware back key is ignored; leaving goes through the back or done buttons.
    @Override
    public void onBackPressed() {

    }

    /**
     * Builds one page per card on demand. ViewPager keeps only nearby pages, so a page may be
     * rebuilt from list when the user returns to it, and show then restores its chosen answer.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        private Context mContext;

        public CustomPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            final MyHolder myHolder = new MyHolder();
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.flashcard_pager_row, container, false);

            myHolder.question_txt = (TextView) layout.findViewById(R.id.question_txt);
            myHolder.question_txt_new = (TextView) layout.findViewById(R.id.question_txt_new);
            myHolder.cardViewPager = (CardView) layout.findViewById(R.id.cardViewPager);
            myHolder.answer_txt = (TextView) layout.findViewById(R.id.answer_txt);
            myHolder.answer_txt_new = (TextView) layout.findViewById(R.id.answer_txt_new);
            myHolder.tvFlashcardCount = (TextView) layout.findViewById(R.id.tv_no_of_flashcard);


            myHolder.know_ll = (LinearLayout) layout.findViewById(R.id.know_ll);
            myHolder.ansTempLL = (RelativeLayout) layout.findViewById(R.id.ansTempLL);
            myHolder.temp6Layout = (LinearLayout) layout.findViewById(R.id.temp6Layout);
            myHolder.ans_ll = (LinearLayout) layout.findViewById(R.id.ans_ll);
            myHolder.revealanswer_btn = (Button) layout.findViewById(R.id.revealanswer_btn);
            myHolder.remember_ll = (LinearLayout) layout.findViewById(R.id.remember_ll);
            myHolder.radioButton = (RadioButton) layout.findViewById(R.id.radioButton);
            myHolder.radioButton2 = (RadioButton) layout.findViewById(R.id.radioButton2);
            myHolder.img_view = (ImageView) layout.findViewById(R.id.img_view);
            myHolder.progress_bar = (ProgressBar) layout.findViewById(R.id.progress_bar);
            myHolder.img_view1 = (ImageView) layout.findViewById(R.id.img_view1);
            myHolder.quesImageView = (ImageView) layout.findViewById(R.id.quesImageView);
            myHolder.imgViewAns = (ImageView) layout.findViewById(R.id.imgViewAns);
            myHolder.progress_bar1 = (ProgressBar) layout.findViewById(R.id.progress_bar1);
            myHolder.quizRelativeLayout = (RelativeLayout) layout.findViewById(R.id.quizRelativeLayout);
            myHolder.ansRelativeLayout = (RelativeLayout) layout.findViewById(R.id.ansRelativeLayout);

            // The answer block and the two rating rows start hidden; the template branch below
            // decides which of them to show.
            myHolder.ans_ll.setVisibility(View.GONE);
            myHolder.know_ll.setVisibility(View.GONE);
            myHolder.remember_ll.setVisibility(View.GONE);


            // Order matters here: show sets the radio buttons from the saved userAns before their
            // listeners are attached below. Restoring a checked state therefore does not trigger
            // the automatic move to the next card.
            show(myHolder, position);
            // TEMPLATE-5 keeps the card layout and only relabels the reveal button.
            if (WebServices.flashcardMeterialUtilities.getMaterial_templete() != null && WebServices.flashcardMeterialUtilities.getMaterial_templete().equalsIgnoreCase("TEMPLATE-5")) {
                myHolder.revealanswer_btn.setText("Tap to continue");
            }

            // TEMPLATE-6 shows question and answer together at once with entry animations, and
            // hides both the card view and the reveal button. Its answer appears as text when
            // is_answer_image is "0" and as an image otherwise.
            if (WebServices.flashcardMeterialUtilities.getMaterial_templete().equalsIgnoreCase("TEMPLATE-6")) {
                myHolder.cardViewPager.setVisibility(View.GONE);
                myHolder.temp6Layout.setVisibility(View.VISIBLE);
                myHolder.know_ll.setVisibility(View.GONE);
                myHolder.remember_ll.setVisibility(View.GONE);

                Animation fadein = AnimationUtils.loadAnimation(FlashCard_Activity.this, R.anim.left_ani);
                myHolder.quizRelativeLayout.startAnimation(fadein);
                myHolder.quesImageView.startAnimation(fadein);
                myHolder.quizRelativeLayout.setVisibility(View.VISIBLE);

                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fadein);
                myHolder.ansTempLL.startAnimation(animation);
                myHolder.ansTempLL.setVisibility(View.VISIBLE);
                myHolder.revealanswer_btn.setVisibility(View.GONE);
                if (list.get(position).getIs_answer_image().equalsIgnoreCase("0")) {
                    myHolder.answer_txt_new.setVisibility(View.VISIBLE);
                    myHolder.imgViewAns.setVisibility(View.GONE);
                } else {
                    myHolder.imgViewAns.setVisibility(View.VISIBLE);
                    myHolder.answer_txt_new.setVisibility(View.GONE);
                }

            } else {
                // Every other template uses the card view, with the reveal button and the rating
                // rows visible.
                myHolder.cardViewPager.setVisibility(View.VISIBLE);
                myHolder.temp6Layout.setVisibility(View.GONE);
                myHolder.know_ll.setVisibility(View.VISIBLE);
                myHolder.remember_ll.setVisibility(View.VISIBLE);
                myHolder.revealanswer_btn.setVisibility(View.VISIBLE);
            }

            // The switch matches the template string exactly, while the checks above ignore case,
            // so for example "template-1" reaches default here. Each branch hides the button,
            // shows either the text answer block or the answer image, and shows the rating rows;
            // the branches differ only in their animation.
            myHolder.revealanswer_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (WebServices.flashcardMeterialUtilities.getMaterial_templete() != null) {
                        switch (WebServices.flashcardMeterialUtilities.getMaterial_templete()) {
                            // slide_in_up is shared by TEMPLATE-1, TEMPLATE-5 and the case with no
                            // template.
                            case "TEMPLATE-1":
                                if (list.get(position).getIs_answer_image().equalsIgnoreCase("0")) {
                                    myHolder.revealanswer_btn.setVisibility(View.GONE);
                                    myHolder.ans_ll.setVisibility(View.VISIBLE);
                                    myHolder.ans_ll.startAnimation(AnimationUtils.loadAnimation(
                                            FlashCard_Activity.this, R.anim.slide_in_up));
                                    myHolder.know_ll.setVisibility(View.VISIBLE);
                                    myHolder.remember_ll.setVisibility(View.VISIBLE);
                                } else {
                                    myHolder.revealanswer_btn.setVisibility(View.GONE);
                                    myHolder.img_view1.setVisibility(View.VISIBLE);
                                    myHolder.img_view1.startAnimation(AnimationUtils.loadAnimation(
                                            FlashCard_Activity.this, R.anim.slide_in_up));
                                    myHolder.know_ll.setVisibility(View.VISIBLE);
                                    myHolder.remember_ll.setVisibility(View.VISIBLE);
                                }
                                break;
                            // hyperspace_out is shared by TEMPLATE-2 and any template that matches
                            // no case.
                            case "TEMPLATE-2":
                                if (list.get(position).getIs_answer_image().equalsIgnoreCase("0")) {
                                    myHolder.revealanswer_btn.setVisibility(View.GONE);
                                    myHolder.ans_ll.setVisibility(View.VISIBLE);
                                    myHolder.ans_ll.startAnimation(AnimationUtils.loadAnimation(
                                            FlashCard_Activity.this, R.anim.hyperspace_out));
                                    myHolder.know_ll.setVisibility(View.VISIBLE);
                                    myHolder.remember_ll.setVisibility(View.VISIBLE);
                                } else {
                                    myHolder.revealanswer_btn.setVisibility(View.GONE);
                                    myHolder.img_view1.setVisibility(View.VISIBLE);
                                    myHolder.img_view1.startAnimation(AnimationUtils.loadAnimation(
                                            FlashCard_Activity.this, R.anim.hyperspace_out));
                                    myHolder.know_ll.setVisibility(View.VISIBLE);
                                    myHolder.remember_ll.setVisibility(View.VISIBLE);
                                }
                                break;
                            // Only TEMPLATE-3 uses anim_fade_out.
                            case "TEMPLATE-3":
                                if (list.get(position).getIs_answer_image().equalsIgnoreCase("0")) {
                                    myHolder.revealanswer_btn.setVisibility(View.GONE);
                                    myHolder.ans_ll.setVisibility(View.VISIBLE);
                                    myHolder.ans_ll.startAnimation(AnimationUtils.loadAnimation(
                                            FlashCard_Activity.this, R.anim.anim_fade_out));
                                    myHolder.know_ll.setVisibility(View.VISIBLE);
                                    myHolder.remember_ll.setVisibility(View.VISIBLE);
                                } else {
                                    myHolder.revealanswer_btn.setVisibility(View.GONE);
                                    myHolder.img_view1.setVisibility(View.VISIBLE);
                                    myHolder.img_view1.startAnimation(AnimationUtils.loadAnimation(
                                            FlashCard_Activity.this, R.anim.anim_fade_out));
                                    myHolder.know_ll.setVisibility(View.VISIBLE);
                                    myHolder.remember_ll.setVisibility(View.VISIBLE);
                                }
                                break;
                            case "TEMPLATE-6":
                                // Applies the same question-and-answer layout that instantiateItem
                                // sets up for TEMPLATE-6.
                                myHolder.cardViewPager.setVisibility(View.GONE);
                                myHolder.temp6Layout.setVisibility(View.VISIBLE);
                                myHolder.know_ll.setVisibility(View.GONE);
                                myHolder.remember_ll.setVisibility(View.GONE);

                                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fadein);
                                myHolder.ansTempLL.startAnimation(animation);
                                myHolder.ansTempLL.setVisibility(View.VISIBLE);
                                myHolder.revealanswer_btn.setVisibility(View.GONE);
                                if (list.get(position).getIs_answer_image().equalsIgnoreCase("0")) {
                                    myHolder.answer_txt_new.setVisibility(View.VISIBLE);
                                    myHolder.imgViewAns.setVisibility(View.GONE);
                                } else {
                                    myHolder.imgViewAns.setVisibility(View.VISIBLE);
                                    myHolder.answer_txt_new.setVisibility(View.GONE);
                                }
                                break;

                            case "TEMPLATE-5":
                                if (list.get(position).getIs_answer_image().equalsIgnoreCase("0")) {
                                    myHolder.revealanswer_btn.setVisibility(View.GONE);
                                    myHolder.ans_ll.setVisibility(View.VISIBLE);
                                    myHolder.ans_ll.startAnimation(AnimationUtils.loadAnimation(
                                            FlashCard_Activity.this, R.anim.slide_in_up));
                                    myHolder.know_ll.setVisibility(View.VISIBLE);
                                    myHolder.remember_ll.setVisibility(View.VISIBLE);
                                } else {
                                    myHolder.revealanswer_btn.setVisibility(View.GONE);
                                    myHolder.img_view1.setVisibility(View.VISIBLE);
                                    myHolder.img_view1.startAnimation(AnimationUtils.loadAnimation(
                                            FlashCard_Activity.this, R.anim.slide_in_up));
                                    myHolder.know_ll.setVisibility(View.VISIBLE);
                                    myHolder.remember_ll.setVisibility(View.VISIBLE);
                                }
                                break;

                            default:
                                if (list.get(position).getIs_answer_image().equalsIgnoreCase("0")) {
                                    myHolder.revealanswer_btn.setVisibility(View.GONE);
                                    myHolder.ans_ll.setVisibility(View.VISIBLE);
                                    myHolder.ans_ll.startAnimation(AnimationUtils.loadAnimation(
                                            FlashCard_Activity.this, R.anim.hyperspace_out));
                                    myHolder.know_ll.setVisibility(View.VISIBLE);
                                    myHolder.remember_ll.setVisibility(View.VISIBLE);
                                } else {
                                    myHolder.revealanswer_btn.setVisibility(View.GONE);
                                    myHolder.img_view1.setVisibility(View.VISIBLE);
                                    myHolder.img_view1.startAnimation(AnimationUtils.loadAnimation(
                                            FlashCard_Activity.this, R.anim.hyperspace_out));
                                    myHolder.know_ll.setVisibility(View.VISIBLE);
                                    myHolder.remember_ll.setVisibility(View.VISIBLE);
                                }
                                break;
                        }
                    } else {
                        // With no template, the answer is revealed the same way as for TEMPLATE-1.
                        if (list.get(position).getIs_answer_image().equalsIgnoreCase("0")) {
                            myHolder.revealanswer_btn.setVisibility(View.GONE);
                            myHolder.ans_ll.setVisibility(View.VISIBLE);
                            myHolder.ans_ll.startAnimation(AnimationUtils.loadAnimation(
                                    FlashCard_Activity.this, R.anim.slide_in_up));
                            myHolder.know_ll.setVisibility(View.VISIBLE);
                            myHolder.remember_ll.setVisibility(View.VISIBLE);
                        } else {
                            myHolder.revealanswer_btn.setVisibility(View.GONE);
                            myHolder.img_view1.setVisibility(View.VISIBLE);
                            myHolder.img_view1.startAnimation(AnimationUtils.loadAnimation(
                                    FlashCard_Activity.this, R.anim.slide_in_up));
                            myHolder.know_ll.setVisibility(View.VISIBLE);
                            myHolder.remember_ll.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            // Choosing the first option records userAns "1" on this card, and 500 ms later the
            // pager moves to the next card if one exists. Only the checked event acts: when the
            // other button is unchecked, its listener gets isChecked false and does nothing.
            myHolder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        myHolder.radioButton2.setChecked(false);
                        myHolder.radioButton.setChecked(true);
                        list.get(position).setUserAns("1");

                        // This Handler is made on the main thread, so its handleMessage may reset
                        // img_view and change the page; the worker thread below only waits.
                        final android.os.Handler handler = new android.os.Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                Bitmap bBitmap = BitmapFactory.decodeResource(FlashCard_Activity.this.getResources(), R.drawable.fc_default);
                                // img_view is reset to the fc_default drawable before the pager
                                // leaves this card.
                                myHolder.img_view.setImageBitmap(bBitmap);

                                int item = getItem(+1);
                                if (item < list.size()) {
                                    viewpager.setCurrentItem(item);
                                }
                            }
                        };
                        // The message is sent from finally, so the page still advances after an
                        // interrupted sleep.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(500);
                                } catch (InterruptedException e) {
                                    return;
                                } finally {
                                    handler.sendEmptyMessage(0);

                                }
                            }
                        }.start();

                    }
                }
            });

            // Mirror of the first option: it records userAns "2" and advances after the same 500
            // ms delay.
            myHolder.radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        myHolder.radioButton2.setChecked(true);
                        myHolder.radioButton.setChecked(false);
                        list.get(position).setUserAns("2");

                        final android.os.Handler handler = new android.os.Handler() {
                            @Override
                            public void handleMessage(Message msg) {

                                Bitmap bBitmap = BitmapFactory.decodeResource(FlashCard_Activity.this.getResources(), R.drawable.fc_default);
                                myHolder.img_view.setImageBitmap(bBitmap);

                                int item = getItem(+1);
                                if (item < list.size()) {
                                    viewpager.setCurrentItem(item);
                                }
                            }
                        };


                        new Thread() {
                            public void run() {
                                try {
                                    sleep(500);
                                } catch (InterruptedException e) {
                                    return;
                                } finally {
                                    handler.sendEmptyMessage(0);

                                }
                            }
                        }.start();
                    }
                }
            });

            myHolder.img_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // While isQuesClick is true, FullScreenImageActivity gets the question image
                    // URL and ImgString gets the question text; otherwise both take the answer's
                    // values.
                    Intent intent = new Intent(FlashCard_Activity.this, FullScreenImageActivity.class);
                    if (isQuesClick) {
                        intent.putExtra("imgurl", list.get(position).getQuestion_description_image_url());
                    } else {
                        intent.putExtra("imgurl", list.get(position).getAnswer_image_url());
                    }
                    if (isQuesClick) {
                        ImgString = list.get(position).getQuestion_description();
                    } else {
                        ImgString = list.get(position).getAnswer();
                    }
                    startActivityForResult(intent, 12);
                }
            });

            myHolder.img_view1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The flag works the other way here: with isAnsClick true, the answer image
                    // URL and answer text are passed; otherwise the question's values are.
                    Intent intent = new Intent(FlashCard_Activity.this, FullScreenImageActivity.class);
                    if (!isAnsClick) {
                        intent.putExtra("imgurl", list.get(position).getQuestion_description_image_url());
                    } else {
                        intent.putExtra("imgurl", list.get(position).getAnswer_image_url());
                    }
                    if (!isAnsClick) {
                        ImgString = list.get(position).getQuestion_description();
                    } else {
                        ImgString = list.get(position).getAnswer();
                    }
                    startActivityForResult(intent, 12);
                }
            });

            // PagerAdapter needs the page added to the container; isViewFromObject then matches
            // the returned layout by identity.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Holds one page's view references, captured once in instantiateItem and closed over by
         * that page's listeners, so each listener acts on its own page's views.
         */
        class MyHolder {
            LinearLayout ans_ll, know_ll, remember_ll;
            CardView cardViewPager;
            TextView answer_txt, question_txt, tvFlashcardCount,question_txt_new,answer_txt_new;
            Button revealanswer_btn;
            RelativeLayout ansTempLL;
            RadioButton radioButton, radioButton2;
            ImageView img_view, img_view1, quesImageView, imgViewAns;
            ProgressBar progress_bar, progress_bar1;
            RelativeLayout quizRelativeLayout, ansRelativeLayout;
            LinearLayout temp6Layout;
        }
    }

    /**
     * Offsets from the current page with no bounds check: on page 2, getItem(+1) is 3 and
     * getItem(-1) is 1. The callers compare the result against list.size().
     */
    private int getItem(int i) {
        return viewpager.getCurrentItem() + i;
    }

    /**
     * Shown when the parsed material contains no cards; the positive button finishes the activity.
     */
    private void noFlashCardData() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(FlashCard_Activity.this);
        dialog.setTitle("No FlashCard");
        dialog.setMessage("Not Available FlashCard for you.");
        dialog.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                FlashCard_Activity.this.finish();

            }
        });

        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // AutoLogout runs on every resume, including returns from the full-screen image screens
        // opened from the cards.
        AutoLogout.autoLogout(FlashCard_Activity.this);

    }

    /**
     * Fills the question part of a page, then calls showAnswer for the answer part. It runs on the
     * main thread from instantiateItem, so the handlers it creates post back to that thread.
     */
    private void show(final CustomPagerAdapter.MyHolder myHolder, final int pos) {

        // Both radio buttons are cleared first, then the saved userAns "1" or "2" rechecks one;
        // any other value leaves both unchecked.
        myHolder.radioButton2.setChecked(false);
        myHolder.radioButton.setChecked(false);
        // For pos 2 of 10 cards this reads "Flashcard 3/10".
        myHolder.tvFlashcardCount.setText("Flashcard " + (pos + 1) + "/" + list.size());
        myHolder.progress_bar.setVisibility(View.GONE);
        if (list.get(pos).getUserAns().equalsIgnoreCase("1")) {
            myHolder.radioButton.setChecked(true);
        } else if (list.get(pos).getUserAns().equalsIgnoreCase("2")) {
            myHolder.radioButton2.setChecked(true);
        }

        // is_question_image "0" means a text question, rendered from HTML into both the card view
        // and the TEMPLATE-6 text view; any other value means an image question.
        if (list.get(pos).getIs_question_image().equalsIgnoreCase("0")) {
            myHolder.question_txt.setVisibility(View.VISIBLE);
            myHolder.question_txt_new.setVisibility(View.VISIBLE);
            myHolder.quesImageView.setVisibility(View.GONE);
            myHolder.img_view.setVisibility(View.GONE);
            myHolder.question_txt.setText(Html.fromHtml(list.get(pos).getQuestion_description()));
            myHolder.question_txt_new.setText(Html.fromHtml(list.get(pos).getQuestion_description()));
        } else {
            myHolder.progress_bar.setVisibility(View.VISIBLE);
            myHolder.question_txt.setVisibility(View.GONE);
            myHolder.img_view.setVisibility(View.VISIBLE);
            myHolder.quesImageView.setVisibility(View.VISIBLE);
            myHolder.question_txt_new.setVisibility(View.GONE);
            isQuesClick = true;
            // Without a network, the image comes from the database cache keyed by user id and
            // image URL. On a cache miss, the question description is Base64-decoded as image
            // bytes; if those bytes are not an image, decodeByteArray returns null and the view
            // shows nothing.
            if (!WebServices.isNetworkAvailable(FlashCard_Activity.this)) {
                imageBitmap = dataBase.getImage(WebServices.mLoginUtility.getUser_id(), list.get(pos).getQuestion_description_image_url());
                if (imageBitmap != null) {
                    myHolder.img_view.setImageBitmap(imageBitmap);
                    myHolder.quesImageView.setImageBitmap(imageBitmap);
                    myHolder.progress_bar.setVisibility(View.GONE);
                } else {
                    byte[] data = Base64.decode(list.get(pos).getQuestion_description(), Base64.DEFAULT);

                    Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                    myHolder.img_view.setImageBitmap(bmp);
                    myHolder.progress_bar.setVisibility(View.GONE);
                }

            } else {
                // The download runs on a worker thread, and its result travels in msg.obj to this
                // main-thread Handler. The Handler caches a downloaded bitmap under the user id
                // and URL for the offline branch, or falls back to the Base64-decoded description
                // when getImage returns null.
                final android.os.Handler handler = new android.os.Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The bitmap of this page's own download, carried in the message.
                        Bitmap imageBitmap = (Bitmap) msg.obj;
                        myHolder.progress_bar.setVisibility(View.GONE);
                        if (imageBitmap != null) {
                            myHolder.img_view.setImageBitmap(imageBitmap);
                            myHolder.quesImageView.setImageBitmap(imageBitmap);
                            dataBase.addImage(WebServices.mLoginUtility.getUser_id(), list.get(pos).getQuestion_description_image_url(), imageBitmap);
                        } else {
                            byte[] data = Base64.decode(list.get(pos).getQuestion_description(), Base64.DEFAULT);

                            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                            myHolder.img_view.setImageBitmap(bmp);
                            myHolder.quesImageView.setImageBitmap(bmp);

                        }
                    }
                };
                new Thread() {
                    @Override
                    public void run() {
                        handler.sendMessage(handler.obtainMessage(0, webServices.getImage(list.get(pos).getQuestion_description_image_url())));
                    }
                }.start();
            }
        }

        // The answer part is prepared right away, hidden or shown as the template needs, so
        // revealing it needs no further loading.
        showAnswer(myHolder, pos);

        // The TEMPLATE-6 image views open FullScreenImageDisplay with an "img_url" extra, whereas
        // the card images use FullScreenImageActivity with "imgurl".
        myHolder.imgViewAns.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlashCard_Activity.this, FullScreenImageDisplay.class);
                intent.putExtra("img_url", list.get(pos).getAnswer_image_url());
                startActivityForResult(intent, 12);
            }
        });

        myHolder.quesImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlashCard_Activity.this, FullScreenImageDisplay.class);
                intent.putExtra("img_url", list.get(pos).getQuestion_description_image_url());
                startActivityForResult(intent, 12);
            }
        });
    }

    /**
     * Prepares the answer for both layouts: text goes into answer_txt and answer_txt_new, an image
     * into img_view1 and imgViewAns. The card layout's answer block and rating rows stay hidden
     * until the reveal button shows them.
     */
    private void showAnswer(final CustomPagerAdapter.MyHolder myHolder, final int pos) {
        myHolder.progress_bar.setVisibility(View.GONE);

        // is_answer_image "0" means a text answer: the card's ans_ll stays hidden until revealed,
        // while the TEMPLATE-6 text view is made visible.
        if (list.get(pos).getIs_answer_image().equalsIgnoreCase("0")) {
            myHolder.img_view1.setVisibility(View.GONE);
            myHolder.answer_txt.setText(Html.fromHtml(list.get(pos).getAnswer()));
            myHolder.answer_txt_new.setText(Html.fromHtml(list.get(pos).getAnswer()));
            myHolder.ans_ll.setVisibility(View.GONE);
            myHolder.know_ll.setVisibility(View.GONE);
            myHolder.answer_txt_new.setVisibility(View.VISIBLE);
            myHolder.imgViewAns.setVisibility(View.GONE);
        } else {
            // For an image answer, img_view1 stays hidden until revealed, while imgViewAns is
            // visible for the TEMPLATE-6 layout.
            myHolder.answer_txt_new.setVisibility(View.GONE);
            myHolder.imgViewAns.setVisibility(View.VISIBLE);
            myHolder.img_view1.setVisibility(View.GONE);
            myHolder.know_ll.setVisibility(View.GONE);
            myHolder.remember_ll.setVisibility(View.GONE);
            isAnsClick = true;

            // Uses the same cache, download and Base64 fallback as the question image, but with
            // the answer image URL, the answer text and progress_bar1 as the spinner.
            if (!WebServices.isNetworkAvailable(FlashCard_Activity.this)) {
                imageBitmap = dataBase.getImage(WebServices.mLoginUtility.getUser_id(), list.get(pos).getAnswer_image_url());
                if (imageBitmap != null) {
                    myHolder.img_view1.setImageBitmap(imageBitmap);
                    myHolder.imgViewAns.setImageBitmap(imageBitmap);
                    myHolder.progress_bar1.setVisibility(View.GONE);
                } else {
                    byte[] data = Base64.decode(list.get(pos).getAnswer(), Base64.DEFAULT);

                    Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                    myHolder.img_view1.setImageBitmap(bmp);
                    myHolder.imgViewAns.setImageBitmap(bmp);
                    myHolder.progress_bar1.setVisibility(View.GONE);

                }

            } else {

                final android.os.Handler handler = new android.os.Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The bitmap of this page's own download, carried in the message.
                        Bitmap imageBitmap = (Bitmap) msg.obj;
                        myHolder.progress_bar1.setVisibility(View.GONE);
                        if (imageBitmap != null) {
                            myHolder.img_view1.setImageBitmap(imageBitmap);
                            myHolder.imgViewAns.setImageBitmap(imageBitmap);
                            dataBase.addImage(WebServices.mLoginUtility.getUser_id(), list.get(pos).getAnswer_image_url(), imageBitmap);
                        } else {
                            byte[] data = Base64.decode(list.get(pos).getAnswer(), Base64.DEFAULT);

                            Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                            myHolder.img_view1.setImageBitmap(bmp);
                            myHolder.imgViewAns.setImageBitmap(bmp);
                        }

                    }
                };
                new Thread() {
                    @Override
                    public void run() {
                        handler.sendMessage(handler.obtainMessage(0, webServices.getImage(list.get(pos).getAnswer_image_url())));
                    }
                }.start();

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
