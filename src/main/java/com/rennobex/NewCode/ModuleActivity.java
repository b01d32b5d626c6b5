/*
 * Shows, as one flat list, all materials from every module of the course whose index arrives in
 * the "position" intent extra and selects an entry in MainActivity.courseUtilities.
 * ButterKnife.bind has to run after setContentView and before initViews, because initViews and the
 * click setup use the bound view fields. The back button closes the screen, the search icon opens
 * Search_Activity, and returning to the screen redraws the list.
 */
package com.rennobex.NewCode;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rennobex.NewCode.adapter.ModuleAdapter;
import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;
import com.rennobex.home.MainActivity;
import com.rennobex.home.Search_Activity;
import com.rennobex.utility.CourseUtility;
import com.rennobex.utility.FlowingCourseUtils;
import com.rennobex.utility.MeterialUtility;
import com.rennobex.utility.ModulesUtility;

import java.util.ArrayList;

public class ModuleActivity extends BaseActivty implements View.OnClickListener {

    ImageView back, search_img;
    TextView title;

    ArrayList<ModulesUtility> modulesUtilityList;

    private CourseUtility mCourseUtility;
    RecyclerView recyclerView;
    Toolbar toolbar;


    ModuleAdapter moduleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module);
        // Populates recyclerView, toolbar, title, back and search_img through the generated
        // binder; they are null before this call.
        ButterKnife.bind(this);
        initViews();
        onClickListener();


    }

    private void initViews() {

        // A missing extra means position 0. A position at or past the list size leaves
        // mCourseUtility null, so the title and list stay empty.
        if (getIntent().getIntExtra("position", 0) < MainActivity.courseUtilities.size()) {
            mCourseUtility = MainActivity.courseUtilities.get(getIntent().getIntExtra("position", 0));
        }
        if (mCourseUtility != null) {
            modulesUtilityList = mCourseUtility.getModulesUtilityArrayList();
            title.setText(mCourseUtility.getCourse_name());
        }
        // With no modules no adapter is created, which is why onRestart checks moduleAdapter for
        // null.
        if (modulesUtilityList != null && modulesUtilityList.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Flattens all modules' materials into one list, so each row is a material rather than
            // a module.
            ArrayList<MeterialUtility> meterialUtilities = FlowingCourseUtils.getAllMaterials(modulesUtilityList);
            moduleAdapter = new ModuleAdapter(this, meterialUtilities);
            recyclerView.setAdapter(moduleAdapter);
            // A cache as large as the item count keeps every row view alive instead of rebinding
            // rows on scroll.
            recyclerView.setItemViewCacheSize(meterialUtilities.size());
        }
    }

    private void onClickListener() {

        back.setOnClickListener(this);
        search_img.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.search_img) {
            Intent in = new Intent(this, Search_Activity.class);
            startActivityForResult(in, 12);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebinds every row when the user comes back to this screen, so rows that read shared
        // state when bound show its current values.
        if (moduleAdapter != null){
            moduleAdapter.notifyDataSetChanged();
        }
    }
}
