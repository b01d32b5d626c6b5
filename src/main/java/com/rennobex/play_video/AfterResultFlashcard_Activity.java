/*
 * Shows flashcards again after a result screen, one card per ViewPager page. The cards are either
 * all of FlashCardResult's list or a single card picked by index from the material held in
 * WebServices. CustomPagerAdapter builds each page and calls show, which fills the question and
 * then calls showAnswer for the answer. Each side is either HTML text or an image: from the
 * database cache when offline, otherwise downloaded on a background thread and handed to a
 * main-thread Handler, with Base64 decoding of the text as the fallback. Picking one of two radio
 * buttons records "1" or "2" as the card's answer and moves on after 500 ms. Done and back copy
 * the answers into the shared material by card id, then open FlashCardResult and finish.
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
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.CustomView.AutoLogout;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.FlashCardUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class AfterResultFlashcard_Activity extends BaseActivty {
    private int selectedPostion = 0;
    private DataBase dataBase;
    private boolean isoffline = false;
    /**
     * Cards shown by the pager. The adapter, the radio listeners and the copy-back loops all read
     * this one list by index.
     */
    private ArrayList<FlashCardUtility> list = new ArrayList<>();
    ViewPager viewpager;
    TextView question_txt;

    CustomPagerAdapter pagerAdapter;
    TextView total_txt;
    ImageView back;
    /**
     * Holds the question or answer text of the card whose image was tapped, set just before
     * FullScreenImageActivity starts. Being static, it outlives this activity instance.
     */
    static String ImgString = "";
    TextView title_txt;
    Button done_btn;
    Button revealanswer_btn;
    LinearLayout know_ll;
    LinearLayout remember_ll;
    RadioButton radioButton;
    RadioButton radioButton2;

    /**
     * The two image click handlers use this to choose between the question and the answer url.
     * show sets it back to true for every page it fills.
     */
    boolean isQuesClick = true;

    /**
     * Written only by the offline branches of show and showAnswer; the download handlers use their
     * own local bitmap.
     */
    private Bitmap imageBitmap;
    private ProgressDialog dialog;
    private ImageView prev_img;
    private ImageView next_img;
    WebServices webServices;

    ImageView img_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //For Screen Shot permission
        if(APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.flashcard_activity);
        ButterKnife.bind(this);
        prev_img=(ImageView)findViewById(R.id.prev_img);
        next_img=(ImageView)findViewById(R.id.next_img);

        // The pager starts on card 0, so there is no earlier card to go back to.
        prev_img.setVisibility(View.GONE);
        webServices = new WebServices();
        dataBase = DataBase.getInstance(this);
        list = new ArrayList<>();
        total_txt.setVisibility(View.GONE);

        // The "position" extra is required. "all" in any case takes FlashCardResult's list by
        // reference, so answers recorded here change that same list. Any other value must parse as
        // an int index into the material's cards, e.g. "3" picks the fourth card.
        if(getIntent().getStringExtra("position").equalsIgnoreCase("all")){
            list = FlashCardResult.flashCardUtilities;
        } else {
            String pos=getIntent().getStringExtra("position");
            list.add(WebServices.flashcardMeterialUtilities.getFlashCardUtilities().get(Integer.parseInt(pos)));
        }

        title_txt.setText(WebServices.flashcardMeterialUtilities.getTitle());

        // With no cards, the counter is blanked, done is hidden, and the dialog's button closes
        // the screen.
        if (list.size() == 0) {

            total_txt.setText("");
            done_btn.setVisibility(View.GONE);
            noFlashCardData();
        } else {
                    pagerAdapter = new CustomPagerAdapter(this);
                    viewpager.setAdapter(pagerAdapter);
                    viewpager.setCurrentItem(0);

                    // A single card is already the last page, so done shows at once. With five
                    // cards it stays hidden until page index 4 is selected.
                    if((list.size()-1)==0){
                        done_btn.setVisibility(View.VISIBLE);
                    }else {
                        done_btn.setVisibility(View.GONE);
                    }
                    // Counter is one-based, e.g. "1/5" on the first of five cards.
                    total_txt.setText((viewpager.getCurrentItem() + 1) + "/" + list.size());
        }

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The last page swaps the next arrow for done. Every other page shows next and
                // hides done.
                if (position == list.size() - 1) {
                    next_img.setVisibility(View.GONE);
                    done_btn.setVisibility(View.VISIBLE);
                } else {
                    done_btn.setVisibility(View.GONE);
                    next_img.setVisibility(View.VISIBLE);

                }
                // The previous arrow is hidden on the first page, so a tap on it can never ask for
                // page -1.
                if(viewpager.getCurrentItem()==0){
                    prev_img.setVisibility(View.GONE);
                }else {
                    prev_img.setVisibility(View.VISIBLE);
                }

                total_txt.setText((viewpager.getCurrentItem() + 1) + "/" + list.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        next_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves only while a next card exists; on the last card the tap does nothing.
                int item = getItem(+1);
                if (item < list.size()) {
                    //check item exits
                    viewpager.setCurrentItem(item);
                }
            }
        });

        prev_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int item = getItem(-1);
                if (item < list.size()) {
                    //check item exits
                    viewpager.setCurrentItem(item);
                }
            }
        });

        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // For each shown card, finds the first material card with the same id (compared
                // case-insensitively) and copies the user's answer onto it. Cards with no match
                // are skipped.
                ArrayList<FlashCardUtility> flashCardUtilities = WebServices.flashcardMeterialUtilities.getFlashCardUtilities();
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < flashCardUtilities.size(); j++) {
                        if (list.get(i).getFlash_card_id().equalsIgnoreCase(flashCardUtilities.get(j).getFlash_card_id())) {
                            flashCardUtilities.get(j).setUserAns(list.get(i).getUserAns());
                            break;
                        }
                    }
                }
                WebServices.flashcardMeterialUtilities.setFlashCardUtilities(flashCardUtilities);

                // Passes the material and course ids through from this screen's own extras, plus
                // the title and allotted time. This screen finishes right after, so
                // FlashCardResult takes its place.
                Intent intent = new Intent(AfterResultFlashcard_Activity.this, FlashCardResult.class);
                intent.putExtra("meterial_id", getIntent().getStringExtra("meterial_id"));
                intent.putExtra("course_id", getIntent().getStringExtra("course_id"));
                intent.putExtra("name", title_txt.getText().toString());
                intent.putExtra("time", WebServices.flashcardMeterialUtilities.getAlloted_time());
                startActivityForResult(intent, 12);
                finish();
            }
        });

        // Back does the same copy-back and the same move to FlashCardResult as done.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<FlashCardUtility> flashCardUtilities = WebServices.flashcardMeterialUtilities.getFlashCardUtilities();
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < flashCardUtilities.size(); j++) {
                        if (list.get(i).getFlash_card_id().equalsIgnoreCase(flashCardUtilities.get(j).getFlash_card_id())) {
                            flashCardUtilities.get(j).setUserAns(list.get(i).getUserAns());
                            break;
                        }
                    }
                }
                WebServices.flashcardMeterialUtilities.setFlashCardUtilities(flashCardUtilities);


                Intent intent = new Intent(AfterResultFlashcard_Activity.this, FlashCardResult.class);
                intent.putExtra("meterial_id", getIntent().getStringExtra("meterial_id"));
                intent.putExtra("course_id", getIntent().getStringExtra("course_id"));
                intent.putExtra("name", title_txt.getText().toString());
                intent.putExtra("time", WebServices.flashcardMeterialUtilities.getAlloted_time());
                startActivityForResult(intent, 12);
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs the AutoLogout check every time the screen comes back to the foreground.
        AutoLogout.autoLogout(this);
    }

    /**
     * Method call when no flashcard data
     */
    private void noFlashCardData() {
        // Pressing the dialog's button finishes the activity, since there is nothing to show.
        new AlertDialog.Builder(this)
                .setTitle("No FlashCard")
                .setMessage("Not Available FlashCard for you.")

                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                }).show();
    }

    /**
     * Page index offset from the current page, e.g. page 2 with +1 gives 3. Callers check the
     * upper bound themselves.
     */
    private int getItem(int i) {
        return viewpager.getCurrentItem() + i;
    }

    /**
     * Method call for show the data
     */
    private void show(final CustomPagerAdapter.MyHolder holder, final int position) {

        // Fills one page. Also called when a page is rebuilt after the pager discarded it, so
        // every view state is set here rather than assumed.
        holder.remember_ll.setVisibility(View.VISIBLE);
        holder.know_ll.setVisibility(View.VISIBLE);

        isQuesClick = true;
        // Clears both choices, then restores the saved answer: "1" checks the first button, "2"
        // the second, and any other value leaves both unchecked. The radio listeners are attached
        // only after show returns, so restoring a choice here does not trigger the auto-advance.
        holder.radioButton2.setChecked(false);
        holder.radioButton.setChecked(false);
        holder.progress_bar.setVisibility(View.GONE);
        if (list.get(position).getUserAns().equalsIgnoreCase("1")) {
            holder.radioButton.setChecked(true);
        } else if (list.get(position).getUserAns().equalsIgnoreCase("2")) {
            holder.radioButton2.setChecked(true);
        }


        // "0" means the question is HTML text; any other value means it is an image.
        if (list.get(position).getIs_question_image().equalsIgnoreCase("0")) {
            holder.question_txt.setVisibility(View.VISIBLE);
            holder.img_view.setVisibility(View.GONE);
            holder.question_txt.setText(Html.fromHtml(list.get(position).getQuestion_description()));
        } else {
            holder.progress_bar.setVisibility(View.VISIBLE);
            holder.question_txt.setVisibility(View.GONE);
            holder.img_view.setVisibility(View.VISIBLE);
            // Offline, the image is looked up in the database by user id and image url. If it was
            // never cached, the question text is decoded as a Base64 image instead.
            if (!WebServices.isNetworkAvailable(AfterResultFlashcard_Activity.this)) {
                // Offline: use the cached image, else the Base64 image in the description
                imageBitmap = dataBase.getImage(WebServices.mLoginUtility.getUser_id(), list.get(position).getQuestion_description_image_url());
                if (imageBitmap != null) {
                    holder.img_view.setImageBitmap(imageBitmap);
                    holder.progress_bar.setVisibility(View.GONE);
                } else {
                    byte[] decodedString = Base64.decode(list.get(position).getQuestion_description(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    holder.img_view.setImageBitmap(decodedByte);
                    holder.progress_bar.setVisibility(View.GONE);
                }
            } else {

                // Created on the main thread, since instantiateItem runs there, so handleMessage
                // can touch this page's views. A downloaded bitmap is shown and stored in the
                // database for later offline use. A null result falls back to decoding the
                // question text as Base64.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The bitmap of this page's own download, carried in the message.
                        Bitmap imageBitmap = (Bitmap) msg.obj;
                        holder.progress_bar.setVisibility(View.GONE);
                        if (imageBitmap != null) {
                            holder.img_view.setImageBitmap(imageBitmap);
                            dataBase.addImage(WebServices.mLoginUtility.getUser_id(), list.get(position).getQuestion_description_image_url(), imageBitmap);
                        } else {
                            byte[] decodedString = Base64.decode(list.get(position).getQuestion_description(), Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            holder.img_view.setImageBitmap(decodedByte);
                        }
                    }
                };

                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        // Runs off the main thread because getImage downloads. The result, which
                        // may be null, travels to the handler as the message object.
                        handler.sendMessage(handler.obtainMessage(0, webServices.getImage(list.get(position).getQuestion_description_image_url())));
                    }
                };
                thread.start();
            }
        }
        // The answer is filled straight after the question, so both sides are visible together.
        showAnswer(holder, position);

    }

    private void showAnswer(final CustomPagerAdapter.MyHolder holder, final int position) {
        // showAnswer shares progress_bar with the question side, so this first hides the spinner
        // for the page. The image branch below may show it again.
        holder.progress_bar.setVisibility(View.GONE);

        // Same text-or-image choice as the question, keyed on the answer's image flag. The Base64
        // fallback decodes the answer text.
        if (list.get(position).getIs_answer_image().equalsIgnoreCase("0")) {
            holder.answer_txt.setVisibility(View.VISIBLE);
            holder.img_view1.setVisibility(View.GONE);
            holder.answer_txt.setText(Html.fromHtml(list.get(position).getAnswer()));
        } else {
            holder.answer_txt.setVisibility(View.GONE);
            holder.img_view1.setVisibility(View.VISIBLE);
            holder.progress_bar.setVisibility(View.VISIBLE);
            if (!WebServices.isNetworkAvailable(AfterResultFlashcard_Activity.this)) {
                // Same cache lookup as the question, keyed by the answer image url.
                imageBitmap = dataBase.getImage(WebServices.mLoginUtility.getUser_id(), list.get(position).getAnswer_image_url());
                if (imageBitmap != null) {
                    holder.img_view1.setImageBitmap(imageBitmap);
                    holder.progress_bar.setVisibility(View.GONE);
                } else {
                    byte[] decodedString = Base64.decode(list.get(position).getAnswer(), Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    holder.img_view1.setImageBitmap(decodedByte);
                    holder.progress_bar.setVisibility(View.GONE);
                }
            } else {
                // Runs on the main thread, like the question handler. It caches a successful
                // download under the answer url, or decodes the answer text when the bitmap is
                // null.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // The bitmap of this page's own download, carried in the message.
                        Bitmap imageBitmap = (Bitmap) msg.obj;
                        holder.progress_bar.setVisibility(View.GONE);
                        if (imageBitmap != null) {
                            holder.img_view1.setImageBitmap(imageBitmap);
                            dataBase.addImage(WebServices.mLoginUtility.getUser_id(), list.get(position).getAnswer_image_url(), imageBitmap);
                        } else {
                            byte[] decodedString = Base64.decode(list.get(position).getAnswer(), Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            holder.img_view1.setImageBitmap(decodedByte);
                        }
                    }
                };

                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        handler.sendMessage(handler.obtainMessage(0, webServices.getImage(list.get(position).getAnswer_image_url())));
                    }
                };
                thread.start();
            }
        }
    }

    public class CustomPagerAdapter extends PagerAdapter {

        private Context mContext;

        public CustomPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, final int position) {
           final LayoutInflater inflater = LayoutInflater.from(mContext);
       final MyHolder holder = new MyHolder();
                ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.flashcard_pager_row, collection, false);
        holder.question_txt = (TextView) layout.findViewById(R.id.question_txt);
        holder.answer_txt = (TextView) layout.findViewById(R.id.answer_txt);
        holder.know_ll = (LinearLayout) layout.findViewById(R.id.know_ll);
        holder.tvFlashcardCount = (TextView) layout.findViewById(R.id.tv_no_of_flashcard);
        // The per-card count label is not used on this screen.
        holder.tvFlashcardCount.setVisibility(View.GONE);
        holder.remember_ll = (LinearLayout) layout.findViewById(R.id.remember_ll);
        holder.radioButton = (RadioButton) layout.findViewById(R.id.radioButton);
        holder.radioButton2 = (RadioButton) layout.findViewById(R.id.radioButton2);
        holder.img_view = (ImageView) layout.findViewById(R.id.img_view);
        holder.img_view1 = (ImageView) layout.findViewById(R.id.img_view1);
        holder.progress_bar = (ProgressBar) layout.findViewById(R.id.progress_bar);
        Button revealanswer_btn=(Button) layout.findViewById(R.id.revealanswer_btn);
        // The reveal button is hidden because show already displays the answer.
        revealanswer_btn.setVisibility(View.GONE);
        show(holder, position);

        holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Acts only when this button becomes checked. Unchecking it from the other
                // button's listener arrives here with isChecked false and is ignored.
                if (isChecked) {
                    holder.radioButton2.setChecked(false);
                    // Checking an already-checked button does not change its state, so this does
                    // not call the listener again.
                    holder.radioButton.setChecked(true);

                    list.get(position).setUserAns("1");

                    // Created on the main thread so that, after the delay, it can reset the
                    // question image to fc_default and turn the page.
                    final Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.fc_default);
                            holder.img_view.setImageBitmap(icon);

                            // Uses the page that is current when the delay ends, not this card's
                            // position. On the last card there is no next page and the pager
                            // stays.
                            int item = getItem(+1);
                            if (item < list.size()) {
                                //check item exits
                                viewpager.setCurrentItem(item);
                            }
                        }

                    };

                    // Move to the next card after a short delay
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Waits 500 ms before turning the page. The finally block sends
                                // the message even if the sleep is interrupted, so the page is
                                // still advanced.
                                sleep(500);
                            } catch (InterruptedException e) {
                            } finally {
                                handler.sendEmptyMessage(0);
                            }

                        }
                    };
                    thread.start();
                }
            }
        });
        holder.radioButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the first button, recording "2" as the card's answer and advancing after
                // the same 500 ms delay.
                if (isChecked) {
                    holder.radioButton2.setChecked(true);
                    holder.radioButton.setChecked(false);
                    list.get(position).setUserAns("2");
                    final Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {

                            Bitmap icon = BitmapFactory.decodeResource(getResources(),
                                    R.drawable.fc_default);
                            holder.img_view.setImageBitmap(icon);

                            int item = getItem(+1);
                            if (item < list.size()) {
                                //check item exits
                                viewpager.setCurrentItem(item);
                            }
                        }
                    };

                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(500);
                            } catch (InterruptedException e) {
                            } finally {
                                handler.sendEmptyMessage(0);
                            }

                        }
                    };
                    thread.start();

                }
            }
        });

        holder.img_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the tapped image full screen. With isQuesClick true, as show leaves it,
                // this passes the question image url and the question text through ImgString.
                Intent intent = new Intent(AfterResultFlashcard_Activity.this, FullScreenImageActivity.class);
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
                startActivityForResult(intent,12);
            }
        });
        holder.img_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag test is reversed compared with the question image. With isQuesClick
                // true, this passes the answer image url and the answer text.
                Intent intent = new Intent(AfterResultFlashcard_Activity.this, FullScreenImageActivity.class);
                if (!isQuesClick) {
                    intent.putExtra("imgurl", list.get(position).getQuestion_description_image_url());
                } else {
                    intent.putExtra("imgurl", list.get(position).getAnswer_image_url());
                }


                if (!isQuesClick) {
                    ImgString = list.get(position).getQuestion_description();
                } else {
                    ImgString = list.get(position).getAnswer();
                }
                startActivityForResult(intent,12);
            }
        });
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object object) {
        // The object is the layout returned by instantiateItem, so removing it detaches that page.
        collection.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Read live from the list, whose size stays fixed after onCreate.
        return list.size();

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its key only by identity, because instantiateItem returns the view
        // itself.
        return view == object;
    }

    /**
     * One page's views. The page's listeners and handlers capture this holder, so each page only
     * ever updates its own views.
     */
    class MyHolder {
        TextView question_txt;
        TextView answer_txt;
        RadioButton radioButton;
        RadioButton radioButton2;
        LinearLayout know_ll;
        LinearLayout remember_ll;
        ImageView img_view;
        ImageView img_view1;
        ProgressBar progress_bar;
        TextView tvFlashcardCount;
    }
}
}
