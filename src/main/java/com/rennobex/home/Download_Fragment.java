/*
 * Lists the files in the signed-in user's Downloaded folder, under the app's external files
 * directory, as a grid and opens the file that is tapped. onCreateView makes sure the folder
 * exists and copies its file names into arrayList. It then attaches a GridViewAdapter that reads
 * that list and this fragment's saved inflater. Each cell shows the sender and the name taken from
 * the file name, the size in whole kilobytes and the last-modified day. Tapping an image sends its
 * name to ShowImageActivity; any other file is offered to other apps through a FileProvider URI.
 */
package com.rennobex.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.downloadImages.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Download_Fragment extends Fragment {

    GridView gridview;
    /**
     * Holds bare file names, not paths. The adapter and the click listener both index into it by
     * grid position, so its order is the grid's order, which is whatever order File.list returned.
     */
    ArrayList<String> arrayList = new ArrayList<String>();
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    GridViewAdapter adapter;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.uploaded_fragment, container, false);
        // Kept for GridViewAdapter.getView, which inflates cells with this inflater rather than
        // its own inflater field.
        mInflater = inflater;
        gridview = (GridView) rootView.findViewById(R.id.gridview);

        // The path is <external files dir>/.M_Drona/<user id>/Downloaded/. getView and the click
        // listener build the same path again, so all three places must change together.
        File f = new File(getActivity().getExternalFilesDir(null) + "/" + ".M_Drona/" + WebServices.mLoginUtility.getUser_id() + "/Downloaded/");

        if (!f.exists()) {
            // mkdirs also creates any missing parent folders, so a first visit finds an empty
            // folder rather than no folder.
            f.mkdirs();
        }
        String[] files = f.list();
        // a view made again for this same fragment (back stack, pager) lists the folder afresh
        arrayList.clear();
        for (int i = 0; i < files.length; i++) {
            arrayList.add(files[i]);
        }

        adapter = new GridViewAdapter(getActivity());
        gridview.setAdapter(adapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                                    long arg3) {
                // Uses the same case-sensitive suffix test as getView, so a file drawn with the
                // image icon opens as an image. A ".JPG" or ".jpeg" file goes to the chooser
                // branch instead.
                if (arrayList.get(position).endsWith(".png") || arrayList.get(position).endsWith(".PNG")
                        || arrayList.get(position).endsWith(".jpg")) {
                    Intent i = new Intent(getActivity(), ShowImageActivity.class);
                    // Only the bare file name is passed, not the full path, together with an empty
                    // "imgurl".
                    i.putExtra("imguri", arrayList.get(position));
                    i.putExtra("imgurl", "");
                    startActivityForResult(i, 12);
                } else {

                    // A content URI of the file, with its type, that the chosen app is allowed to read
                    Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", new File(getActivity().getExternalFilesDir(null) + "/" + ".M_Drona/" + WebServices.mLoginUtility.getUser_id() + "/Downloaded/" + arrayList.get(position)));
                    // The MIME type is looked up through the content resolver for the provider
                    // URI, and the chooser titled "Select" lets the user pick a viewer.
                    Intent advanceIntent = Intent.createChooser(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, getActivity().getContentResolver().getType(uri)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "Select");
                    startActivity(advanceIntent);

                }

            }
        });

        return rootView;
    }

    /**
     * Draws one cell per entry in the fragment's arrayList. getItem and getItemId both return the
     * position, so the file name has to be read from arrayList directly.
     */
    public class GridViewAdapter extends BaseAdapter {

        LayoutInflater inflater = null;
        private Activity activity;

        public GridViewAdapter(Activity a) {
            activity = a;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            View vi = convertView;
            if (convertView == null) {
                // A recycled cell is reused as it is. Every field is set again below, so no text
                // or icon is left over from the file it showed before.
                vi = mInflater.inflate(R.layout.social_grid_row, null);
            }

            TextView filename = (TextView) vi.findViewById(R.id.filename);
            TextView filesize = (TextView) vi.findViewById(R.id.filesize);
            TextView filedate = (TextView) vi.findViewById(R.id.text);
            ImageView imageView = (ImageView) vi.findViewById(R.id.image);
            long size = getFileSize(getActivity().getExternalFilesDir(null) + "/" + ".M_Drona/" + WebServices.mLoginUtility.getUser_id() + "/Downloaded/" + arrayList.get(position));
            filesize.setText(size + " KB");

            // File names are read as <sender>_<name>. For "owner_report.pdf" the cell shows
            // "report.pdf" here and "By owner" below. A name needs at least one underscore, and
            // only the text between the first and second underscore is shown as the name.
            filename.setText(arrayList.get(position).split("_")[1]);
            String str_date = getDate(new File(getActivity().getExternalFilesDir(null) + "/" + ".M_Drona/" + WebServices.mLoginUtility.getUser_id() + "/Downloaded/" + arrayList.get(position)).lastModified(), "dd MMM yyyy");
            filedate.setText("By " + arrayList.get(position).split("_")[0] + "\n on " + str_date);
            // Picks the icon by suffix: the image icon for .png, .PNG or .jpg, the pdf icon for
            // .pdf, and the text icon for anything else.
            if (arrayList.get(position).endsWith(".png") || arrayList.get(position).endsWith(".PNG")  || arrayList.get(position).endsWith(".jpg")) {
                imageView.setImageResource(R.drawable.image);
            } else if (arrayList.get(position).endsWith(".pdf")) {
                imageView.setImageResource(R.drawable.pdf);
            } else {
                imageView.setImageResource(R.drawable.txt);
            }

            return vi;
        }

    }


     /**
      * Formats an epoch time in milliseconds with the given SimpleDateFormat pattern, using the
      * device's default time zone and locale.
      */
     public String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified
        // format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in
        // milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }


    /**
     * Returns the size in whole kilobytes, rounded down by integer division: 1500 bytes gives 1,
     * and anything under 1024 bytes gives 0. File.length is 0 for a missing file, so a file that
     * has vanished shows 0 KB.
     */
    private long getFileSize(String path) {
        long file_size = 0;
        try {
            File files = new File(path);
            file_size = files.length();
            file_size /= 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file_size;
    }

}
