/*
 * Shows a local PDF, whose path comes from the "filename" intent extra, in a horizontally swiping
 * viewer with a page counter and a go-to-page dialog. onCreate wires a page-change callback that
 * updates the counter and sends analytics events, and an error callback that deletes the file and
 * closes the screen. Leaving by back or the toolbar home button submits a completion record: it is
 * sent straight away when a network is available, or otherwise stored as a submit response in the
 * local database. The home button also sends time tracking using the start time captured in
 * onCreate.
 */
package com.rennobex.play_video;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.rennobex.CustomView.AutoLogout;
import com.rennobex.Materials.SubmitData;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.home.MainActivity;
import com.rennobex.mixpanalManager.MixPanelManager;
import com.rennobex.utility.APIUtility;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class PDFViewerActivity extends BaseActivty {
	
	PDFView pdfViewer;
	/**
	 * startTime and endTime hold locale-formatted date-time strings that are passed together to
	 * the time tracking call when the home button is pressed.
	 */
	String filename="0",startTime,endTime;
	private TextView pagecount_txt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Block screenshots when the configuration disallows them
		if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
					WindowManager.LayoutParams.FLAG_SECURE);
		}
		setContentView(R.layout.pdfviewer_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		
		pdfViewer=(PDFView)findViewById(R.id.pdfview);
		pagecount_txt=(TextView)findViewById(R.id.pagecount_txt);
		// The start time is taken before loading begins, so the tracked time covers the whole
		// visit.
		startTime = DateFormat.getDateTimeInstance().format(new Date());
		try {
			// Any exception thrown while building or starting the load, such as one from a missing
			// "filename" extra, is swallowed by the empty catch below, and the screen stays open.
			pdfViewer.fromFile(new File(getIntent().getStringExtra("filename"))).defaultPage(0).enableSwipe(true).swipeHorizontal(true).enableDoubletap(true)
					.onPageChange(new OnPageChangeListener() {

						@Override
						public void onPageChanged(int page, int pageCount) {
							MixPanelManager mixPanelManager = APIUtility.getMixPanelManager(PDFViewerActivity.this);
							// The counter reads the viewer's own state and shows it 1-based, so
							// page index 0 of a 12-page file shows "1/12".
							pagecount_txt.setText((pdfViewer.getCurrentPage() + 1) + "/" + pdfViewer.getPageCount());
							// The "First Page Viewed" event is sent only when the reported page
							// count equals zero.
							if(pageCount==0){
								mixPanelManager.setPDFTrack(PDFViewerActivity.this, WebServices.mLoginUtility.getEmail().toString(), "First Page Viewed", getIntent().getStringExtra("docname"), "pdf");
							}

							if (page > pageCount) {

								pdfViewer.enableSwipe(false);
							}
							// The "Last Page Viewed" event is sent when the page argument equals
							// the page count.
							if(pageCount==page){
								mixPanelManager.setPDFTrack(PDFViewerActivity.this, WebServices.mLoginUtility.getEmail().toString(), "Last Page Viewed", getIntent().getStringExtra("docname"), "pdf");
							}
						}

					}).onError(new OnErrorListener() {
						
						@Override
						public void onError(Throwable t) {
							// On a load failure, the file at the same path is removed, a toast is
							// shown and the activity closes, so no empty viewer is left behind.
							File fdelete = new File(getIntent().getStringExtra("filename"));
							if (fdelete.exists()) {
									fdelete.delete();
							}
							
							Toast.makeText(PDFViewerActivity.this, "Error in opening the file! Please try again.", Toast.LENGTH_LONG).show();
							finish();
							
						}
					}).load();

		} catch (Exception e) {
		}

		setTitle(getIntent().getStringExtra("docname"));
		// Sets the initial counter text before any page-change callback has updated it.
		pagecount_txt.setText((pdfViewer.getCurrentPage() + 1) + "/" + pdfViewer.getPageCount());
		pdfViewer.useBestQuality(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The auto-logout check runs on every resume, so returning from the background also passes
		// through it.
		AutoLogout.autoLogout(this);
	}

	@Override
	public void onBackPressed() {
		// The id defaults to an empty string when the "id" extra is absent, so the submission
		// calls never receive null.
		String id="";
		if (getIntent().getStringExtra("id")!=null) {
			id=getIntent().getStringExtra("id");
		}
		// When online, SubmitData is sent with type "pdf". When offline, a "READ" response with
		// value "100" is queued in the local database instead.
		if (WebServices.isNetworkAvailable(this)) {
			new SubmitData(PDFViewerActivity.this, WebServices.mLoginUtility.getUser_id(),MainActivity.ASSIGNEDCOURSEID, id, "pdf",DataBase.getInstance(this)).execute();
		} else {
			new WebServices().addSubmitResponse(
					DataBase.getInstance(PDFViewerActivity.this),
					MainActivity.ASSIGNEDCOURSEID, id, "READ", "100",
					"", "", "RANDOM",
					getIntent().getStringExtra("docname"), "");
		}
		// The parent call comes last, so the submission has been started before the activity
		// finishes.
		super.onBackPressed();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		 case android.R.id.home:
			 // The end time is paired with the startTime set in onCreate for the time tracking
			 // event.
			 endTime = DateFormat.getDateTimeInstance().format(new Date());
			   MixPanelManager mixPanelManager = APIUtility.getMixPanelManager(PDFViewerActivity.this);
			   mixPanelManager.selectTimeTrack(PDFViewerActivity.this, startTime, endTime, WebServices.mLoginUtility.getEmail(), getIntent().getStringExtra("docname"), "pdf");
			 //set material submit status
			 String id="";
				if (getIntent().getStringExtra("id")!=null) {
					id=getIntent().getStringExtra("id");
				}
				// The material lookup runs only for a non-empty id.
				if (id!=null&&!TextUtils.isEmpty(id)) {
					WebServices.getMaterialByMaterialId(id);
				}
				// finish() only schedules closing, so the submission below still runs in this
				// call.
				finish();
				if (WebServices.isNetworkAvailable(this)) {
					new SubmitData(PDFViewerActivity.this, WebServices.mLoginUtility.getUser_id(),MainActivity.ASSIGNEDCOURSEID, id, "READ",DataBase.getInstance(this)).execute();
				} else {
					new WebServices().addSubmitResponse(
							DataBase.getInstance(PDFViewerActivity.this),
							MainActivity.ASSIGNEDCOURSEID, id, "READ", "100",
							"", "", "RANDOM",
							getIntent().getStringExtra("docname"), "");
				}
	            
	    }
		return super.onOptionsItemSelected(item);
	}
	
	 @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 getMenuInflater().inflate(R.menu.pdfmenu, menu);
		 // The go-to-page item opens a dialog with numeric-only input.
		 MenuItem gotopage = menu.findItem(R.id.gotopage); 
		 gotopage
			.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					 AlertDialog.Builder builder = new AlertDialog.Builder(PDFViewerActivity.this);
					    	builder.setTitle("Go To Page");
					    	
					    	// Set up the input
					    	final EditText input = new EditText(PDFViewerActivity.this);
					    	input.setInputType(InputType.TYPE_CLASS_NUMBER);
					    	input.setMinEms(3);
					    	builder.setView(input);
					    	// Set up the buttons
					    	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					    	    @Override
					    	    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
					    		public void onClick(DialogInterface dialog, int which) {
					    	        String pageText = input.getText().toString();
					    	        // Empty input does nothing. Input of more than three digits
					    	        // shows an error toast, so pages above 999 cannot be entered.
					    	        if(pageText.equalsIgnoreCase("")||pageText.length()==0){}else{
					    	        if(pageText.equalsIgnoreCase("")||pageText.length()>3){
					    	        	Toast.makeText(PDFViewerActivity.this, "Invalid Page number! Please try again.", Toast.LENGTH_LONG).show();
					    	        }else{
					    	        	try
					    	        	{
					    	        	int pageno=Integer.parseInt(pageText);
					    	        	// Input is 1-based: "5" in a 12-page file jumps to index
					    	        	// 4, while "13" shows the error toast. Any exception from
					    	        	// jumpTo is ignored by the inner catch.
					    	        	if(pdfViewer.getPageCount()>=(pageno)){
					    	        	 try{
					         	        	pdfViewer.jumpTo(pageno-1); 
					    	        	 }catch (Exception e) {
										}
					    	        	}else{
					    	        		Toast.makeText(PDFViewerActivity.this, "Invalid Page number! Please try again.", Toast.LENGTH_LONG).show();
					    	        	}
					    	        	}catch (NumberFormatException e) {
											Toast.makeText(PDFViewerActivity.this, "Invalid Page number! Please try again.", Toast.LENGTH_LONG).show();
										}
					    	        }
					    	        }
					    	    }
					    	});
					    	builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					    	    @Override
					    	    public void onClick(DialogInterface dialog, int which) {
					    	        dialog.cancel();
					    	    }
					    	});

					    	builder.show();
					    	// Returning false leaves the click unconsumed by this listener.
					    	return false;
				}
			});
		// Returning true makes the inflated menu visible.
		return true;
	 }
}
