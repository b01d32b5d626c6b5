/*
 * Shows a list of learning materials as RecyclerView rows, grouped under module headings, and
 * reacts to taps on those rows. The constructor first marks the first item of each run of
 * same-module items, and binding then shows the module heading only on those items.
 * onBindViewHolder resets each recycled row, then sets progress, completion icon and badge colour
 * by material type and completion state; private helpers fill in the image, description,
 * ask-the-expert link, SCORM status and download icon. The ViewHolder handles taps: the ask link
 * opens a web screen, an empty star posts an add-favourite request in the background and redraws
 * the row, and any other tap opens the material unless its course order blocks it. State is shared
 * through static members of WebServices (login, favourites, completion lookups) and
 * MainActivity.ASSIGNEDCOURSEID, which is set just before a material is opened.
 */
package com.rennobex.NewCode.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rennobex.NewCode.servercalls.DownloadFile;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.MainActivity;
import com.rennobex.home.OnlineLinkKMSActivity;
import com.rennobex.mixpanalManager.MixPanelManager;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.FlowingCourseUtils;
import com.rennobex.utility.MeterialUtility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The adapter keeps a reference to the list it is given and writes module-heading markers into
 * those items, so the caller's objects change too; the row count and every lookup by position read
 * this same list.
 */
public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ViewHolder> {

    private ArrayList<MeterialUtility> meterialUtilityArrayList;
    private DataBase mDatabase;
    private WebServices webServices;
    /**
     * Scratch value used only by setModuleUniqueName to remember the module of the previous item;
     * it starts empty and ends holding the last module name seen.
     */
    private String moduleName = "";
    /**
     * May be null when constructed; onCreateViewHolder then takes the parent's context. The
     * ask-the-expert tap casts it to Activity, so the adapter needs an Activity context for that
     * tap to work.
     */
    private Context mContext;

    public ModuleAdapter(Context mContext, ArrayList<MeterialUtility> meterialUtilityArrayList) {

        this.meterialUtilityArrayList = meterialUtilityArrayList;
        this.mContext = mContext;
        mDatabase = DataBase.getInstance(mContext);
        webServices = new WebServices();

        // Mark the first material of each module so the module name is shown above it
        setModuleUniqueName();
    }


    /**
     * Walks the list once and gives an item a heading name when its module differs, ignoring case,
     * from the item before it. For modules Intro, Intro, Basics, basics, only items 0 and 2 are
     * marked, because "basics" matches "Basics". Modules that come back later are marked again, so
     * Intro, Basics, Intro marks all three. Items it does not mark keep whatever heading name they
     * already had. An empty list leaves everything unchanged.
     */
    private void setModuleUniqueName() {
        int size = meterialUtilityArrayList.size();
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                moduleName = meterialUtilityArrayList.get(i).getModule_name();
                meterialUtilityArrayList.get(i).setUnique_module_name(moduleName);
            } else {
                if (!moduleName.equalsIgnoreCase(meterialUtilityArrayList.get(i).getModule_name())) {
                    moduleName = meterialUtilityArrayList.get(i).getModule_name();
                    meterialUtilityArrayList.get(i).setUnique_module_name(moduleName);
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Falls back to the parent view's context when the adapter was built without one, so the
        // inflation below and later resource lookups have a context.
        if (mContext == null) {
            mContext = parent.getContext();
        }

        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the layout params are resolved.
        View v = LayoutInflater.from(mContext).inflate(R.layout.content_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        if (holder == null) {
            return;
        }

        // A holder without a valid position only gets its badge text reset, and nothing is read
        // from the list.
        if (position == RecyclerView.NO_POSITION) {
            holder.tvMatnum.setText(0 + "");
            return;
        }

        // The flow container is hidden on every bind and never shown again by this adapter.
        holder.mFlowLL.setVisibility(View.GONE);
        MeterialUtility meterialUtility = meterialUtilityArrayList.get(position);

        // The row's number badge background must be a GradientDrawable, or this cast throws. Every
        // branch below sets its colour, so a recycled row never keeps the previous item's colour;
        // mutate keeps the colour to this row, as the rows share the drawable's state.
        GradientDrawable drawable = (GradientDrawable) holder.tvMatnum.getBackground().mutate();
        // A null item skips all the per-item work below; only the badge text at the end of the
        // method is set.
        if (meterialUtility != null) {

            // Only items marked by setModuleUniqueName have a heading name, so the heading appears
            // once at the start of each module run and is hidden on every other row.
            if (!TextUtils.isEmpty(meterialUtility.getUnique_module_name())) {
                holder.moduleTxtView.setVisibility(View.VISIBLE);
                holder.moduleTxtView.setText(meterialUtility.getUnique_module_name());
            } else {
                holder.moduleTxtView.setVisibility(View.GONE);
            }

            // These visibilities are reset on every bind because rows are recycled: the quiz
            // branch hides the progress bar and the download logic hides its icon, and without
            // this reset a later non-quiz item in the same row would stay hidden.
            holder.moduleIdicator.setVisibility(View.GONE);
            holder.moreTextView.setVisibility(View.GONE);
            holder.progressLL.setVisibility(View.VISIBLE);
            holder.ivDownload.setVisibility(View.VISIBLE);
            holder.tvCompletedTime.setVisibility(View.VISIBLE);
            holder.ivFavourite.setVisibility(View.VISIBLE);
            holder.vConDiv1.setVisibility(View.VISIBLE);
            holder.ivPoints.setVisibility(View.VISIBLE);
            holder.ivIsComplete.setVisibility(View.VISIBLE);
            holder.pBMaterial.setVisibility(View.VISIBLE);

            holder.tvName.setText(meterialUtility.getTitle());

            if (WebServices.isFavouritesMaterial(meterialUtility.getMaterial_id())) {
                holder.ivFavourite.setImageResource(R.drawable.favorite_done);
            } else {
                holder.ivFavourite.setImageResource(R.drawable.favorite_not);
            }

            // The progress text colour is reset to black because only the quiz branch sets it to
            // green or red, and a recycled row would otherwise keep that colour.
            holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.black));

            // Videos use their stored percentage when it is not exactly "0"; it must be a
            // whole-number string for Integer.parseInt. For "45" the bar is set to 45, the text
            // reads "45%" and the row counts as seen.
            if (meterialUtility.getMaterial_type().equalsIgnoreCase("video")) {

                if (!meterialUtility.getComplete_per().equals("0")) {
                    holder.pBMaterial.setProgress(Integer.parseInt(meterialUtility.getComplete_per()));
                    holder.tvProgress.setText(meterialUtility.getComplete_per() + "%");
                    holder.ivIsComplete.setImageResource(R.drawable.seen);

                    drawable.setColor(mContext.getResources().getColor(R.color.button_color));
                    holder.tvMatnum.setTextColor(mContext.getResources().getColor(R.color.white_text));

                } else {
                    // At 0 percent, a video that is not offline-available counts as fully watched
                    // when it is seen or listed as completed, and then shows 100%. An
                    // offline-available video at 0 percent always shows 0%.
                    if (meterialUtility.getIs_offline_available().equalsIgnoreCase("no")) {

                        if (meterialUtility.isSeen() || WebServices.isCompletedMaterials(meterialUtility)) {
                            holder.pBMaterial.setProgress(100);
                            holder.tvProgress.setText("100%");
                            holder.ivIsComplete.setImageResource(R.drawable.seen);
                            drawable.setColor(mContext.getResources().getColor(R.color.button_color));
                            holder.tvMatnum.setTextColor(mContext.getResources().getColor(R.color.white_text));
                        } else {
                            holder.pBMaterial.setProgress(0);
                            holder.tvProgress.setText("0%");
                            holder.ivIsComplete.setImageResource(R.drawable.not_seen);
                            holder.tvMatnum.setTextColor(mContext.getResources().getColor(R.color.hint_text_color));
                            drawable.setColor(mContext.getResources().getColor(R.color.underline_gray));
                        }
                    } else {
                        holder.pBMaterial.setProgress(0);
                        holder.tvProgress.setText("0%");
                        holder.ivIsComplete.setImageResource(R.drawable.not_seen);
                        holder.tvMatnum.setTextColor(mContext.getResources().getColor(R.color.hint_text_color));
                        drawable.setColor(mContext.getResources().getColor(R.color.underline_gray));
                    }
                }

            } else if (meterialUtility.getMaterial_type().equalsIgnoreCase("quiz")) {
                // Quizzes show no progress bar; the text under the row reports the result instead.
                holder.pBMaterial.setVisibility(View.GONE);

                // A finished quiz is drawn as seen, and it reads "Completed" in green only when
                // complete_per is exactly "100"; a value such as "80" reads "Incomplete" in red.
                if (meterialUtility.getIsComplete().equalsIgnoreCase("true")) {
                    holder.ivIsComplete.setImageResource(R.drawable.seen);
                    drawable.setColor(mContext.getResources().getColor(R.color.button_color));
                    holder.tvMatnum.setTextColor(mContext.getResources().getColor(R.color.white_text));

                    if (!TextUtils.isEmpty(meterialUtility.getComplete_per()) && meterialUtility.getComplete_per().equalsIgnoreCase("100")) {
                        holder.tvProgress.setText("Completed");
                        holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                    } else {
                        holder.tvProgress.setText("Incomplete");
                        holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                    }

                } else {
                    holder.ivIsComplete.setImageResource(R.drawable.not_seen);
                    holder.tvMatnum.setTextColor(mContext.getResources().getColor(R.color.hint_text_color));
                    drawable.setColor(mContext.getResources().getColor(R.color.underline_gray));

                    // An unfinished quiz shows no progress text; the red colour set here only
                    // matters once text is added.
                    holder.tvProgress.setText("");
                    holder.tvProgress.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                }

            } else {
                // All other types only show 0% or 100%: they count as done when seen locally or
                // when WebServices lists them as completed.
                if (meterialUtility.isSeen() || WebServices.isCompletedMaterials(meterialUtility)) {
                    holder.pBMaterial.setProgress(100);
                    holder.tvProgress.setText("100%");
                    holder.ivIsComplete.setImageResource(R.drawable.seen);
                    drawable.setColor(mContext.getResources().getColor(R.color.button_color));
                    holder.tvMatnum.setTextColor(mContext.getResources().getColor(R.color.white_text));
                } else {
                    holder.pBMaterial.setProgress(0);
                    holder.tvProgress.setText("0%");
                    holder.ivIsComplete.setImageResource(R.drawable.not_seen);
                    holder.tvMatnum.setTextColor(mContext.getResources().getColor(R.color.hint_text_color));
                    drawable.setColor(mContext.getResources().getColor(R.color.underline_gray));
                }
            }

            // Set material Image From URL
            setMaterialImage(meterialUtility, holder.ivMaterial);

            // Show Ask the Expert if it is enabled for the material
            isVisibleAskExpert(meterialUtility, holder.llAsk);

            // Set Material Description
            setDescription(meterialUtility, holder.tvDesc);

            // The rating shown is a fixed 4.3 for every item; it fills both the text and the
            // rating bar below.
            float rating = 4.3f;
            holder.tvRating.setText(rating + "");

            // Runs before complete_by is read below, as the due date is taken from the item right
            // after this call.
            WebServices.getCompletedDate(meterialUtility);
            if (!TextUtils.isEmpty(meterialUtility.getComplete_by())) {
                holder.tvCompletedTime.setVisibility(View.VISIBLE);
                // A due date starting with "0000" keeps the view visible but sets no text on it.
                if (!meterialUtility.getComplete_by().startsWith("0000")) {
                    holder.tvCompletedTime.setText("Complete by : " + meterialUtility.getComplete_by());
                }
            } else {
                holder.tvCompletedTime.setVisibility(View.GONE);
            }
            holder.ratingBar.setRating(rating);
            // A step size of 0.1 lets the bar show fractional values such as 4.3 instead of
            // rounding to half stars.
            holder.ratingBar.setStepSize(0.1f);

            // Only offline-available items get a download icon, filled when checkDownloadStatus
            // finds local data. IMAGE, TINCAN-SCROM, LINK and FLASH items then hide it again,
            // whatever their download state.
            if (meterialUtility.getIs_offline_available().equalsIgnoreCase("yes")) {
                holder.ivDownload.setVisibility(View.VISIBLE);

                if (checkDownloadStatus(meterialUtility)) {
                    holder.ivDownload.setImageResource(R.drawable.download_done);
                } else {
                    holder.ivDownload.setImageResource(R.drawable.not_download);
                }

                if (meterialUtility.getMaterial_type().equalsIgnoreCase("IMAGE") ||
                        meterialUtility.getMaterial_type().equalsIgnoreCase("TINCAN-SCROM") ||
                        meterialUtility.getMaterial_type().equalsIgnoreCase("LINK") ||
                        meterialUtility.getMaterial_type().equalsIgnoreCase("FLASH")) {
                    holder.ivDownload.setVisibility(View.GONE);
                } else {
                    holder.ivDownload.setVisibility(View.VISIBLE);
                }

            } else {
                holder.ivDownload.setVisibility(View.GONE);
            }
            // Update FLASH (SCORM)
            if (meterialUtility.getMaterial_type().equalsIgnoreCase("Flash")) {
                updateFlashStatus(meterialUtility, holder.tvStatus);
            } else {
                holder.tvStatus.setText("");
            }
        }
        // The badge text is set to 0 on every bind, for null items too.
        holder.tvMatnum.setText(0 + "");

    }

    /**
     * An empty or null description hides the view; otherwise the text is parsed as HTML, so tags
     * such as bold render as styled text.
     */
    private void setDescription(MeterialUtility utility, TextView tvDesc) {
        if (!TextUtils.isEmpty(utility.getDescription())) {
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(Html.fromHtml(utility.getDescription()));
        } else {
            tvDesc.setVisibility(View.GONE);
        }
    }

    /**
     * The ask-the-expert link is shown only when the flag equals "yes", ignoring case; null, empty
     * or any other value hides it.
     */
    private void isVisibleAskExpert(MeterialUtility utility, LinearLayout llAsk) {
        if (!TextUtils.isEmpty(utility.getIs_ask_the_expert()) && utility.getIs_ask_the_expert().equalsIgnoreCase("yes")) {
            llAsk.setVisibility(View.VISIBLE);
        } else {
            llAsk.setVisibility(View.GONE);
        }
    }

    /**
     * The status is matched after upper-casing, so "passed" and "Passed" both turn green. PASSED
     * and COMPLETED are green, FAILED is red, and any other or empty status is orange; the raw
     * status string is then shown as the text.
     */
    private void updateFlashStatus(MeterialUtility meterialUtility, TextView tvStatus) {
        if (meterialUtility.getMaterial_type().equalsIgnoreCase("flash")) {
            if (!TextUtils.isEmpty(meterialUtility.getScorm_status())) {
                switch (meterialUtility.getScorm_status().toUpperCase()) {
                    case "PASSED":
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                        break;

                    case "FAILED":
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red_text));
                        break;

                    case "COMPLETED":
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_text));
                        break;

                    default:
                        tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.orange_text));
                        break;

                }
            } else {
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.orange_text));
            }
            tvStatus.setText(meterialUtility.getScorm_status());
        } else {
            tvStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Decides the download icon by material type. Quizzes, surveys and flashcards are looked up in
     * the local database for the logged-in user; video, audio, PDF, Flash and content items count
     * as downloaded when a file named by the material id exists in the hidden folder under the
     * app's external files directory. FULL TEXT, LINK and any unlisted type always return false.
     */
    private boolean checkDownloadStatus(MeterialUtility meterialUtility) {
        boolean isDownloaded = false;

        switch (meterialUtility.getMaterial_type().toUpperCase()) {
            case "QUIZ":
                isDownloaded = mDatabase.isOfflineDataAvailable(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), "MyQuiz");
                break;

            case "SURVEY":
                isDownloaded = mDatabase.isOfflineSurveyDataAvailable(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), "MySurvey");
                break;

            case "FULL TEXT":
                break;

            case "VIDEO":
                // Videos are looked for first as the id with an ".mp4" suffix and then as the bare
                // id, so for id 123 the check tries "123.mp4" and then "123".
                File file = new File(mContext.getExternalFilesDir(null) + "/.M_Drona/" + meterialUtility.getMaterial_id() + ".mp4");

                if (file != null && file.exists()) {
                    isDownloaded = true;
                }

                if (!isDownloaded) {
                    File file1 = new File(mContext.getExternalFilesDir(null) + "/.M_Drona/" + meterialUtility.getMaterial_id());

                    if (file1 != null && file1.exists()) {
                        isDownloaded = true;
                    }
                }
                break;

            case "AUDIO":
            case "PDF":
            case "FLASH":
            case "CONTENT":
                File fileDownload = new File(mContext.getExternalFilesDir(null) + "/.M_Drona/" + meterialUtility.getMaterial_id());

                if (fileDownload != null && fileDownload.exists()) {
                    isDownloaded = true;
                }
                break;

            case "LINK":
                break;

            case "FLASHCARD":
                isDownloaded = mDatabase.isOfflineDataAvailable(WebServices.mLoginUtility.getUser_id(), meterialUtility.getMaterial_id(), "MyFlashCard");
                break;
        }

        return isDownloaded;
    }

    /**
     * Each known type has its own drawable, which serves as the placeholder while Picasso loads
     * the URL, as the image when loading fails, and as the direct image when the URL is empty.
     * Types are matched after upper-casing; IMAGE and any unknown type use the launcher icon. Both
     * SCORM spellings share the same drawable.
     */
    private void setMaterialImage(MeterialUtility meterialUtility, ImageView ivMaterial) {
        // Set Material Image From URL
        switch (meterialUtility.getMaterial_type().toUpperCase()) {
            case "QUIZ":
                if (!TextUtils.isEmpty(meterialUtility.getMat_url())) {
                    Picasso.with(mContext).load(meterialUtility.getMat_url()).placeholder(R.drawable.quiz).error(R.drawable.quiz).into(ivMaterial);
                } else {
                    ivMaterial.setImageResource(R.drawable.quiz);
                }
                break;

            case "FULL TEXT":
                if (!TextUtils.isEmpty(meterialUtility.getMat_url())) {
                    Picasso.with(mContext).load(meterialUtility.getMat_url()).placeholder(R.drawable.epub).error(R.drawable.epub).into(ivMaterial);
                } else {
                    ivMaterial.setImageResource(R.drawable.epub);
                }
                break;

            case "VIDEO":
                if (!TextUtils.isEmpty(meterialUtility.getMat_url())) {
                    Picasso.with(mContext).load(meterialUtility.getMat_url()).placeholder(R.drawable.video).error(R.drawable.video).into(ivMaterial);
                } else {
                    ivMaterial.setImageResource(R.drawable.video);
                }
                break;

            case "AUDIO":
                if (!TextUtils.isEmpty(meterialUtility.getMat_url())) {
                    Picasso.with(mContext).load(meterialUtility.getMat_url()).placeholder(R.drawable.audio).error(R.drawable.audio).into(ivMaterial);
                } else {
                    ivMaterial.setImageResource(R.drawable.audio);
                }
                break;

            case "LINK":
                if (!TextUtils.isEmpty(meterialUtility.getMat_url())) {
                    Picasso.with(mContext).load(meterialUtility.getMat_url()).placeholder(R.drawable.link).error(R.drawable.link).into(ivMaterial);
                } else {
                    ivMaterial.setImageResource(R.drawable.link);
                }
                break;

            case "PDF":
                if (!TextUtils.isEmpty(meterialUtility.getMat_url())) {
                    Picasso.with(mContext).load(meterialUtility.getMat_url()).placeholder(R.drawable.pdf).error(R.drawable.pdf).into(ivMaterial);
                } else {
                    ivMaterial.setImageResource(R.drawable.pdf);
                }
                break;

            case "FLASH":
            case "TINCAN-SCROM":
            case "TINCAN-SCORM":
                if (!TextUtils.isEmpty(meterialUtility.getMat_url())) {
                    Picasso.with(mContext).load(meterialUtility.getMat_url()).placeholder(R.drawable.scorm).error(R.drawable.scorm).into(ivMaterial);
                } else {
                    ivMaterial.setImageResource(R.drawable.scorm);
                }

                break;
            case "SURVEY":
                if (!TextUtils.isEmpty(meterialUtility.getMat_url())) {
                    Picasso.with(mContext).load(meterialUtility.getMat_url()).placeholder(R.drawable.survey).error(R.drawable.survey).into(ivMaterial);
                } else {
                    ivMaterial.setImageResource(R.drawable.survey);
                }
                break;

            case "FLASHCARD":
                if (!TextUtils.isEmpty(meterialUtility.getMat_url())) {
                    Picasso.with(mContext).load(meterialUtility.getMat_url()).placeholder(R.drawable.flashcard).error(R.drawable.flashcard).into(ivMaterial);
                } else {
                    ivMaterial.setImageResource(R.drawable.flashcard);
                }
                break;

            case "CONTENT":
                if (!TextUtils.isEmpty(meterialUtility.getMat_url())) {
                    Picasso.with(mContext).load(meterialUtility.getMat_url()).placeholder(R.drawable.content).error(R.drawable.content).into(ivMaterial);
                } else {
                    ivMaterial.setImageResource(R.drawable.content);
                }
                break;

            case "IMAGE":
                if (!TextUtils.isEmpty(meterialUtility.getMat_url())) {
                    Picasso.with(mContext).load(meterialUtility.getMat_url()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(ivMaterial);
                } else {
                    ivMaterial.setImageResource(R.mipmap.ic_launcher);
                }
                break;

            default:
                if (!TextUtils.isEmpty(meterialUtility.getMat_url())) {
                    Picasso.with(mContext).load(meterialUtility.getMat_url()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(ivMaterial);
                } else {
                    ivMaterial.setImageResource(R.mipmap.ic_launcher);
                }
                break;

        }
    }

    @Override
    public int getItemCount() {
        // One row per item in the shared list, headings included, since a heading is drawn inside
        // its item's row and is not a row of its own.
        return meterialUtilityArrayList.size();
    }

    /**
     * Inner, non-static class so that click handling can read the adapter's list, context and web
     * service object directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvName, tvProgress;
        private TextView tvRating;
        private TextView tvNoOfLikes;
        private TextView tvCompletedTime;
        private TextView tvStatus, tvMatnum;
        private TextView moduleTxtView;
        private RatingBar ratingBar;
        private TextView moreTextView;
        private ImageView ivIsComplete,
                ivMaterial,
                ivFavourite,
                ivDownload,
                ivPoints;
        private View moduleIdicator;
        private View vConDiv2, vConDiv1;
        private ProgressBar pBMaterial;
        private LinearLayout llAsk;
        private LinearLayout progressLL;
        private LinearLayout mFlowLL;
        private TextView tvDesc;

        public ViewHolder(View itemView) {
            super(itemView);

            findViews(itemView);
        }

        /**
         * Looks up every child view once per holder so binding does not search the layout again.
         * The holder listens on the star, the ask link and the whole row; a tap on the star or
         * link goes to that view's own listener, and a tap anywhere else reaches the row and falls
         * to the default case of onClick.
         */
        private void findViews(View view) {
            tvName = view.findViewById(R.id.tv_name);
            moduleTxtView = view.findViewById(R.id.moduleTxtView);
            mFlowLL = view.findViewById(R.id.flow_ll);
            progressLL = view.findViewById(R.id.progressLL);
            vConDiv2 = view.findViewById(R.id.con_div_2);
            vConDiv1 = view.findViewById(R.id.con_div_1);
            tvMatnum = view.findViewById(R.id.matnum_tv);
            tvRating = view.findViewById(R.id.tv_rating);
            tvCompletedTime = view.findViewById(R.id.tv_completed_time);
            tvNoOfLikes = view.findViewById(R.id.tv_no_of_likes);
            tvStatus = view.findViewById(R.id.iv_status);
            ivIsComplete = view.findViewById(R.id.iv_iscomplete);
            ivMaterial = view.findViewById(R.id.iv_material);
            ivDownload = view.findViewById(R.id.iv_download);
            ivPoints = view.findViewById(R.id.iv_points);
            ivFavourite = view.findViewById(R.id.iv_favorite);
            ratingBar = view.findViewById(R.id.rating_bar);
            tvProgress = view.findViewById(R.id.tv_progress);
            moduleIdicator = view.findViewById(R.id.moduleIdicator);
            moreTextView = view.findViewById(R.id.moreTextView);
            pBMaterial = view.findViewById(R.id.pb_material);
            llAsk = view.findViewById(R.id.ll_ask);
            tvDesc = view.findViewById(R.id.tv_desc);

            ivFavourite.setOnClickListener(this);
            view.setOnClickListener(this);
            llAsk.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The item is read by its adapter position at tap time, not at bind time, so it
            // follows inserts and moves made since the row was bound.
            MeterialUtility fileUtility = meterialUtilityArrayList.get(getAdapterPosition());

            switch (view.getId()) {
                // Opens the ask-the-expert web page for this material in OnlineLinkKMSActivity,
                // with an empty tincan extra and a URL built from the API base. Request code 12
                // lets the host activity pick out this result in onActivityResult.
                case R.id.ll_ask:
                    Intent intent = new Intent(mContext, OnlineLinkKMSActivity.class);
                    intent.putExtra("tincan", "");
                    intent.putExtra("name", "ASK The Expert");
                    intent.putExtra("url", APIUtility.BASE_URL + "home/askTheExpert");
                    intent.putExtra("meterial_id", fileUtility.getMaterial_id());
                    ((Activity) mContext).startActivityForResult(intent, 12);
                    break;

                // An empty star adds the material to the favourites and is drawn filled once the
                // server takes it; a filled star is removed on the favourites screen.
                case R.id.iv_favorite:
                    // A star that is already filled does nothing here.
                    if (!WebServices.isFavouritesMaterial(fileUtility.getMaterial_id())) {
                        // The position is captured now, so the row redrawn after the network call
                        // is the one that was tapped even if the holder is reused meanwhile.
                        final int position = getAdapterPosition();
                        new AsyncTask<Void, Void, String>() {
                            @Override
                            protected String doInBackground(Void... voids) {
                                // The request sends the device and session fields together with
                                // the user, the material id and an item type of MATERIAL; the call
                                // runs off the main thread inside doInBackground.
                                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                                nameValuePairs.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                                nameValuePairs.add(new BasicNameValuePair("device_type", "Android"));
                                nameValuePairs.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                                nameValuePairs.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                                nameValuePairs.add(new BasicNameValuePair("push_token", "Android"));
                                nameValuePairs.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                                nameValuePairs.add(new BasicNameValuePair("item_id", fileUtility.getMaterial_id()));
                                nameValuePairs.add(new BasicNameValuePair("item_type", "MATERIAL"));
                                return webServices.callServices(nameValuePairs, APIUtility.ADD_FAVORITES);
                            }

                            @Override
                            protected void onPostExecute(String resp) {
                                // onPostExecute runs on the main thread. Only a valid response
                                // records the material as a favourite in WebServices and redraws
                                // the row, whose bind then finds it through isFavouritesMaterial
                                // and shows the filled star. A failed request changes nothing and
                                // shows no message.
                                if (webServices.isValid(resp)) {
                                    WebServices.addFavoriteMaterial(fileUtility.getMaterial_id(), "MATERIAL");
                                    WebServices.addFavoriteMaterial(resp);
                                    notifyItemChanged(position);
                                }
                            }
                        }.execute();
                    }
                    break;

                // Any other click opens the material.
                default:
                    MixPanelManager mixPanelManager = MixPanelManager.getInstance();
                    DataBase dataBase = DataBase.getInstance(mContext);
                    // The opener is built before the null check on the item, so it is created on
                    // every row tap.
                    DownloadFile downloadFile = new DownloadFile(mContext, mixPanelManager, dataBase);
                    if (fileUtility != null) {
                        // Items flagged "Yes" for incremental access are gated: when
                        // checkIsIncrementMaterial returns true, a toast explains that the
                        // previous material must be finished and nothing opens.
                        if (!TextUtils.isEmpty(fileUtility.getIs_incremented()) && fileUtility.getIs_incremented().equalsIgnoreCase("Yes")) {
                            if (FlowingCourseUtils.checkIsIncrementMaterial(fileUtility)) {
                                Toast.makeText(mContext, "You cannot access this item until you complete the previous material", Toast.LENGTH_LONG).show();
                            } else {
                                // The assigned course id is stored in the static field before
                                // openMaterial is called, in both the gated and the ungated path.
                                MainActivity.ASSIGNEDCOURSEID = fileUtility.getAssign_course_id();
                                downloadFile.openMaterial(fileUtility, true, false);

                            }
                        } else {
                            MainActivity.ASSIGNEDCOURSEID = fileUtility.getAssign_course_id();
                            downloadFile.openMaterial(fileUtility, true, false);
                        }
                    }
                    break;
            }

        }
    }
}
