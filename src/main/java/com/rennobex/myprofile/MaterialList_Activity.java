/*
 * Lists the course materials saved on the device and lets the user select and remove them.
 * offlineData builds materials_utilses by walking MainActivity.courseUtilities and keeping each
 * material whose file exists under the .M_Drona folder of getExternalFilesDir(null), or whose
 * quiz, flashcard or survey record in DataBase is non-empty. ListAdapter draws that list, and the
 * row checkboxes, row taps and the select-all checkbox all write the isSelected flags, with
 * enableDelete and allSelected keeping the delete bar and select_chk in step. Confirming the
 * delete dialog runs deleteSelectedItems on a worker thread, then a main-thread Handler rebuilds
 * the list and refreshes the screen. The row_chk flag is shared state that tells the select_chk
 * listener when its change came from allSelected.
 */
package com.rennobex.myprofile;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.BaseActivty;
import com.rennobex.home.MainActivity;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.MeterialUtility;
import com.rennobex.utility.ModulesUtility;
import com.rennobex.utility.Offline_Materials_Utils;

import java.io.File;
import java.util.ArrayList;

public class MaterialList_Activity extends BaseActivty{

    private ImageView back;
    private TextView nodata_txt;
    private ListView listview;
    private LayoutInflater mInflater;
    private ListAdapter adapter;
    private CheckBox select_chk;
    private LinearLayout delete_ll;

    /**
     * Replaced by offlineData with a new list rather than cleared, so the adapter and every
     * listener read it through this field instead of holding a reference; each entry's isSelected
     * flag is what deletion acts on.
     */
    private ArrayList<Offline_Materials_Utils> materials_utilses=new ArrayList<>();

    private DataBase dataBase;

    /**
     * Set by allSelected just before it unchecks select_chk because some row is unselected, so the
     * select_chk listener skips clearing every flag for that change; enableDelete and allSelected
     * set it back to false right after.
     */
    private boolean row_chk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When APIUtility.TAKE_SCREENSHOT equals "no" in any letter case, FLAG_SECURE keeps the
        // window content out of screenshots and off non-secure displays.
        if (APIUtility.TAKE_SCREENSHORT.equalsIgnoreCase("no")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_material_list);

        //Method call to find views
        id();

        // Order matters: id() must run first because offlineData() queries dataBase, and
        // offlineData() must finish before onClickEvent(), which picks between the list and the
        // empty message from the size of the list built here.
        offlineData();

        //Method call for onClick Event
        onClickEvent();

    }

    /**
     * Binds the views, gets the DataBase instance used by offlineData and deleteSelectedItems, and
     * makes the back image close the screen.
     */
    private void id()
    {
        nodata_txt=(TextView) findViewById(R.id.nodata_txt);
        listview=(ListView) findViewById(R.id.listview);
        delete_ll=(LinearLayout) findViewById(R.id.delete_ll);
        select_chk=(CheckBox) findViewById(R.id.select_chk);
        mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // One instance, used for every quiz, flashcard and survey lookup and write in this screen.
        dataBase=DataBase.getInstance(MaterialList_Activity.this);

        back=(ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Attaches the adapter and the select-all listener only when offlineData found at least one
     * item; with none, only the empty message shows, select_chk gets no listener and adapter stays
     * null. The delete bar's click listener is set either way.
     */
    private void onClickEvent()
    {
        if(materials_utilses.size()!=0)
        {
            nodata_txt.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            adapter=new ListAdapter();
            listview.setAdapter(adapter);

            select_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a real change of select_chk applies to every row: checked marks all,
                    // unchecked clears all. When row_chk is true the uncheck came from allSelected
                    // after one row was cleared, and skipping here keeps the other rows selected.
                    // Example with three rows all selected: clearing row 2 sets row_chk, unchecks
                    // select_chk, and rows 1 and 3 stay selected.
                    if(!row_chk)
                    {
                        if(isChecked)
                        {
                            for(int i=0;i<materials_utilses.size();i++)
                            {
                                materials_utilses.get(i).setSelected(true);
                            }
                        }
                        else
                        {
                            for(int i=0;i<materials_utilses.size();i++)
                            {
                                materials_utilses.get(i).setSelected(false);
                            }
                        }
                        // Through allSelected this may set select_chk again; the listener only
                        // fires on an actual change, so the chain ends once the state matches.
                        enableDelete();
                    }
                    // Runs in both branches so the row checkboxes are redrawn from the flags;
                    // adapter is set here because this listener is only attached when the list was
                    // non-empty.
                    adapter.notifyDataSetChanged();
                }
            });

        }
        else
        {
            nodata_txt.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        }

        // Tapping the delete bar only asks for confirmation; nothing is removed until the dialog's
        // OK button.
        delete_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete_Dialog();
            }
        });

    }

    /**
     * Confirmation dialog built from the logout_dialog layout with its title and message replaced.
     * OK dismisses it, shows a progress dialog, deletes on a worker thread and lets a Handler
     * finish on the main thread; Cancel only dismisses.
     */
    private void delete_Dialog()
    {
        final Dialog dialog=new Dialog(MaterialList_Activity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and outside taps do not close it; only the two buttons
        // do.
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.logout_dialog);

        TextView title_txt=(TextView) dialog.findViewById(R.id.title_dialog);
        title_txt.setText("Delete");

        TextView desc_txt=(TextView) dialog.findViewById(R.id.desc_dialog);
        desc_txt.setText("Are you sure you want to delete the selected item(s)?");

        Button cancel_btn=(Button) dialog.findViewById(R.id.cancel_btn);
        Button ok_btn=(Button) dialog.findViewById(R.id.ok_btn);

        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Shown before the worker starts and dismissed by the handler once deletion is
                // done.
                final ProgressDialog progressDialog=ProgressDialog.show(MaterialList_Activity.this,"","Deleting...");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_bar));

                // Created inside this click callback, which runs on the main thread, so the
                // no-argument Handler binds to the main looper and handleMessage may touch views
                // even though the worker thread sends the message.
                final Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        if(progressDialog!=null)
                        {
                            progressDialog.dismiss();
                        }
                        offlineData();
                        Toast.makeText(MaterialList_Activity.this,"Item(s) deleted successfully!",Toast.LENGTH_LONG).show();
                        delete_ll.setVisibility(View.GONE);
                        // If select_chk was checked, this fires its listener with row_chk false,
                        // which clears the flags of the new list and goes through enableDelete
                        // again. On an empty list allSelected finds no unselected row and checks
                        // select_chk once more.
                        select_chk.setChecked(false);
                        // Cleared after select_chk.setChecked(false), so that the next tap on
                        // select_chk selects every row of the rebuilt list.
                        row_chk=false;
                        // The adapter reads materials_utilses on every call, so notifying it is
                        // enough to show the rebuilt list; an empty result swaps in the empty
                        // message instead.
                        if(materials_utilses.size()!=0)
                        {
                            adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            nodata_txt.setVisibility(View.VISIBLE);
                            listview.setVisibility(View.GONE);
                        }
                    }
                };

                // sendEmptyMessage(0) is sent only after deleteSelectedItems returns, so the
                // handler runs once every selected item has been handled; the message code is not
                // read.
                Thread deleteThread = new Thread() {
                    @Override
                    public void run() {
                        // deleteSelectedItems() reads the isSelected flags of the current list. The
                        // handler then runs offlineData() on the main thread, where the adapter
                        // reads the list, to replace it with a fresh one where every flag is
                        // false and only items still stored appear.
                        deleteSelectedItems();
                        handler.sendEmptyMessage(0);
                    }
                };
                deleteThread.start();
            }
        });

        dialog.show();

    }


    /**
     * Walks materials_utilses and, for each selected entry, removes what offlineData used to find
     * it: files under getExternalFilesDir(null)/.M_Drona for file-based types, and the stored text
     * for quiz, flashcard and survey types. Types match case-insensitively; unselected entries and
     * types with no branch here are left alone.
     */
    private void deleteSelectedItems()
    {
        for(int i=0;i<materials_utilses.size();i++)
        {
            // pdf and Full Text are a single file named by the material id; a missing file is
            // skipped.
            if(materials_utilses.get(i).getMaterial_type().equalsIgnoreCase("pdf")||materials_utilses.get(i).getMaterial_type().equalsIgnoreCase("Full Text"))
            {
                File file=new File(getExternalFilesDir(null)+"/.M_Drona/"+materials_utilses.get(i).getMaterial_id());
                if(file.exists())
                {
                    if(materials_utilses.get(i).isSelected())
                    {
                        file.delete();
                    }
                }
            }
            else if(materials_utilses.get(i).getMaterial_type().equalsIgnoreCase("tincan-scrom"))
            {
                File file=new File(getExternalFilesDir(null)+"/.M_Drona/"+materials_utilses.get(i).getMaterial_id());
                // A tincan-scrom item counts as stored if either the plain file or the folder with
                // "zip" appended to the id exists; for material 345 these are .../.M_Drona/345 and
                // .../.M_Drona/345zip, with no separator before zip.
                if(file.exists()||new File(file.getPath()+"zip").exists())
                {
                    if(materials_utilses.get(i).isSelected())
                    {
                        file.delete();
                        // the package's unpacked "<id>zip" folder goes with it
                        deleteRecursive(new File(file.getPath()+"zip"));
                    }
                }
            }
            else if(materials_utilses.get(i).getMaterial_type().equalsIgnoreCase("quiz"))
            {
                // Quiz data is cleared by writing an empty string, the same value offlineData
                // treats as not stored, so the item drops out of the rebuilt list.
                if(!dataBase.getQuizData(WebServices.mLoginUtility.getUser_id(),materials_utilses.get(i).getMaterial_id()).equalsIgnoreCase(""))
                {
                    if(materials_utilses.get(i).isSelected())
                    {
                        dataBase.updateQuizData(WebServices.mLoginUtility.getUser_id(),materials_utilses.get(i).getMaterial_id(),"");
                    }
                }
            }
            else if(materials_utilses.get(i).getMaterial_type().equalsIgnoreCase("Audio"))
            {
                File file=new File(getExternalFilesDir(null)+"/.M_Drona/"+materials_utilses.get(i).getMaterial_id());
                if(file.exists())
                {
                    if(materials_utilses.get(i).isSelected())
                    {
                        file.delete();
                    }
                }
            }
            else if(materials_utilses.get(i).getMaterial_type().equalsIgnoreCase("Flashcard")||materials_utilses.get(i).getMaterial_type().equalsIgnoreCase("Imagecard"))
            {
                // Flashcard and Imagecard share one record kind, cleared the same way as a quiz.
                if(!dataBase.getFlashCardData(WebServices.mLoginUtility.getUser_id(),materials_utilses.get(i).getMaterial_id()).equalsIgnoreCase(""))
                {
                    if(materials_utilses.get(i).isSelected())
                    {
                        dataBase.updateFlashcardData(WebServices.mLoginUtility.getUser_id(),materials_utilses.get(i).getMaterial_id(),"");
                    }
                }
            }
            else if(materials_utilses.get(i).getMaterial_type().equalsIgnoreCase("Survey"))
            {
                if(!dataBase.getSurveyData(WebServices.mLoginUtility.getUser_id(),materials_utilses.get(i).getMaterial_id()).equalsIgnoreCase(""))
                {
                    if(materials_utilses.get(i).isSelected())
                    {
                        // Survey data is deleted and then re-added with an empty value rather than
                        // updated, again leaving the empty value that offlineData skips.
                        dataBase.deleteSurveyData(WebServices.mLoginUtility.getUser_id(),materials_utilses.get(i).getMaterial_id());
                        dataBase.addSurveyData(WebServices.mLoginUtility.getUser_id(),materials_utilses.get(i).getMaterial_id(),"");
                    }
                }
            }
            else if(materials_utilses.get(i).getMaterial_type().equalsIgnoreCase("flash"))
            {
                // For flash, the plain file and the <id>zip folder are checked separately, so
                // either one alone is removed when selected.
                File existingFile=new File(getExternalFilesDir(null)+"/.M_Drona/"+materials_utilses.get(i).getMaterial_id()+"zip");
                File plainFile=new File(getExternalFilesDir(null)+"/.M_Drona/"+materials_utilses.get(i).getMaterial_id());
                if(plainFile.exists()&&materials_utilses.get(i).isSelected())
                {
                    plainFile.delete();
                }
                if(existingFile.isDirectory()) {
                    if(materials_utilses.get(i).isSelected())
                    {
                        // deleteRecursive removes the folder's contents and then the folder
                        // itself.
                        deleteRecursive(existingFile);
                        boolean deleted = existingFile.delete();
                        if (!deleted) {
                            if (materials_utilses.get(i).getMaterial_type().equalsIgnoreCase("flash")) {
                                File file = new File(existingFile.getPath());
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }
                }
            }
            else if(materials_utilses.get(i).getMaterial_type().equalsIgnoreCase("video"))
            {
                // A video is one file named by the material id, deleted only when it exists and is
                // selected.
                File existingFile=new File(getExternalFilesDir(null)+"/.M_Drona/"+materials_utilses.get(i).getMaterial_id());
                if(existingFile.exists())
                {
                    if(materials_utilses.get(i).isSelected())
                    {
                        existingFile.delete();
                        if (materials_utilses.get(i).getMaterial_type().equalsIgnoreCase("flash")) {
                            File file = new File(existingFile.getPath());
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Deletes depth-first: a directory's children go before the directory, since File.delete only
     * removes a directory once it is empty. A plain file or a missing path falls straight through
     * to a single delete call, whose result is ignored.
     */
    public void deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();

    }

    /**
     * Builds a new materials_utilses from the nested course, module and material lists in
     * MainActivity.courseUtilities, keeping only items stored on the device. Each entry copies
     * title, id and type, starts unselected, and takes the material's file size, or the fixed
     * "0.5" for database-backed types. Repeated ids are not checked, so a material listed in two
     * modules gives two rows.
     */
    private void offlineData()
    {
        // A new list, not clear(), so the list deleteSelectedItems just walked is left as it was
        // and the adapter sees the new one through the field.
        materials_utilses=new ArrayList<>();
        for(int i=0;i<MainActivity.courseUtilities.size();i++)
        {
            ArrayList<ModulesUtility> modulesUtilityArrayList=MainActivity.courseUtilities.get(i).getModulesUtilityArrayList();
            for(int j=0;j<modulesUtilityArrayList.size();j++)
            {
                ArrayList<MeterialUtility> meterialUtilityArrayList=modulesUtilityArrayList.get(j).getMeterialUtilityArrayList();
                for(int k=0;k<meterialUtilityArrayList.size();k++)
                {
                    if(meterialUtilityArrayList.get(k).getMaterial_type().equalsIgnoreCase("pdf")||meterialUtilityArrayList.get(k).getMaterial_type().equalsIgnoreCase("Full Text"))
                    {
                        // Stored files live at getExternalFilesDir(null)/.M_Drona/<material_id>,
                        // where every screen stores them. For example, material 345 gives
                        // .../.M_Drona/345.
                        File file=new File(getExternalFilesDir(null)+"/.M_Drona/"+meterialUtilityArrayList.get(k).getMaterial_id());
                        if(file.exists())
                        {
                            Offline_Materials_Utils materials_utils=new Offline_Materials_Utils();
                            materials_utils.setMaterial_name(meterialUtilityArrayList.get(k).getTitle());
                            materials_utils.setMaterial_id(meterialUtilityArrayList.get(k).getMaterial_id());
                            materials_utils.setMaterial_type(meterialUtilityArrayList.get(k).getMaterial_type());
                            materials_utils.setSelected(false);
                            materials_utils.setMaterial_size(meterialUtilityArrayList.get(k).getFile_size());
                            materials_utilses.add(materials_utils);
                        }
                    }
                    else if(meterialUtilityArrayList.get(k).getMaterial_type().equalsIgnoreCase("quiz"))
                    {
                        // Quiz, flashcard and survey items have no file; they count as stored when
                        // the DataBase lookup for the logged-in user and this material returns a
                        // non-empty string.
                        if(!dataBase.getQuizData(WebServices.mLoginUtility.getUser_id(),meterialUtilityArrayList.get(k).getMaterial_id()).equalsIgnoreCase(""))
                        {
                            Offline_Materials_Utils materials_utils=new Offline_Materials_Utils();
                            materials_utils.setMaterial_name(meterialUtilityArrayList.get(k).getTitle());
                            materials_utils.setMaterial_id(meterialUtilityArrayList.get(k).getMaterial_id());
                            materials_utils.setMaterial_type(meterialUtilityArrayList.get(k).getMaterial_type());
                            materials_utils.setSelected(false);
                            // A fixed size string, shown by the adapter as 0.5MB, since no file
                            // size is read for database-backed items.
                            materials_utils.setMaterial_size("0.5");
                            materials_utilses.add(materials_utils);
                        }
                    }
                    else if(meterialUtilityArrayList.get(k).getMaterial_type().equalsIgnoreCase("Audio"))
                    {
                        File file=new File(getExternalFilesDir(null)+"/.M_Drona/"+meterialUtilityArrayList.get(k).getMaterial_id());
                        if(file.exists())
                        {
                            Offline_Materials_Utils materials_utils=new Offline_Materials_Utils();
                            materials_utils.setMaterial_name(meterialUtilityArrayList.get(k).getTitle());
                            materials_utils.setMaterial_id(meterialUtilityArrayList.get(k).getMaterial_id());
                            materials_utils.setMaterial_type(meterialUtilityArrayList.get(k).getMaterial_type());
                            materials_utils.setSelected(false);
                            materials_utils.setMaterial_size(meterialUtilityArrayList.get(k).getFile_size());

                            materials_utilses.add(materials_utils);
                        }
                    }
                    else if(meterialUtilityArrayList.get(k).getMaterial_type().equalsIgnoreCase("Flashcard")||meterialUtilityArrayList.get(k).getMaterial_type().equalsIgnoreCase("Imagecard"))
                    {
                        if(!dataBase.getFlashCardData(WebServices.mLoginUtility.getUser_id(),meterialUtilityArrayList.get(k).getMaterial_id()).equalsIgnoreCase(""))
                        {
                            Offline_Materials_Utils materials_utils=new Offline_Materials_Utils();
                            materials_utils.setMaterial_name(meterialUtilityArrayList.get(k).getTitle());
                            materials_utils.setMaterial_id(meterialUtilityArrayList.get(k).getMaterial_id());
                            materials_utils.setMaterial_type(meterialUtilityArrayList.get(k).getMaterial_type());
                            materials_utils.setSelected(false);
                            materials_utils.setMaterial_size("0.5");
                            materials_utilses.add(materials_utils);
                        }
                    }
                    else if(meterialUtilityArrayList.get(k).getMaterial_type().equalsIgnoreCase("Survey"))
                    {
                        if(!dataBase.getSurveyData(WebServices.mLoginUtility.getUser_id(),meterialUtilityArrayList.get(k).getMaterial_id()).equalsIgnoreCase(""))
                        {
                            Offline_Materials_Utils materials_utils=new Offline_Materials_Utils();
                            materials_utils.setMaterial_name(meterialUtilityArrayList.get(k).getTitle());
                            materials_utils.setMaterial_id(meterialUtilityArrayList.get(k).getMaterial_id());
                            materials_utils.setMaterial_type(meterialUtilityArrayList.get(k).getMaterial_type());
                            materials_utils.setSelected(false);
                            materials_utils.setMaterial_size("0.5");
                            materials_utilses.add(materials_utils);
                        }
                    }
                    else if(meterialUtilityArrayList.get(k).getMaterial_type().equalsIgnoreCase("flash")||meterialUtilityArrayList.get(k).getMaterial_type().equalsIgnoreCase("tincan-scrom"))
                    {
                        // flash and tincan-scrom are listed if either the <id>zip folder or the
                        // plain <id> file exists, the same two paths deleteSelectedItems removes
                        // for them.
                        File existingFile=new File(getExternalFilesDir(null)+"/.M_Drona/"+meterialUtilityArrayList.get(k).getMaterial_id()+"zip");
                        File plainFile=new File(getExternalFilesDir(null)+"/.M_Drona/"+meterialUtilityArrayList.get(k).getMaterial_id());

                        if(existingFile.exists()||plainFile.exists())
                        {
                            Offline_Materials_Utils materials_utils=new Offline_Materials_Utils();
                            materials_utils.setMaterial_name(meterialUtilityArrayList.get(k).getTitle());
                            materials_utils.setMaterial_id(meterialUtilityArrayList.get(k).getMaterial_id());
                            materials_utils.setMaterial_type(meterialUtilityArrayList.get(k).getMaterial_type());
                            materials_utils.setSelected(false);
                            materials_utils.setMaterial_size(meterialUtilityArrayList.get(k).getFile_size());
                            materials_utilses.add(materials_utils);
                        }
                    }
                    else if(meterialUtilityArrayList.get(k).getMaterial_type().equalsIgnoreCase("video"))
                    {
                        File file=new File(getExternalFilesDir(null)+"/.M_Drona/"+meterialUtilityArrayList.get(k).getMaterial_id());
                        if(file.exists())
                        {
                            Offline_Materials_Utils materials_utils=new Offline_Materials_Utils();
                            materials_utils.setMaterial_name(meterialUtilityArrayList.get(k).getTitle());
                            materials_utils.setMaterial_id(meterialUtilityArrayList.get(k).getMaterial_id());
                            materials_utils.setMaterial_type(meterialUtilityArrayList.get(k).getMaterial_type());
                            materials_utils.setSelected(false);
                            materials_utils.setMaterial_size(meterialUtilityArrayList.get(k).getFile_size());
                            materials_utilses.add(materials_utils);
                        }
                    }
                }
            }
        }
    }

   /**
    * Recomputes the delete bar from the flags: visible while at least one row is selected, gone
    * otherwise. It resets row_chk first, then calls allSelected to sync select_chk, and it runs
    * after every change of a flag.
    */
   private void enableDelete()
   {
       row_chk=false;
       boolean flag=false;
       for(int i=0;i<materials_utilses.size();i++)
       {
           if(materials_utilses.get(i).isSelected())
           {
               flag=true;
               break;
           }
       }
       if(flag)
       {
           delete_ll.setVisibility(View.VISIBLE);
       }
       else
       {
           delete_ll.setVisibility(View.GONE);
       }
        allSelected();
   }

   /**
    * Checks select_chk when every row is selected and unchecks it otherwise. An empty list has no
    * unselected row, so it counts as all selected and checks select_chk.
    */
   private void allSelected()
   {
       boolean flag=true;
       for(int i=0;i<materials_utilses.size();i++)
       {
           if(!materials_utilses.get(i).isSelected())
           {
               flag=false;
               // Set before setChecked(false) below, so the select_chk listener, if it fires,
               // leaves the remaining row flags untouched.
               row_chk=true;
               break;
           }
       }
       if(flag)
       {
           // If select_chk was unchecked, this fires its listener with row_chk false, which marks
           // every row selected (all already are) and runs enableDelete once more; the second
           // setChecked(true) changes nothing, so the calls stop.
           select_chk.setChecked(true);
       }
       else
       {
           select_chk.setChecked(false);
           // Cleared again, as select_chk may have been unchecked already and then sent no
           // change; the next tap on select_chk is the user's and selects every row.
           row_chk=false;
       }
   }

    /**
     * Draws one row per entry of materials_utilses, reading the field on every call so it follows
     * each rebuild by offlineData. Rows are identified only by position.
     */
    class ListAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return materials_utilses.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each row is inflated anew; convertView is not reused
            View v = mInflater.inflate(R.layout.offline_material_list_row, null);

            ImageView type_img=(ImageView) v.findViewById(R.id.type_img);
            TextView material_name_txt=(TextView) v.findViewById(R.id.material_name_txt);
            TextView material_size_txt=(TextView) v.findViewById(R.id.material_size_txt);
            CheckBox select_material_chk=(CheckBox)v.findViewById(R.id.select_material_chk);

            LinearLayout type_ll=(LinearLayout) v.findViewById(R.id.type_ll);
            LinearLayout row_ll=(LinearLayout) v.findViewById(R.id.row_ll);

            material_name_txt.setText(materials_utilses.get(position).getMaterial_name());
            // The stored size string is shown with "MB" appended, so a size of 12.4 shows as
            // 12.4MB.
            material_size_txt.setText(materials_utilses.get(position).getMaterial_size()+"MB");
            // The checked state is set before the listener below is attached, and the row is
            // freshly inflated with no earlier listener, so this call never reaches
            // onCheckedChanged.
            select_material_chk.setChecked(materials_utilses.get(position).isSelected());

            // Types match case-insensitively; a type with no branch, such as Imagecard, keeps
            // whatever background and icon the row layout defines.
            if(materials_utilses.get(position).getMaterial_type().equalsIgnoreCase("pdf"))
            {
                type_ll.setBackgroundResource(R.drawable.pdf_bg);
                type_img.setImageResource(R.drawable.pdf_icon);
            }
            else if(materials_utilses.get(position).getMaterial_type().equalsIgnoreCase("Full Text"))
            {
                type_ll.setBackgroundResource(R.drawable.epub_bg);
                type_img.setImageResource(R.drawable.epub_icon);
            }
            else if(materials_utilses.get(position).getMaterial_type().equalsIgnoreCase("quiz"))
            {
                type_ll.setBackgroundResource(R.drawable.test_series_bg);
                type_img.setImageResource(R.drawable.test_icon);
            }
            else if(materials_utilses.get(position).getMaterial_type().equalsIgnoreCase("audio"))
            {
                type_ll.setBackgroundResource(R.drawable.audio_bg);
                type_img.setImageResource(R.drawable.audioicon);
            }
            else if(materials_utilses.get(position).getMaterial_type().equalsIgnoreCase("Video"))
            {
                type_ll.setBackgroundResource(R.drawable.video_bg);
                type_img.setImageResource(R.drawable.videoicon);
            }
            else if(materials_utilses.get(position).getMaterial_type().equalsIgnoreCase("flash")||materials_utilses.get(position).getMaterial_type().equalsIgnoreCase("tincan-scrom"))
            {
                type_ll.setBackgroundResource(R.drawable.elearning_bg);
                type_img.setImageResource(R.drawable.elerning_icon);
            }
            else if(materials_utilses.get(position).getMaterial_type().equalsIgnoreCase("Flashcard"))
            {
                type_ll.setBackgroundResource(R.drawable.flashcard_bg);
                type_img.setImageResource(R.drawable.flashcard_icon);
            }
            else if(materials_utilses.get(position).getMaterial_type().equalsIgnoreCase("Survey"))
            {
                type_ll.setBackgroundResource(R.drawable.survey_bg);
                type_img.setImageResource(R.drawable.survey_icon);
            }

            // Writes the flag for this position, captured as final, then lets enableDelete update
            // the delete bar and select_chk. No redraw is called here because the checkbox already
            // shows its own state.
            select_material_chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    materials_utilses.get(position).setSelected(isChecked);
                    enableDelete();
                }
            });
            // Tapping the row flips the same flag as the checkbox, and the list redraws so the
            // row checkbox shows it.
            row_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(materials_utilses.get(position).isSelected())
                    {
                        materials_utilses.get(position).setSelected(false);
                    }
                    else
                    {
                        materials_utilses.get(position).setSelected(true);
                    }
                    // enableDelete runs before notifyDataSetChanged, so the flags and select_chk
                    // are settled when the rows redraw.
                    enableDelete();
                    notifyDataSetChanged();
                }
            });
            return v;
        }
    }
}
