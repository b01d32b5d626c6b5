/*
 * onCreate fills the shorts array once, either as a one-card array from the material or from the
 * downloaded file, and the pager adapter reads it by position. Each card is inflated on demand and
 * its picture is loaded through the shared downloader. The up arrow and the back key both end in
 * onBackPressed, which submits the read and then finishes.
 */
package com.rennobex.contentIInShorts;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennobex.CustomView.AutoLogout;
import com.rennobex.Materials.E_Learning_Activity;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.downloadImages.NewsFeedImageDownloader;
import com.rennobex.home.BaseActivty;
import com.rennobex.utility.MeterialUtility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.RandomAccessFile;

/**
 * "Content in shorts": short cards (image, title, text) swiped one by one. The cards come from the
 * downloaded file at "file_path" ({"title", "shorts": [{"title", "description", "image"}]}); a
 * material whose media is an IMAGE is one card of that image. Leaving records the material as
 * read, or queues it offline.
 */
public class ContentInShortsActivity extends BaseActivty {
    /**
     * Taken from the "meterial_utility" extra, which must be present; its id and title are also
     * used when leaving.
     */
    private MeterialUtility meterialUtility;
    /**
     * Starts empty and is replaced whole in onCreate; the adapter's page count is its length.
     */
    private JSONArray shorts = new JSONArray();
    private NewsFeedImageDownloader downloader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_in_shorts);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        meterialUtility = (MeterialUtility) getIntent().getExtras().getSerializable("meterial_utility");
        setTitle(meterialUtility.getTitle());
        downloader = new NewsFeedImageDownloader(this);
        try {
            // Calling equalsIgnoreCase on the literal gives false rather than throwing when the
            // file type is null.
            if ("IMAGE".equalsIgnoreCase(meterialUtility.getMaterial_media_file_type())) {
                // Built with the same three keys a file entry has, so the adapter treats both
                // sources alike.
                shorts.put(new JSONObject().put("title", meterialUtility.getTitle())
                        .put("description", meterialUtility.getDescription()).put("image", meterialUtility.getMaterial_media_file_url()));
            } else {
                RandomAccessFile file = new RandomAccessFile(getIntent().getExtras().getString("file_path"), "r");
                // The whole file is read into memory; its length is cast to int for the buffer
                // size.
                byte[] bytes = new byte[(int) file.length()];
                file.readFully(bytes);
                file.close();
                // A file without a "shorts" array throws here and takes the error path below.
                shorts = new JSONObject(new String(bytes, "UTF-8")).getJSONArray("shorts");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning after finish stops the pager from being set up with no content.
            Toast.makeText(this, "Error in opening the file! Please try again.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        ((ViewPager) findViewById(R.id.shorts_pager)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return shorts.length();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the card view itself, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View card = LayoutInflater.from(ContentInShortsActivity.this).inflate(R.layout.content_short_item, container, false);
                JSONObject item = shorts.optJSONObject(position);
                ((TextView) card.findViewById(R.id.short_title)).setText(item.optString("title"));
                ((TextView) card.findViewById(R.id.short_desc)).setText(Html.fromHtml(item.optString("description")));
                ImageView image = (ImageView) card.findViewById(R.id.short_img);
                // optString gives an empty string for a missing key, so a card without an image
                // hides its ImageView.
                if (item.optString("image").equals("")) {
                    image.setVisibility(View.GONE);
                } else {
                    // NewsFeedImageDownloader passes no user id, so the picture is fetched from
                    // the network every time, without the per-user cache.
                    downloader.DisplayImage(item.optString("image"), image);
                }
                // The card must be added to the container and returned as the key that destroyItem
                // later removes.
                container.addView(card);
                return card;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AutoLogout.autoLogout(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Going through onBackPressed makes the up arrow record the read as well.
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Submits the material's id and title as read before the screen closes.
        E_Learning_Activity.submitRead(this, DataBase.getInstance(this), meterialUtility.getMaterial_id(), meterialUtility.getTitle());
        finish();
    }
}
