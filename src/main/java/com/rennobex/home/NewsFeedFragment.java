/*
 * Shows a searchable list of news items fetched from a web service, and lets the user like, share,
 * open or play each one. onCreate finds the views and, when the network is available, starts
 * getNewsFeed, which hands the parsed list to the main thread and copies it into
 * newsFeedUtilities2. NewsAdapter draws rows from newsFeedUtilities, and filter rebuilds that list
 * from the copy. A like or view raises the row's count locally at once and starts getLikeView,
 * which sends the action and then overwrites the count with the size of the list the server
 * returns. After either task, if the shared error message reads INVALID_SESSION, the stored login
 * data is cleared and the login screen replaces this one.
 */
package com.rennobex.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.rennobex.CustomView.HideLayout;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.LoginActivity;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.database.DataBase;
import com.rennobex.downloadImages.NewsFeedImageDownloader;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.NewsFeedUtility;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Runs as an activity: onCreate sets its content view, the back button calls finish, and the
 * launching intent's "name" extra becomes the toolbar title.
 */
public class NewsFeedFragment extends BaseActivty {
    NewsAdapter adapter;
    LayoutInflater mInflater;
    /**
     * The list the adapter draws. Click handlers index it by position when the click happens, so
     * they act on whichever list is current at that moment, filtered or not.
     */
    ArrayList<NewsFeedUtility> newsFeedUtilities = new ArrayList<>();
    /**
     * The full, unfiltered feed and the source that filter copies from. Only getNewsFeed fills it,
     * so it stays empty until a fetch succeeds.
     */
    ArrayList<NewsFeedUtility> newsFeedUtilities2 = new ArrayList<>();
    WebServices webServices;
    DataBase dataBase;
    SharedPreferences preferences;
    private HideLayout hideLayout;
    private ListView newsfed_listview;
    private Dialog mDialog;
    private NewsFeedImageDownloader imageDownloader;
    private ImageView back;
    EditText search_edt;
    LinearLayout searching;
    LinearLayout search_ll;
    TextView error_txt, no_result_txt;
    EditText editText;
    private ProgressBar mBar;
    /**
     * True while the search bar is shown. It starts false because onCreate hides the bar, and
     * isSearch flips it on each call.
     */
    private boolean isOpen = false;

    public HideLayout getHideLayout() {
        return hideLayout;
    }

    public void setHideLayout(HideLayout hideLayout) {
        this.hideLayout = hideLayout;
    }

    /**
     * Toggles the search bar and moves focus to the search field when it opens. Before onCreate
     * has found search_ll, the call does nothing.
     */
    public void isSearch() {
        if (search_ll != null) {
            if (isOpen) {
                search_ll.setVisibility(View.GONE);
                isOpen = false;
            } else {
                search_ll.setVisibility(View.VISIBLE);
                search_edt.requestFocus();
                isOpen = true;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // When APIUtility.TAKE_SCREENSHORT equals "no" in any letter case, FLAG_SECURE keeps the
        // window's content out of screenshots.
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no"))
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.newsfeed_fragment);
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");

        editText = (EditText) findViewById(R.id.search_edt);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        search_ll = (LinearLayout) findViewById(R.id.search_ll);
        searching = (LinearLayout) findViewById(R.id.searching);
        search_ll.setVisibility(View.GONE);
        mBar = (ProgressBar) findViewById(R.id.progressBar);
        back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        // Finds the same R.id.search_edt view that editText already holds; the search handler
        // reads its text through this field.
        search_edt = (EditText) findViewById(R.id.search_edt);
        error_txt = (TextView) findViewById(R.id.error_msg);
        no_result_txt = (TextView) findViewById(R.id.no_result_txt);
        mBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#4b91d9"), PorterDuff.Mode.SRC_IN);
        webServices = new WebServices();
        dataBase = DataBase.getInstance(NewsFeedFragment.this);
        mInflater = (LayoutInflater) NewsFeedFragment.this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        preferences = getSharedPreferences("newscount", Context.MODE_PRIVATE);
        newsfed_listview = (ListView) findViewById(R.id.newsfed_listview);
        APIUtility.hideKeyboard(NewsFeedFragment.this);
        imageDownloader = new NewsFeedImageDownloader(NewsFeedFragment.this);
        newsFeedUtilities = new ArrayList<>();
        newsFeedUtilities2 = new ArrayList<>();
        title.setText(getIntent().getStringExtra("name"));
        // The progress bar is shown before the fetch starts. Without a network, the error text
        // appears and the bar and search bar are hidden, so the list stays empty.
        mBar.setVisibility(View.VISIBLE);
        if (WebServices.isNetworkAvailable(NewsFeedFragment.this))
            new getNewsFeed(true).execute("");
        else {
            error_txt.setVisibility(View.VISIBLE);
            mBar.setVisibility(View.GONE);
            search_ll.setVisibility(View.GONE);
        }
        // The adapter is created after the fetch task has started. This still works because the
        // task only touches adapter on the main thread, from runOnUiThread and onPostExecute, and
        // those run after onCreate returns.
        adapter = new NewsAdapter();
        newsfed_listview.setAdapter(adapter);

        // Each tap toggles the search bar and filters with the field's current text. For example,
        // "Exam" keeps only titles containing "exam", and empty text restores the full feed.
        searching.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isSearch();
                APIUtility.hideKeyboard(NewsFeedFragment.this);
                String text = search_edt.getText().toString().toLowerCase(Locale.getDefault());
                adapter.filter(text);
                APIUtility.hideKeyboard(NewsFeedFragment.this);
            }
        });
    }


    /**
     * Sizes the list from newsFeedUtilities and reads rows from it directly by position.
     */
    class NewsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return newsFeedUtilities.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        private static final String TAG = "Touch";

        Matrix matrix = new Matrix();
        Matrix savedMatrix = new Matrix();

        static final int NONE = 0;
        static final int DRAG = 1;
        static final int ZOOM = 2;
        int mode = NONE;

        boolean zoomOut = false;
        PointF start = new PointF();
        PointF mid = new PointF();
        float oldDist = 1f;
        private static final float MIN_ZOOM = 1f, MAX_ZOOM = 1f;


        @Override
        public View getView(final int position, View view, ViewGroup camera) {
            final MyHolder holder;
            // Each row is inflated anew; convert views are not reused
            view = null;
            if (view == null) {
                holder = new MyHolder();
                view = mInflater.inflate(R.layout.newsfeed_row, null);
                holder.logo_img = (ImageView) view.findViewById(R.id.logo_img);
                holder.title_txt = (TextView) view.findViewById(R.id.title_txt);
                holder.desc_txt = (TextView) view.findViewById(R.id.desc_txt);
                holder.time_txt = (TextView) view.findViewById(R.id.time_txt);
                holder.totalfev_txt = (TextView) view.findViewById(R.id.fev_count_txt);
                holder.totalview_txt = (TextView) view.findViewById(R.id.view_count_txt);
                holder.fev_ll = (LinearLayout) view.findViewById(R.id.fev_count_ll);
                holder.media_ll = (LinearLayout) view.findViewById(R.id.media_ll);
                holder.view_ll = (LinearLayout) view.findViewById(R.id.view_count_ll);
                holder.share_ll = (LinearLayout) view.findViewById(R.id.share_count_ll);
                holder.card_ll = (LinearLayout) view.findViewById(R.id.card_ll);
                holder.read_txt = (TextView) view.findViewById(R.id.read_txt);
                holder.video_rl = (RelativeLayout) view.findViewById(R.id.video_rl);
                holder.videoview_row = (VideoView) view.findViewById(R.id.videoview_row);
                holder.play_video_img = (ImageView) view.findViewById(R.id.play_video_img);
                view.setTag(holder);
            } else {
                holder = (MyHolder) view.getTag();
            }
            // Html.fromHtml renders markup in the title and description as styled text. Time and
            // counts are set as plain strings.
            holder.title_txt.setText(Html.fromHtml(newsFeedUtilities.get(position).getTitle()));
            holder.desc_txt.setText(Html.fromHtml(newsFeedUtilities.get(position).getDesc()));
            holder.time_txt.setText(newsFeedUtilities.get(position).getTime());
            holder.totalfev_txt.setText(newsFeedUtilities.get(position).getTotal_fev());
            holder.totalview_txt.setText(newsFeedUtilities.get(position).getTotal_view());

            // An empty link hides the read label. The card click handler below also does nothing
            // for such a row.
            if (newsFeedUtilities.get(position).getLink().equalsIgnoreCase("")) {
                holder.read_txt.setVisibility(View.GONE);
            }
            // Only a row whose media is a video shows the player and its play button.
            holder.video_rl.setVisibility(newsFeedUtilities.get(position).isVideo() ? View.VISIBLE : View.GONE);
            // Needs a network connection, and WebServices.isLikeDislike must report that the item
            // is not yet liked. The count is raised locally first, for example "12" becomes "13",
            // so the row can show it. getLikeView later replaces it with the server's count.
            holder.fev_ll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (WebServices.isNetworkAvailable(NewsFeedFragment.this)) {
                        if (!WebServices.isLikeDislike(newsFeedUtilities.get(position).getNotice_board_id(), "LIKE", "NEWSFEED")) {
                            int like_no = Integer.parseInt(newsFeedUtilities.get(position).getTotal_fev()) + 1;
                            newsFeedUtilities.get(position).setTotal_fev(like_no + "");
                            new getLikeView().execute(newsFeedUtilities.get(position).getNotice_board_id(), "like");
                        } else {
                            Toast.makeText(NewsFeedFragment.this, "You have already liked this item.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(NewsFeedFragment.this, "Internet connection unavailable. You can like this item when Internet is available", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Offers the item's title and link, on two lines, to any app that accepts plain text,
            // through the system chooser.
            holder.share_ll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(android.content.Intent.ACTION_SEND);
                    i.setType("text/plain");
                    i.putExtra(android.content.Intent.EXTRA_SUBJECT, "News Feed");
                    i.putExtra(android.content.Intent.EXTRA_TEXT, newsFeedUtilities.get(position).getTitle() + "\n" + newsFeedUtilities.get(position).getLink());
                    startActivity(Intent.createChooser(i, "Share via"));
                }
            });
            // For a non-empty link, opens NewsFeedDetail_Activity with the link, the title and
            // type "pdf" under request code 12. It then counts a view: first by raising the local
            // count, then through getLikeView.
            holder.card_ll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!newsFeedUtilities.get(position).getLink().equalsIgnoreCase("")) {

                        String link = newsFeedUtilities.get(position).getLink();
                        if (link.endsWith(".pdf") == true) {

                        }
                        Intent intent = new Intent(NewsFeedFragment.this, NewsFeedDetail_Activity.class);
                        intent.putExtra("link", newsFeedUtilities.get(position).getLink());
                        intent.putExtra("title", newsFeedUtilities.get(position).getTitle());
                        intent.putExtra("type", "pdf");
                        startActivityForResult(intent, 12);

                        int view_no = Integer.parseInt(newsFeedUtilities.get(position).getTotal_view()) + 1;
                        newsFeedUtilities.get(position).setTotal_view(view_no + "");
                        new getLikeView().execute(newsFeedUtilities.get(position).getNotice_board_id(), "view");
                    }
                }
            });
            holder.play_video_img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(newsFeedUtilities.get(position).getFile_url()), "video/*");
                    intent.putExtra("isSaved", false);
                    startActivity(intent);

                    int view_no = Integer.parseInt(newsFeedUtilities.get(position).getTotal_view()) + 1;
                    newsFeedUtilities.get(position).setTotal_view(view_no + "");
                    new getLikeView().execute(newsFeedUtilities.get(position).getNotice_board_id(), "view");
                }
            });
            return view;
        }


        /**
         * set the text data of a news item on its row
         */
        private class LoadView extends AsyncTask<NewsFeedUtility, Void, Void> {
            MyHolder holder;

            public LoadView(MyHolder holder) {
                this.holder = holder;

            }

            /**
             * The background thread only queues a Runnable on the main thread, where every view
             * change in it runs. Views may only be changed on that thread.
             */
            @Override
            protected Void doInBackground(final NewsFeedUtility... params) {

                NewsFeedFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        holder.title_txt.setText(Html.fromHtml(params[0].getTitle()));
                        holder.desc_txt.setText(Html.fromHtml(params[0].getDesc()));
                        holder.time_txt.setText(params[0].getTime());
                        holder.totalfev_txt.setText(params[0].getTotal_fev());
                        holder.totalview_txt.setText(params[0].getTotal_view());

                        if (params[0].getLink().equalsIgnoreCase("")) {
                            holder.read_txt.setVisibility(View.GONE);
                        }

                    }
                });
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
            }
        }

        /**
         * Holds the row views that getView finds, stored as the row's tag.
         */
        class MyHolder {

            ImageView logo_img;
            TextView title_txt, desc_txt, time_txt, read_txt;
            TextView totalfev_txt, totalview_txt;
            LinearLayout fev_ll, media_ll, view_ll, share_ll, card_ll;
            ProgressBar progress_bar;

            RelativeLayout video_rl;
            VideoView videoview_row;
            ImageView play_video_img;

        }


        // Filters the list by title
        public void filter(String charText) {

            charText = charText.trim();
            charText = charText.toLowerCase(Locale.getDefault());
            // Clearing the shown list does not lose data, because newsFeedUtilities2 is a separate
            // list. getNewsFeed copies into it rather than sharing the same reference.
            newsFeedUtilities.clear();

            if (charText.length() == 0) {
                newsFeedUtilities.addAll(newsFeedUtilities2);
            } else {
                for (NewsFeedUtility wp : newsFeedUtilities2) {
                    if (wp.getTitle().toLowerCase(Locale.getDefault())
                            .contains(charText)) {
                        newsFeedUtilities.add(wp);
                    }
                }
            }
            if (newsFeedUtilities.size() == 0) {
                Toast.makeText(NewsFeedFragment.this, "No result found", Toast.LENGTH_LONG).show();
            }
            notifyDataSetChanged();
        }

    }


    /**
     * fetch the news feed data
     */
    class getNewsFeed extends AsyncTask<String, Void, Void> {
        /**
         * When true, onPreExecute shows the progress bar; onCreate passes true.
         */
        private boolean isShow = false;

        public getNewsFeed(boolean isShow) {
            this.isShow = isShow;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isShow) {
                mBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {
                Toast.makeText(NewsFeedFragment.this, getString(R.string.session_invalid), Toast.LENGTH_SHORT).show();
                dataBase.updateLoginData(SplashScreen.mPref.getString("id", ""), SplashScreen.mPref.getString("pass", ""), "");
                SharedPreferences.Editor editor = SplashScreen.mPref.edit();
                editor.putBoolean("islogin", false);
                editor.clear();
                editor.commit();
                Intent i = new Intent(NewsFeedFragment.this, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("sms_url", "");
                startActivityForResult(i, 12);
                finish();
            } else {
                mBar.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            param.add(new BasicNameValuePair("device_type", "Android"));
            param.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            param.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            param.add(new BasicNameValuePair("push_token", "Android"));
            param.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            String resp = webServices.callServices(param, APIUtility.GET_NEWS_FEED);
            Log.d(" Response:", resp.toString());
            if (webServices.isValid(resp)) {
                // The field is reassigned, not refilled, on the main thread where the list view
                // reads it, and the adapter is told at once. newsFeedUtilities2 must be refilled
                // in the same step because filter() rebuilds the visible list from it.
                final ArrayList<NewsFeedUtility> feed = webServices.getNewsFeedData(resp);
                NewsFeedFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        newsFeedUtilities = feed;
                        newsFeedUtilities2.clear();
                        newsFeedUtilities2.addAll(newsFeedUtilities);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            return null;
        }
    }

    /**
     * Sends a like or view for one item: params[0] is the item's notice board id, and params[1] is
     * "like" or "view" in any letter case.
     */
    class getLikeView extends AsyncTask<String, Void, Void> {

        /**
         * Nothing sets this to false, so the progress bar appears for every like and view request.
         */
        private boolean isShow = true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isShow) {
                mBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mBar.setVisibility(View.GONE);
            if (WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {
                Toast.makeText(NewsFeedFragment.this, getString(R.string.session_invalid), Toast.LENGTH_SHORT).show();
                dataBase.updateLoginData(SplashScreen.mPref.getString("id", ""), SplashScreen.mPref.getString("pass", ""), "");
                SharedPreferences.Editor editor = SplashScreen.mPref.edit();
                editor.putBoolean("islogin", false);
                editor.clear();
                editor.commit();
                Intent i = new Intent(NewsFeedFragment.this, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.putExtra("sms_url", "");
                startActivityForResult(i, 12);
                finish();
            } else {
                adapter.notifyDataSetChanged();
            }

        }

        @Override
        protected Void doInBackground(String... params) {
            List<NameValuePair> param = new ArrayList<>();
            param.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
            param.add(new BasicNameValuePair("device_type", "Android"));
            param.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
            param.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
            param.add(new BasicNameValuePair("push_token", "Android"));
            param.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
            param.add(new BasicNameValuePair("item_id", params[0]));
            // The action is sent upper-cased, for example "view" becomes "VIEW". Only likes also
            // carry a blank comment.
            param.add(new BasicNameValuePair("value", params[1].toUpperCase()));
            param.add(new BasicNameValuePair("item_type", "NEWSFEED"));
            if (params[1].equalsIgnoreCase("like"))
                param.add(new BasicNameValuePair("comment", " "));
            String resp;
            // Any action other than "like" goes to the VIEW endpoint.
            if (params[1].equalsIgnoreCase("like"))
                resp = webServices.callServices(param, APIUtility.LIKE);
            else
                resp = webServices.callServices(param, APIUtility.VIEW);

            Log.d(" Response:", resp.toString());
            if (webServices.isValid(resp)) {
                // After a valid like, asks the GETALLITEM_LIKE endpoint for every item this user
                // has liked. A non-empty reply is passed to getAllLikedItems to be stored.
                if (params[1].equalsIgnoreCase("like")) {
                    List<NameValuePair> param1 = new ArrayList<>();
                    param1.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
                    param1.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
                    param1.add(new BasicNameValuePair("push_token", "Android"));
                    param1.add(new BasicNameValuePair("device_type", "Android"));
                    param1.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
                    param1.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
                    String likedResp = webServices.getLogin(param1, APIUtility.GETALLITEM_LIKE);
                    System.out.println("====resp====" + likedResp);
                    /* getting and storing all Like item  */
                    if (!likedResp.equalsIgnoreCase("")) {
                        webServices.getAllLikedItems(likedResp);
                    }
                }
                // getData parses the LIKE or VIEW reply, which lists that item's likes or views.
                // The count becomes the size of the returned list.
                ArrayList likeArrayList = webServices.getData(resp, params[0]);

                // Updates every row whose id matches params[0], ignoring case. For example, a like
                // reply listing 14 entries sets total_fev to "14" and replaces the locally raised
                // value. The redraw happens in onPostExecute.
                for (int pos = 0; pos < newsFeedUtilities.size(); pos++) {
                    if (newsFeedUtilities.get(pos).getNotice_board_id().equalsIgnoreCase(params[0])) {

                        if (params[1].equalsIgnoreCase("like")) {
                            newsFeedUtilities.get(pos).setTotal_fev(likeArrayList.size() + "");
                            newsFeedUtilities.get(pos).setLikeArrayList(likeArrayList);
                        } else {
                            newsFeedUtilities.get(pos).setTotal_view(likeArrayList.size() + "");
                            newsFeedUtilities.get(pos).setViewArrayList(likeArrayList);
                        }

                    }
                }
            }
            return null;
        }
    }
}
