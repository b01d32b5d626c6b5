/*
 * Lists the files in the signed-in user's Uploaded folder under the app's external files directory
 * in a grid, creating the folder first if needed. Each cell shows a name and uploader parsed from
 * the file name, the size in KB, the modification date and an icon picked by extension. Tapping a
 * PNG or JPG opens ShowImageActivity; any other file is offered to outside apps through a
 * FileProvider content URI with read permission.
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

public class UpLoaded_Fragment extends Fragment{
	private ImageLoader imageLoader;
	GridViewAdapter adapter;
	GridView gridview;
	private LayoutInflater mInflater;
	/**
	 * File names in the upload folder, read by both the click listener and the adapter by grid
	 * position.
	 */
	ArrayList<String> arrayList = new ArrayList<String>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.uploaded_fragment, container, false);
		mInflater=inflater;
		gridview = (GridView) rootView.findViewById(R.id.gridview);
		// The folder path is rebuilt the same way in the click listener and in getView, so all
		// three must agree.
		File f=new File(getActivity().getExternalFilesDir(null)+"/.M_Drona/"+WebServices.mLoginUtility.getUser_id()+"/Uploaded/");
		if(!f.exists())
		{
			f.mkdirs();
		}
		String[] files=f.list();
		// a view made again for this same fragment (back stack, pager) lists the folder afresh
		arrayList.clear();
		for(int i=0;i<files.length;i++)
		{
			arrayList.add(files[i]);
		}
		adapter = new GridViewAdapter(getActivity());
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Only the suffixes .png, .PNG and .jpg count as images here and in getView's icon
				// choice.
				if(arrayList.get(position).endsWith(".png")||arrayList.get(position).endsWith(".PNG") || arrayList.get(position).endsWith(".jpg"))
				{
					Intent intent=new Intent(getActivity(),ShowImageActivity.class);
					intent.putExtra("imguri", arrayList.get(position));
					intent.putExtra("imgurl", "");
					startActivityForResult(intent,12);
				}else {

					// Every other file goes to a chooser with a content URI of the file and its
					// type, that the chosen app is allowed to read.
					Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".fileprovider", new File(getActivity().getExternalFilesDir(null)+"/.M_Drona/"+WebServices.mLoginUtility.getUser_id()+"/Uploaded/"+arrayList.get(position)));
					Intent i = Intent.createChooser(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, getActivity().getContentResolver().getType(uri)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), "Select");
					startActivity(i);
				}
			}
		});
		return rootView;
	}
	public class GridViewAdapter extends BaseAdapter
	{
		private Activity activity;
		LayoutInflater inflater=null;
		public GridViewAdapter(Activity context) 
		{	
			activity=context;
		}
		@Override
		public int getCount() {
			return arrayList.size();
		}
		@Override
		public Object getItem(int position) {

			
			// Returns the position, not the file name; callers read names from arrayList instead.
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View v, final ViewGroup parent) {
			if (v == null) 
			{
				// Reuses the recycled cell when the grid passes one, so every field below is set
				// again for the new position.
				v = mInflater.inflate(R.layout.social_grid_row, null);
			}
			TextView tvFilename= (TextView) v.findViewById(R.id.filename);
			TextView tvFilesize= (TextView) v.findViewById(R.id.filesize);
			TextView tvFileInfo = (TextView) v.findViewById(R.id.text);
			ImageView iv = (ImageView) v.findViewById(R.id.image);
			tvFilesize.setText(getFileSize(getActivity().getExternalFilesDir(null)+"/.M_Drona/"+WebServices.mLoginUtility.getUser_id()+"/Uploaded/"+arrayList.get(position))+" KB");
			// File names are read as uploader_name: for example "user_notes.pdf" shows "notes.pdf"
			// here and "By user" below.
			tvFilename.setText(arrayList.get(position).split("_")[1]);

			File file = new File(getActivity().getExternalFilesDir(null)+"/.M_Drona/"+WebServices.mLoginUtility.getUser_id()+"/Uploaded/"+arrayList.get(position));
			// Uses the file's last-modified time on this device, formatted like "05 Mar 2020".
			String dateString = getDate(file.lastModified(), "dd MMM yyyy");
			tvFileInfo.setText("By "+arrayList.get(position).split("_")[0]+"\n on "+dateString);
			// PDFs get their own icon; every other non-image file gets the text icon.
			if(arrayList.get(position).endsWith(".png")||arrayList.get(position).endsWith(".PNG") || arrayList.get(position).endsWith(".jpg"))
			{
				iv.setImageResource(R.drawable.image);
			}else {
				if(arrayList.get(position).endsWith(".pdf"))
				{
					iv.setImageResource(R.drawable.pdf);
				}else{
					iv.setImageResource(R.drawable.txt);
				}

			}
			return v;
		}
	}
	/**
	 * Formats an epoch time in milliseconds with the given SimpleDateFormat pattern in the
	 * device's default time zone and locale.
	 */
	public String getDate(long milliSeconds, String dateFormat)
    {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
 
        // Create a calendar object that will convert the date and time value in milliseconds to date. 
         Calendar calendar = Calendar.getInstance();
         calendar.setTimeInMillis(milliSeconds);
         return formatter.format(calendar.getTime());
    }
	private long getFileSize(String URL) {
        long imageLength = 0;
        try {
            File file = new File(URL);

            imageLength = file.length();
		// Integer division rounds down, so 1536 bytes shows as 1 KB and any file under 1024 bytes
		// shows 0 KB.
		imageLength = imageLength / 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageLength;
    }
}
