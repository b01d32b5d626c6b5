package com.rennobex.quiz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.ReadResponseUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;

/**
 * Read-only review of one past quiz attempt. The questions come from the local database, and the
 * user's answers come from the entry at index "pos" of SpecificHistoryActivity.list, so that list
 * must already hold that entry when this screen opens.
 */
public class Specific_Quiz_History_detail_Activity extends BaseActivty {
    private LinearLayout allview_ll;
    private LayoutInflater mInflater;
    private ImageView back;
    private DataBase dataBase;
    TextView toolbar_title;
    private WebServices webServices;
    ArrayList<Data_util> list = new ArrayList<>();
    ArrayList<ReadResponseUtility> list2 = new ArrayList<>();
    String TEST_PATTERN = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and screen capture of this window only when
        // TAKE_SCREENSHORT equals "no", ignoring case. It is set before setContentView.
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Initialize the Mint Splunk for error logging
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        setContentView(R.layout.activity_specific__quiz__history_detail);
        allview_ll = findViewById(R.id.allview_ll);
        toolbar_title=findViewById(R.id.toolbar_title);
        // The title comes straight from the launching intent and may be null, which shows an empty
        // toolbar.
        toolbar_title.setText(getIntent().getStringExtra("title"));
        back = findViewById(R.id.back);

        dataBase = DataBase.getInstance(this);
        webServices = new WebServices();
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen only. No state is saved, because the view is read-only.
                Specific_Quiz_History_detail_Activity.this.finish();
            }
        });

        // Quiz data is looked up by the logged-in user's id and the "material_id" extra.
        String resp = dataBase.getQuizData(WebServices.mLoginUtility.getUser_id(), getIntent().getStringExtra("material_id"));

        // Replaces the shared WebServices.questionUtility, so other screens reading it will see
        // this quiz afterwards.
        WebServices.questionUtility = new WebServices().parseQuestionData(resp);

        // list now refers to the parsed question list, and the answer flags below are written into
        // those same objects.
        list = WebServices.questionUtility.getData_utils();


        // Mark the options the user picked in the selected history entry
        for (int i = 0; i < SpecificHistoryActivity.list.get(getIntent().getIntExtra("pos", 0)).getmQuestionResponseArraylist().size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (SpecificHistoryActivity.list.get(getIntent().getIntExtra("pos", 0)).getmQuestionResponseArraylist().get(i).getQuestion_bank_id().equalsIgnoreCase(list.get(j).getQuestion_bank_id())) {
                    list.get(j).setUser_ans(SpecificHistoryActivity.list.get(getIntent().getIntExtra("pos", 0)).getmQuestionResponseArraylist().get(i).getAnswer_key());
                    if (list.get(j).getUser_ans().equalsIgnoreCase("1")) {
                        list.get(j).setOpt1clicked(1);
                    } else if (list.get(j).getUser_ans().equalsIgnoreCase("2")) {
                        list.get(j).setOpt2clicked(1);
                    } else if (list.get(j).getUser_ans().equalsIgnoreCase("3")) {
                        list.get(j).setOpt3clicked(1);
                    } else if (list.get(j).getUser_ans().equalsIgnoreCase("4")) {
                        list.get(j).setOpt4clicked(1);
                    }
                }
            }
        }


        addViews(list);
    }


    /**
     * Looks up each row's views once. The info images are always hidden in this screen.
     */
    class MyHolder {
        TextView question_no_txt;
        TextView tvquestion_description;
        ImageView ques_img;
        TextView tvoption1;
        TextView tvoption2;
        TextView tvoption3;
        TextView tvoption4;
        TextView l3;
        TextView l4;
        TextView answer_type;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        ImageView img4;
        ImageView opt_img1;
        ImageView opt_img2;
        ImageView opt_img3;
        ImageView opt_img4;
        RelativeLayout rl1, rl2, rl3, rl4;

        public MyHolder(View view) {
            question_no_txt = view.findViewById(R.id.question_no_txt);
            tvquestion_description = view.findViewById(R.id.question_description);
            ques_img = view.findViewById(R.id.question_img);
            tvoption1 = view.findViewById(R.id.option1);
            tvoption2 = view.findViewById(R.id.option2);
            tvoption3 = view.findViewById(R.id.option3);
            tvoption4 = view.findViewById(R.id.option4);
            l3 = view.findViewById(R.id.l3);
            l4 = view.findViewById(R.id.l4);
            answer_type = view.findViewById(R.id.answer_type);
            opt_img1 = view.findViewById(R.id.option_img1);
            opt_img2 = view.findViewById(R.id.option_img2);
            opt_img3 = view.findViewById(R.id.option_img3);
            opt_img4 = view.findViewById(R.id.option_img4);
            rl1 = view.findViewById(R.id.rl1);
            rl2 = view.findViewById(R.id.rl2);
            rl3 = view.findViewById(R.id.rl3);
            rl4 = view.findViewById(R.id.rl4);
            img1 = view.findViewById(R.id.info_img1);
            img2 = view.findViewById(R.id.info_img2);
            img3 = view.findViewById(R.id.info_img3);
            img4 = view.findViewById(R.id.info_img4);
            // The info icons never appear in history rows.
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
            img4.setVisibility(View.GONE);

        }
    }

    /**
     * Clears the container first, so a second call rebuilds the rows instead of appending
     * duplicates.
     */
    private void addViews(ArrayList<Data_util> data_utils) {
        allview_ll.removeAllViews();
        for (int i = 0; i < data_utils.size(); i++) {
            // Inflating with a null parent drops the row root's own layout params. addView then
            // applies the container's default params.
            View v = mInflater.inflate(R.layout.specific_quiz_history_row, null);
            MyHolder myHolder = new MyHolder(v);
            show(myHolder, i);
            allview_ll.addView(v);
        }

    }

    /**
     * Reads the list field, not the list handed to addViews, so i must be a valid index into that
     * field. addViews is only ever called with it.
     */
    private void show(MyHolder myHolder, final int i) {

        // Rows are freshly inflated, and option 3 or 4 may skip setText when hidden, so the texts
        // are blanked first.
        myHolder.tvoption1.setText("");
        myHolder.tvoption2.setText("");
        myHolder.tvoption3.setText("");
        myHolder.tvoption4.setText("");
        // The question number is one-based, so i = 0 shows "Q1. ".
        myHolder.question_no_txt.setText("Q" + (i + 1) + ". ");
        // When is_question_image is anything but "0", question_description holds Base64 image data
        // rather than HTML text.
        if (list.get(i).getIs_question_image().equalsIgnoreCase("0")) {
            myHolder.tvquestion_description.setVisibility(View.VISIBLE);
            myHolder.tvquestion_description.setText(Html.fromHtml(list.get(i).getQuestion_description()));
            myHolder.ques_img.setVisibility(View.GONE);
        } else {
            myHolder.tvquestion_description.setVisibility(View.GONE);
            myHolder.ques_img.setVisibility(View.VISIBLE);
            byte[] imageBytes = Base64.decode(list.get(i).getQuestion_description(), Base64.DEFAULT);
            // Base64.decode throws on malformed input. decodeByteArray returns null when the bytes
            // are not a decodable image, and setImageBitmap(null) then leaves the view empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            myHolder.ques_img.setImageBitmap(bitmap);
        }

        // An option is treated as text when its image flag is the literal string "null" or "0".
        // Any other value means the option field holds Base64 image bytes.
        if ("null".equalsIgnoreCase(list.get(i).getIs_option1_image())||list.get(i).getIs_option1_image().equalsIgnoreCase("0")) {
            myHolder.tvoption1.setText("A.  " + android.text.Html.fromHtml(list.get(i).getOption1()));
            myHolder.opt_img1.setVisibility(View.GONE);
            myHolder.tvoption1.setVisibility(View.VISIBLE);
        } else {
            myHolder.tvoption1.setVisibility(View.GONE);
            myHolder.opt_img1.setVisibility(View.VISIBLE);
            byte[] imageBytes = Base64.decode(list.get(i).getOption1(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            myHolder.opt_img1.setImageBitmap(bitmap);
        }

        if ("null".equalsIgnoreCase(list.get(i).getIs_option2_image())||list.get(i).getIs_option2_image().equalsIgnoreCase("0")) {
            myHolder.tvoption2.setText("B.  " + android.text.Html.fromHtml(list.get(i).getOption2()));
            myHolder.opt_img2.setVisibility(View.GONE);
            myHolder.tvoption2.setVisibility(View.VISIBLE);
        } else {
            myHolder.tvoption2.setVisibility(View.GONE);
            myHolder.opt_img2.setVisibility(View.VISIBLE);
            byte[] imageBytes = Base64.decode(list.get(i).getOption2(), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            myHolder.opt_img2.setImageBitmap(bitmap);
        }


        // An empty option3 hides both its text and image views and l3 as well. The same applies to
        // option4 below. Options 1 and 2 are always shown.
        if (!list.get(i).getOption3().equalsIgnoreCase("")) {
            if ("null".equalsIgnoreCase(list.get(i).getIs_option3_image())||list.get(i).getIs_option3_image().equalsIgnoreCase("0")) {
                myHolder.tvoption3.setText("C.  " + android.text.Html.fromHtml(list.get(i).getOption3()));
                myHolder.opt_img3.setVisibility(View.GONE);
                myHolder.tvoption3.setVisibility(View.VISIBLE);
            } else {
                myHolder.tvoption3.setVisibility(View.GONE);
                byte[] imageBytes = Base64.decode(list.get(i).getOption3(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                myHolder.opt_img3.setImageBitmap(bitmap);
                myHolder.opt_img3.setVisibility(View.VISIBLE);
            }
        } else {
            myHolder.tvoption3.setVisibility(View.GONE);
            myHolder.opt_img3.setVisibility(View.GONE);
            myHolder.l3.setVisibility(View.GONE);
        }

        if (!list.get(i).getOption4().equalsIgnoreCase("")) {
            if ("null".equalsIgnoreCase(list.get(i).getIs_option4_image())||list.get(i).getIs_option4_image().equalsIgnoreCase("0")) {
                myHolder.tvoption4.setText("D.  " + android.text.Html.fromHtml(list.get(i).getOption4()));
                myHolder.opt_img4.setVisibility(View.GONE);
                myHolder.tvoption4.setVisibility(View.VISIBLE);
            } else {
                myHolder.tvoption4.setVisibility(View.GONE);
                myHolder.opt_img4.setVisibility(View.VISIBLE);
                byte[] imageBytes = Base64.decode(list.get(i).getOption4(), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                myHolder.opt_img4.setImageBitmap(bitmap);
            }
        } else {
            myHolder.opt_img4.setVisibility(View.GONE);
            myHolder.tvoption4.setVisibility(View.GONE);
            myHolder.l4.setVisibility(View.GONE);
        }


        String getcorrect = list.get(i).getCorrect_option();

        boolean right = true;

        // right starts true and changes only for a real answer (not empty, "null" or "0"). For
        // example, correct "2" and answer "3" give false, while a skipped question keeps true.
        if (!list.get(i).getUser_ans().equalsIgnoreCase("") && !list.get(i).getUser_ans().equalsIgnoreCase("null") && !list.get(i).getUser_ans().equalsIgnoreCase("0")) {
            if (getcorrect.equalsIgnoreCase(list.get(i).getUser_ans())) {
                right = true;
            } else {
                right = false;
            }
        }


        // The same three values, empty, "null" and "0", mark a question as skipped. This must stay
        // in step with the check above.
        if (list.get(i).getUser_ans().equalsIgnoreCase("") || list.get(i).getUser_ans().equalsIgnoreCase("null") || list.get(i).getUser_ans().equalsIgnoreCase("0")) {
            myHolder.answer_type.setText("Skiped Question");
            myHolder.answer_type.setTextColor(Color.GRAY);
        } else {
            if (right == true) {
                myHolder.answer_type.setText("Correct Answer");
                myHolder.answer_type.setTextColor(Color.GREEN);
            } else {
                myHolder.answer_type.setText("Wrong Answer");
                myHolder.answer_type.setTextColor(Color.RED);
            }
        }

        // isSkiped follows the clicked flags, not user_ans. An answer key outside 1 to 4 is
        // labelled "Wrong Answer" yet still gets the skipped highlighting below.
        boolean isSkiped = false;

        // First pass. The chosen option is painted green whether or not it is correct, and the
        // wrong-answer block below repaints it red. Text options are styled on their TextView,
        // image options on the rl container. When several flags are set, only the lowest-numbered
        // option is handled.
        if (list.get(i).getOpt1clicked() == 1) {

            if ("null".equalsIgnoreCase(list.get(i).getIs_option1_image())||list.get(i).getIs_option1_image().equalsIgnoreCase("0")) {
                myHolder.tvoption1.setBackgroundResource(R.drawable.dashboard_border_green);
                myHolder.tvoption2.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.tvoption3.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.tvoption4.setBackgroundResource(R.drawable.dashboard_border_white);

                myHolder.tvoption1.setVisibility(View.VISIBLE);

                myHolder.tvoption1.setTextColor(Color.WHITE);
                myHolder.tvoption2.setTextColor(Color.BLACK);
                myHolder.tvoption3.setTextColor(Color.BLACK);
                myHolder.tvoption4.setTextColor(Color.BLACK);

            } else {
                myHolder.rl1.setBackgroundResource(R.drawable.dashboard_border_green);
                myHolder.rl2.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.rl3.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.rl4.setBackgroundResource(R.drawable.dashboard_border_white);

                // For an image option the text view stays hidden, so only the image and its
                // container border show.
                myHolder.tvoption1.setVisibility(View.GONE);
            }

        } else if (list.get(i).getOpt2clicked() == 1) {

            if ("null".equalsIgnoreCase(list.get(i).getIs_option2_image())||list.get(i).getIs_option2_image().equalsIgnoreCase("0")) {
                myHolder.tvoption1.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.tvoption2.setBackgroundResource(R.drawable.dashboard_border_green);
                myHolder.tvoption3.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.tvoption4.setBackgroundResource(R.drawable.dashboard_border_white);

                myHolder.tvoption2.setVisibility(View.VISIBLE);

                myHolder.tvoption1.setTextColor(Color.BLACK);
                myHolder.tvoption2.setTextColor(Color.WHITE);
                myHolder.tvoption3.setTextColor(Color.BLACK);
                myHolder.tvoption4.setTextColor(Color.BLACK);

            } else {
                myHolder.rl1.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.rl2.setBackgroundResource(R.drawable.dashboard_border_green);
                myHolder.rl3.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.rl4.setBackgroundResource(R.drawable.dashboard_border_white);

                myHolder.tvoption2.setVisibility(View.GONE);
            }
        } else if (list.get(i).getOpt3clicked() == 1) {

            if ("null".equalsIgnoreCase(list.get(i).getIs_option3_image())||list.get(i).getIs_option3_image().equalsIgnoreCase("0")) {
                myHolder.tvoption1.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.tvoption2.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.tvoption3.setBackgroundResource(R.drawable.dashboard_border_green);
                myHolder.tvoption4.setBackgroundResource(R.drawable.dashboard_border_white);

                myHolder.tvoption3.setVisibility(View.VISIBLE);
                myHolder.tvoption1.setTextColor(Color.BLACK);
                myHolder.tvoption2.setTextColor(Color.BLACK);
                myHolder.tvoption3.setTextColor(Color.WHITE);
                myHolder.tvoption4.setTextColor(Color.BLACK);

            } else {
                myHolder.rl1.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.rl2.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.rl3.setBackgroundResource(R.drawable.dashboard_border_green);
                myHolder.rl4.setBackgroundResource(R.drawable.dashboard_border_white);

                myHolder.tvoption3.setVisibility(View.GONE);
            }
        } else if (list.get(i).getOpt4clicked() == 1) {


            if ("null".equalsIgnoreCase(list.get(i).getIs_option4_image())||list.get(i).getIs_option4_image().equalsIgnoreCase("0")) {
                myHolder.tvoption1.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.tvoption2.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.tvoption3.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.tvoption4.setBackgroundResource(R.drawable.dashboard_border_green);

                myHolder.tvoption4.setVisibility(View.VISIBLE);

                myHolder.tvoption1.setTextColor(Color.BLACK);
                myHolder.tvoption2.setTextColor(Color.BLACK);
                myHolder.tvoption3.setTextColor(Color.BLACK);
                myHolder.tvoption4.setTextColor(Color.WHITE);

            } else {
                myHolder.rl1.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.rl2.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.rl3.setBackgroundResource(R.drawable.dashboard_border_white);
                myHolder.rl4.setBackgroundResource(R.drawable.dashboard_border_green);

                myHolder.tvoption4.setVisibility(View.GONE);
            }

        } else {
            isSkiped = true;
        }


        // Wrong answer: mark the chosen option red and the correct one green
        if (right == false) {

            if (list.get(i).getOpt1clicked() == 1) {

                if ("null".equalsIgnoreCase(list.get(i).getIs_option1_image())||list.get(i).getIs_option1_image().equalsIgnoreCase("0")) {
                    myHolder.tvoption1.setBackgroundResource(R.drawable.dashboard_border_red);
                    myHolder.tvoption2.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.tvoption3.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.tvoption4.setBackgroundResource(R.drawable.dashboard_border_white);

                    myHolder.tvoption1.setVisibility(View.VISIBLE);

                    myHolder.tvoption1.setTextColor(Color.WHITE);
                    myHolder.tvoption2.setTextColor(Color.BLACK);
                    myHolder.tvoption3.setTextColor(Color.BLACK);
                    myHolder.tvoption4.setTextColor(Color.BLACK);
                } else {
                    myHolder.rl1.setBackgroundResource(R.drawable.dashboard_border_red);
                    myHolder.rl2.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.rl3.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.rl4.setBackgroundResource(R.drawable.dashboard_border_white);

                    myHolder.tvoption1.setVisibility(View.GONE);
                }


            } else if (list.get(i).getOpt2clicked() == 1) {

                if ("null".equalsIgnoreCase(list.get(i).getIs_option2_image())||list.get(i).getIs_option2_image().equalsIgnoreCase("0")) {
                    myHolder.tvoption1.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.tvoption2.setBackgroundResource(R.drawable.dashboard_border_red);
                    myHolder.tvoption3.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.tvoption4.setBackgroundResource(R.drawable.dashboard_border_white);

                    myHolder.tvoption2.setVisibility(View.VISIBLE);

                    myHolder.tvoption1.setTextColor(Color.BLACK);
                    myHolder.tvoption2.setTextColor(Color.WHITE);
                    myHolder.tvoption3.setTextColor(Color.BLACK);
                    myHolder.tvoption4.setTextColor(Color.BLACK);
                } else {
                    myHolder.rl1.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.rl2.setBackgroundResource(R.drawable.dashboard_border_red);
                    myHolder.rl3.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.rl4.setBackgroundResource(R.drawable.dashboard_border_white);

                    myHolder.tvoption2.setVisibility(View.GONE);
                }

            } else if (list.get(i).getOpt3clicked() == 1) {

                if ("null".equalsIgnoreCase(list.get(i).getIs_option3_image())||list.get(i).getIs_option3_image().equalsIgnoreCase("0")) {
                    myHolder.tvoption1.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.tvoption2.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.tvoption3.setBackgroundResource(R.drawable.dashboard_border_red);
                    myHolder.tvoption4.setBackgroundResource(R.drawable.dashboard_border_white);

                    myHolder.tvoption3.setVisibility(View.VISIBLE);

                    myHolder.tvoption1.setTextColor(Color.BLACK);
                    myHolder.tvoption2.setTextColor(Color.BLACK);
                    myHolder.tvoption3.setTextColor(Color.WHITE);
                    myHolder.tvoption4.setTextColor(Color.BLACK);

                } else {
                    myHolder.rl1.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.rl2.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.rl3.setBackgroundResource(R.drawable.dashboard_border_red);
                    myHolder.rl4.setBackgroundResource(R.drawable.dashboard_border_white);

                    myHolder.tvoption3.setVisibility(View.GONE);
                }
            } else if (list.get(i).getOpt4clicked() == 1) {

                if ("null".equalsIgnoreCase(list.get(i).getIs_option4_image())||list.get(i).getIs_option4_image().equalsIgnoreCase("0")) {
                    myHolder.tvoption1.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.tvoption2.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.tvoption3.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.tvoption4.setBackgroundResource(R.drawable.dashboard_border_red);

                    myHolder.tvoption4.setVisibility(View.VISIBLE);


                    myHolder.tvoption1.setTextColor(Color.BLACK);
                    myHolder.tvoption2.setTextColor(Color.BLACK);
                    myHolder.tvoption3.setTextColor(Color.BLACK);
                    myHolder.tvoption4.setTextColor(Color.WHITE);
                } else {
                    myHolder.rl1.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.rl2.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.rl3.setBackgroundResource(R.drawable.dashboard_border_white);
                    myHolder.rl4.setBackgroundResource(R.drawable.dashboard_border_red);

                    myHolder.tvoption4.setVisibility(View.GONE);
                }

            }

            // Only the correct option's text colour and border are touched. The other options keep
            // the colours set by the pass above. A correct_option outside "1" to "4" leaves no
            // option green.
            if (getcorrect.equalsIgnoreCase("1")) {

                if ("null".equalsIgnoreCase(list.get(i).getIs_option1_image())||list.get(i).getIs_option1_image().equalsIgnoreCase("0")) {
                    myHolder.tvoption1.setTextColor(Color.WHITE);
                    myHolder.tvoption1.setBackgroundResource(R.drawable.dashboard_border_green);
                } else {
                    // Keeps the text view hidden for an image option, so the green border sits on
                    // the image container alone.
                    myHolder.tvoption1.setVisibility(View.GONE);
                    myHolder.rl1.setBackgroundResource(R.drawable.dashboard_border_green);
                }

            } else if (getcorrect.equalsIgnoreCase("2")) {

                if ("null".equalsIgnoreCase(list.get(i).getIs_option2_image())||list.get(i).getIs_option2_image().equalsIgnoreCase("0")) {
                    myHolder.tvoption2.setTextColor(Color.WHITE);
                    myHolder.tvoption2.setBackgroundResource(R.drawable.dashboard_border_green);
                } else {
                    myHolder.tvoption2.setVisibility(View.GONE);
                    myHolder.rl2.setBackgroundResource(R.drawable.dashboard_border_green);
                }

            } else if (getcorrect.equalsIgnoreCase("3")) {

                if ("null".equalsIgnoreCase(list.get(i).getIs_option3_image())||list.get(i).getIs_option3_image().equalsIgnoreCase("0")) {
                    myHolder.tvoption3.setTextColor(Color.WHITE);
                    myHolder.tvoption3.setBackgroundResource(R.drawable.dashboard_border_green);
                } else {
                    myHolder.tvoption3.setVisibility(View.GONE);
                    myHolder.rl3.setBackgroundResource(R.drawable.dashboard_border_green);
                }

            } else if (getcorrect.equalsIgnoreCase("4")) {

                if ("null".equalsIgnoreCase(list.get(i).getIs_option4_image())||list.get(i).getIs_option4_image().equalsIgnoreCase("0")) {
                    myHolder.tvoption4.setTextColor(Color.WHITE);
                    myHolder.tvoption4.setBackgroundResource(R.drawable.dashboard_border_green);
                } else {
                    myHolder.tvoption4.setVisibility(View.GONE);
                    myHolder.rl4.setBackgroundResource(R.drawable.dashboard_border_green);
                }

            }

        }

        // No option chosen: only highlight the correct one
        if(isSkiped)
        {
            // setBackgroundColor replaces any border drawable on the containers with a plain white
            // fill. The correct option's container is then given the green border again if it is
            // an image.
            myHolder.rl1.setBackgroundColor(Color.WHITE);
            myHolder.rl2.setBackgroundColor(Color.WHITE);
            myHolder.rl3.setBackgroundColor(Color.WHITE);
            myHolder.rl4.setBackgroundColor(Color.WHITE);

            if (getcorrect.equalsIgnoreCase("1")) {

                if ("null".equalsIgnoreCase(list.get(i).getIs_option1_image())||list.get(i).getIs_option1_image().equalsIgnoreCase("0")) {
                    myHolder.tvoption1.setTextColor(Color.WHITE);
                    myHolder.tvoption1.setBackgroundResource(R.drawable.dashboard_border_green);
                } else {
                    myHolder.tvoption1.setVisibility(View.GONE);
                    myHolder.rl1.setBackgroundResource(R.drawable.dashboard_border_green);
                }

            } else if (getcorrect.equalsIgnoreCase("2")) {

                if ("null".equalsIgnoreCase(list.get(i).getIs_option2_image())||list.get(i).getIs_option2_image().equalsIgnoreCase("0")) {
                    myHolder.tvoption2.setTextColor(Color.WHITE);
                    myHolder.tvoption2.setBackgroundResource(R.drawable.dashboard_border_green);
                } else {
                    myHolder.tvoption2.setVisibility(View.GONE);
                    myHolder.rl2.setBackgroundResource(R.drawable.dashboard_border_green);
                }

            } else if (getcorrect.equalsIgnoreCase("3")) {
                if ("null".equalsIgnoreCase(list.get(i).getIs_option3_image())||list.get(i).getIs_option3_image().equalsIgnoreCase("0")) {
                    myHolder.tvoption3.setTextColor(Color.WHITE);
                    myHolder.tvoption3.setBackgroundResource(R.drawable.dashboard_border_green);
                } else {
                    myHolder.tvoption3.setVisibility(View.GONE);
                    myHolder.rl3.setBackgroundResource(R.drawable.dashboard_border_green);
                }

            } else if (getcorrect.equalsIgnoreCase("4")) {

                if ("null".equalsIgnoreCase(list.get(i).getIs_option4_image())||list.get(i).getIs_option4_image().equalsIgnoreCase("0")) {
                    myHolder.tvoption4.setTextColor(Color.WHITE);
                    myHolder.tvoption4.setBackgroundResource(R.drawable.dashboard_border_green);
                } else {
                    myHolder.tvoption4.setVisibility(View.GONE);
                    myHolder.rl4.setBackgroundResource(R.drawable.dashboard_border_green);
                }

            }
        }

    }//end of show()

}
