/*
 * Keeps the user's courses and read responses in public static lists that other screens can read,
 * and lists the courses through an adapter bound to that list. Online, HomeDataTask fetches each
 * reply in the background and stores it in DataBase. Its onPostExecute then runs loadData, which
 * parses what is stored back into the lists and sets progress, and then openLink. Offline, the
 * same two run at once on the data stored last time. openLink must run after loadData, because it
 * searches courseUtilities.
 */
package com.rennobex.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennobex.NewCode.ModuleActivity;
import com.rennobex.NewCode.servercalls.DownloadFile;
import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.LoginActivity;
import com.rennobex.chaptervitamins.R;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.database.DataBase;
import com.rennobex.mixpanalManager.MixPanelManager;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.CourseUtility;
import com.rennobex.utility.FlowingCourseUtils;
import com.rennobex.utility.LoginUtility;
import com.rennobex.utility.MeterialUtility;
import com.rennobex.utility.ModulesUtility;
import com.rennobex.utility.ReadResponseUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Home screen: fetches the user's assigned courses, read responses, notifications, favourites,
 * liked items and pending responses, caches them in DataBase, lists the courses with their
 * progress (a tap opens the course's materials) and offers the home-level screens in its menu.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Replaced whole by loadData; the adapter reads it directly, so it must be refreshed with
     * notifyDataSetChanged after each change.
     */
    public static ArrayList<CourseUtility> courseUtilities = new ArrayList<>();
    /**
     * Read responses from the last loadData; setProgress derives each material's state from them.
     */
    public static ArrayList<ReadResponseUtility> mReadResponse = new ArrayList<>();
    /**
     * Set by openCourse and openLink before a material or course screen opens.
     */
    public static String ASSIGNEDCOURSEID = "";
    /**
     * Position of the course last opened, from openCourse, or of the course holding the material
     * openLink found.
     */
    public static int SELECTEDPOS = 0;
    public static boolean showOverlay = false;
    public static String QUIZEND_TIME = "";

    private DataBase dataBase;
    private WebServices webServices;
    private BaseAdapter courseAdapter;
    private TextView empty_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(R.string.home_title);
        dataBase = DataBase.getInstance(this);
        webServices = new WebServices();
        // The menu and logout read these preferences, so they are opened here when this screen
        // starts without them.
        if (SplashScreen.mPref == null) {
            SplashScreen.mPref = getSharedPreferences("prefdata", MODE_PRIVATE);
        }
        ((TextView) findViewById(R.id.welcome_txt)).setText(getString(R.string.home_welcome, WebServices.mLoginUtility.getFirstname()));
        empty_txt = (TextView) findViewById(R.id.empty_txt);
        ListView course_list = (ListView) findViewById(R.id.course_list);
        courseAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return courseUtilities.size();
            }

            @Override
            public Object getItem(int position) {
                return courseUtilities.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.home_course_row, parent, false);
                }
                // Progress is recounted on every bind from the seen flags that setProgress set.
                // With 3 of 5 materials seen, 3 and 5 go into the progress string.
                int total = 0;
                int seen = 0;
                for (ModulesUtility module : courseUtilities.get(position).getModulesUtilityArrayList()) {
                    for (MeterialUtility material : module.getMeterialUtilityArrayList()) {
                        total++;
                        if (material.isSeen()) {
                            seen++;
                        }
                    }
                }
                ((TextView) convertView.findViewById(R.id.course_name)).setText(courseUtilities.get(position).getCourse_name());
                ((TextView) convertView.findViewById(R.id.course_progress)).setText(getString(R.string.home_progress, seen, total));
                return convertView;
            }
        };
        course_list.setAdapter(courseAdapter);
        course_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openCourse(position);
            }
        });

        // offline, what was fetched last time is shown
        if (WebServices.isNetworkAvailable(this)) {
            new HomeDataTask().execute();
        } else {
            // loadData must come first, because openLink looks the material up in the lists it
            // fills.
            loadData();
            openLink();
        }
    }

    @Override
    protected void onRestart() {
        // The notifyDataSetChanged that follows redraws progress from the shared flags without
        // refetching.
        super.onRestart();
        // a material finished on another screen changes the progress shown
        courseAdapter.notifyDataSetChanged();
    }

    /**
     * Parses this user's stored replies into the shared lists (organisation settings, courses,
     * read responses, notifications, favourites, pending responses) and sets each course's progress.
     */
    private void loadData() {
        String userId = WebServices.mLoginUtility.getUser_id();
        // An empty string means no organisation data is stored, and its parsing is skipped.
        String organization = dataBase.getOrganizationData(userId, WebServices.mLoginUtility.getOrganization_id());
        if (!organization.equalsIgnoreCase("")) {
            webServices.parseOrganization(organization);
        }
        // Each list is parsed from the stored reply, not the network, so the online and offline
        // paths show the same thing.
        courseUtilities = webServices.getAssignCourseData(dataBase.getCourseData(userId));
        mReadResponse = webServices.read_response_method(dataBase.getReadResponseData(userId));
        webServices.getAllNotification(dataBase.getNotificationData(userId));
        webServices.getAllFavouritesItems(dataBase.getFavouritesData(userId));
        webServices.getpendingData(dataBase, dataBase.getPending_Data(userId));
        for (CourseUtility course : courseUtilities) {
            // Progress uses the read responses parsed just above, so the order of these steps
            // matters.
            setProgress(course.getAssign_course_id(), course.getModulesUtilityArrayList(), mReadResponse);
        }
        // The empty text shows only when no course was parsed.
        empty_txt.setVisibility(courseUtilities.isEmpty() ? View.VISIBLE : View.GONE);
        courseAdapter.notifyDataSetChanged();
    }

    private void openCourse(int position) {
        // Both shared values are set before ModuleActivity starts.
        SELECTEDPOS = position;
        ASSIGNEDCOURSEID = courseUtilities.get(position).getAssign_course_id();
        Intent intent = new Intent(MainActivity.this, ModuleActivity.class);
        intent.putExtra("position", position);
        startActivityForResult(intent, 12);
    }

    /**
     * Follows the sms_url deep link of a push notification (…?course_id=<c>&material_id=<m>) to
     * its material, once, opened as a tap on its row opens it (the same lock applies).
     */
    private void openLink() {
        String sms_url = getIntent().getStringExtra("sms_url");
        // The extra is cleared at once, so a later call finds an empty string and returns without
        // opening the material again.
        getIntent().putExtra("sms_url", "");
        if (sms_url == null || !sms_url.contains("?")) {
            return;
        }
        try {
            // Query parameters are taken by position, not by name. "…?course_id=7&material_id=42"
            // gives course "7" and material "42"; a malformed link throws and is only logged.
            String[] strings = sms_url.split("\\?")[1].split("&");
            String course_id = strings[0].split("=")[1];
            String material_id = strings[1].split("=")[1];
            for (int i = 0; i < courseUtilities.size(); i++) {
                if (!courseUtilities.get(i).getCourse_id().equalsIgnoreCase(course_id)) {
                    continue;
                }
                for (ModulesUtility module : courseUtilities.get(i).getModulesUtilityArrayList()) {
                    for (MeterialUtility material : module.getMeterialUtilityArrayList()) {
                        if (!material.getMaterial_id().equalsIgnoreCase(material_id)) {
                            continue;
                        }
                        SELECTEDPOS = i;
                        // A material marked incremented is blocked while FlowingCourseUtils says
                        // it is locked, and nothing opens.
                        if ("Yes".equalsIgnoreCase(material.getIs_incremented()) && FlowingCourseUtils.checkIsIncrementMaterial(material)) {
                            Toast.makeText(this, "You cannot access this item until you complete the previous material", Toast.LENGTH_LONG).show();
                            return;
                        }
                        ASSIGNEDCOURSEID = material.getAssign_course_id();
                        // Opens the first matching material and stops searching.
                        new DownloadFile(this, MixPanelManager.getInstance(), dataBase).openMaterial(material, true, false);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The titles and screens arrays are matched by index, and each item id is that index.
        // Logout takes id screens.length, one past the last screen.
        String[] titles = getResources().getStringArray(R.array.home_titles);
        String[] screens = getResources().getStringArray(R.array.home_screens);
        for (int i = 0; i < screens.length; i++) {
            menu.add(Menu.NONE, i, i, titles[i]);
        }
        menu.add(Menu.NONE, screens.length, screens.length, R.string.home_logout);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String[] screens = getResources().getStringArray(R.array.home_screens);
        if (item.getItemId() == screens.length) {
            logout();
            return true;
        }
        // a screen is "class" or "class type": the extras below are the ones these screens read
        String[] screen = screens[item.getItemId()].split(" ");
        Intent intent = new Intent();
        intent.setClassName(this, screen[0]);
        intent.putExtra("name", item.getTitle().toString());
        intent.putExtra("type", screen.length > 1 ? screen[1] : "");
        intent.putExtra("loginscreen", "");
        intent.putExtra("email", SplashScreen.mPref.getString("id", ""));
        intent.putExtra("show_overlay", getIntent().getStringExtra("show_overlay"));
        if (screen[0].endsWith("CalenderEventScreenActivtity")) {
            // Only the calendar screen gets the course list.
            intent.putExtra("course", courseUtilities);
        }
        startActivityForResult(intent, 12);
        return true;
    }

    private void logout() {
        SharedPreferences.Editor editor = SplashScreen.mPref.edit();
        // Clearing all preferences drops the saved id and pass; commit writes them synchronously
        // before the login screen starts.
        editor.clear();
        editor.commit();
        // A fresh LoginUtility replaces the signed-in user's details held in WebServices.
        WebServices.mLoginUtility = new LoginUtility();
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        // The clear-task flags empty the back stack, so back from login cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("sms_url", "");
        startActivityForResult(intent, 12);
        finish();
    }

    private List<NameValuePair> params() {
        // A new list is built on each call, because the notification loop appends its own pairs to
        // it.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("api_key", "YOUR_API_KEY"));
        params.add(new BasicNameValuePair("user_id", WebServices.mLoginUtility.getUser_id()));
        params.add(new BasicNameValuePair("organization_id", WebServices.mLoginUtility.getOrganization_id()));
        params.add(new BasicNameValuePair("assign_course_id", WebServices.mLoginUtility.getOrganization_id()));
        params.add(new BasicNameValuePair("push_token", "Android"));
        params.add(new BasicNameValuePair("device_type", "Android"));
        params.add(new BasicNameValuePair("device_uuid", APIUtility.DEVICEID));
        params.add(new BasicNameValuePair("session_token", APIUtility.SESSION));
        return params;
    }

    /**
     * Fetches the home data and stores each reply; the screen then shows what is stored. A failed
     * course fetch stops it (an INVALID_SESSION reply logs the user out).
     */
    private class HomeDataTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            String userId = WebServices.mLoginUtility.getUser_id();
            // Only a failed course fetch ends the task early; the later fetches are skipped with
            // it.
            String courses = webServices.callServices(params(), APIUtility.GET_ASSIGN_COURSE);
            if (!webServices.isValid(courses)) {
                return false;
            }
            // A result of -1 from add is treated as a row already present, and the row is updated
            // instead.
            if (dataBase.addCourseData(userId, courses) == -1) {
                dataBase.updateCourseData(userId, courses);
            }
            String read = webServices.callServices(params(), APIUtility.GETREADRESPONSE);
            // An invalid reply is never stored, so the previous copy stays in use.
            if (webServices.isValid(read) && dataBase.addReadResponseData(userId, read) == -1) {
                dataBase.updateReadResponseData(userId, read);
            }
            // the read marks of notifications tapped since go first, so the fetch below has them READ
            for (String mark : dataBase.getReadNotificationData(userId)) {
                List<NameValuePair> values = params();
                // Each stored mark has the form "notificationId,notificationUserId".
                values.add(new BasicNameValuePair("notification_id", mark.split(",")[0]));
                values.add(new BasicNameValuePair("notification_user_id", mark.split(",")[1]));
                values.add(new BasicNameValuePair("sent_status", "READ"));
                if (webServices.isValid(webServices.callServices(values, APIUtility.READ_NOTIFICATION))) {
                    // A mark is deleted only once the server accepts it; the rest are sent again
                    // on the next run.
                    dataBase.deleteReadNotificationData(userId, mark.split(",")[0]);
                }
            }
            String notifications = webServices.callServices(params(), APIUtility.GET_NOTIFICATIONS);
            if (webServices.isValid(notifications) && dataBase.addNotificationData(userId, notifications) == -1) {
                dataBase.updateNotificationData(userId, notifications);
            }
            String favourites = webServices.callServices(params(), APIUtility.GET_ALL_FAVORITES);
            if (webServices.isValid(favourites)) {
                // Favourites are added with no update fallback, unlike the other replies.
                dataBase.addFavouritesData(userId, favourites);
            }
            String pending = webServices.callServices(params(), APIUtility.GET_PENDING_RESPONSE);
            if (webServices.isValid(pending) && dataBase.addPending_Data(userId, pending) == -1) {
                dataBase.updatePending_Data(userId, pending);
            }
            // liked items have no table: they are kept in WebServices.like_utilities
            String liked = webServices.callServices(params(), APIUtility.GETALLITEM_LIKE);
            // Liked items are parsed only when the reply is valid.
            if (webServices.isValid(liked)) {
                webServices.getAllLikedItems(liked);
            }
            // Returns true even when fetches after the course list failed; their stored copies are
            // shown.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // left meanwhile (e.g. logged out)
            if (isFinishing()) {
                // Stops here so nothing is loaded or opened for a screen that is going away.
                return;
            }
            // The INVALID_SESSION check reads WebServices.DEVICE_ERRORMSG.
            if (!result && WebServices.DEVICE_ERRORMSG.equalsIgnoreCase("INVALID_SESSION")) {
                Toast.makeText(MainActivity.this, getString(R.string.session_invalid), Toast.LENGTH_SHORT).show();
                // The stored login is updated before logout runs, because logout clears the
                // preferences that hold the id and pass.
                dataBase.updateLoginData(SplashScreen.mPref.getString("id", ""), SplashScreen.mPref.getString("pass", ""), "");
                logout();
                return;
            }
            // For any other failure the message is shown, and the data stored last time is still
            // loaded below.
            if (!result && !WebServices.ERRORMSG.equalsIgnoreCase("")) {
                Toast.makeText(MainActivity.this, WebServices.ERRORMSG, Toast.LENGTH_SHORT).show();
            }
            loadData();
            openLink();
        }
    }
    /** 125 gives "00:02:05". */
    public static String convertSecondsToHMmSs(long seconds) {
        // For example, 3725 gives "01:02:05". Hours are not capped, so 90000 gives "25:00:00".
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /**
     * Marks every material of the modules with what the read responses say of it: seen, attempted
     * ("true"), the best completion percentage, passed (a quiz result at or above its passing
     * percentage) and the attempts left; and each module with its share of seen materials and
     * whether all of them are seen ("True").
     */
    public static void setProgress(String assignCourseId, ArrayList<ModulesUtility> modules, ArrayList<ReadResponseUtility> readResponses) {
        // A null list leaves every material unchanged.
        if (modules == null || readResponses == null) {
            return;
        }
        for (ModulesUtility module : modules) {
            ArrayList<MeterialUtility> materials = module.getMeterialUtilityArrayList();
            int seenCount = 0;
            for (MeterialUtility material : materials) {
                int attempts = 0;
                int completePer = 0;
                boolean passed = false;
                // Every read response for the material counts as one attempt. Responses with
                // completion 40, 80 and 60 give 3 attempts and a best of 80.
                for (ReadResponseUtility read : readResponses) {
                    // The id match ignores case; a material with a null id matches no response.
                    if (material.getMaterial_id() != null && material.getMaterial_id().equalsIgnoreCase(read.getMaterial_id())) {
                        attempts++;
                        completePer = Math.max(completePer, toInt(read.getCompletion_per()));
                        if (material.getMaterial_type() != null && material.getMaterial_type().equalsIgnoreCase("quiz")
                                && toInt(read.getResult()) >= toInt(material.getPassing_percentage())) {
                            passed = true;
                        }
                    }
                }
                material.setSeen(attempts > 0);
                material.setIsComplete(attempts > 0 ? "true" : "false");
                material.setComplete_per(String.valueOf(completePer));
                material.setPassed(passed);
                int allowed = toInt(material.getNo_of_attempt());
                // With 3 allowed and 5 made this gives "0", never a negative count. An allowance
                // that is 0 or does not parse gives an empty string.
                material.setRemainingAttempt(allowed > 0 ? String.valueOf(Math.max(0, allowed - attempts)) : "");
                if (attempts > 0) {
                    seenCount++;
                }
            }
            // Integer percentage rounded down: 2 of 3 seen gives 66. An empty module gives 0.
            module.setTotalProgress(String.valueOf(materials.isEmpty() ? 0 : seenCount * 100 / materials.size()));
            // An empty module is never marked "True".
            module.setIsOnComplete(!materials.isEmpty() && seenCount == materials.size() ? "True" : "False");
        }
    }

    private static int toInt(String value) {
        try {
            // "85.5" gives 85. A null or non-numeric string throws inside the try and gives 0.
            return (int) Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
