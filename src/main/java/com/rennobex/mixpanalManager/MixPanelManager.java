/*
 * Sends analytics events to Mixpanel for learning-app actions, such as selecting courses, modules
 * and materials, starting, pausing, quitting or completing quizzes and flashcards, and opening
 * documents. Most public methods follow one pattern: skip everything when the logged-in user id
 * from WebServices.mLoginUtility is null, build a JSONObject of properties, identify both the
 * event stream and the People profile with that id, track the event, offer any pending in-app
 * notification on the given Activity, then copy the same properties onto the user's profile. The
 * lighter methods near the end collect string pairs in a HashMap and pass them to shootEvent.
 * shootEvent picks the identity from the "id" preference first and falls back to the login user
 * id, but it never touches the profile. All calls share the single MixpanelAPI held in
 * AppConstants and a GMT timestamp helper.
 */
package com.rennobex.mixpanalManager;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.SplashScreen;
import com.rennobex.utility.MeterialUtility;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance state; every method reads static objects (AppConstants.mixpanelAPI,
 * WebServices.mLoginUtility, SplashScreen.mPref), so one shared instance is enough.
 */
public class MixPanelManager {

    /**
     * Single instance handed out by getInstance, created lazily.
     */
    private static MixPanelManager mixPanelManager;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MixPanelManager getInstance() {
        if (mixPanelManager == null) {
            mixPanelManager = new MixPanelManager();
        }
        return mixPanelManager;
    }

    /**
     * Reports an error message both as an "aa_error" event and as the "aa_error" profile property;
     * because a People set overwrites the key, the profile keeps only the latest message.
     */
    public void sendError(Activity ctx, String message) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            // A JSONException is swallowed here; if a put fails, the event is still tracked with
            // whatever keys were added before it.
            try {

                props.put("aa_error", message);

            } catch (JSONException e) {
            }
            // identify must run before track so the event is attributed to the logged-in user id
            // rather than an anonymous one; people.identify binds the later people.set to that
            // same profile.
            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
            AppConstants.mixpanelAPI.track("aa_error", props);
            // Shows a pending Mixpanel in-app notification over ctx if one is queued for this
            // user, so ctx must be an Activity that is still showing.
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            // Runs after tracking and reuses the same props object, so the profile receives
            // exactly the properties the event carried.
            people.set(props);
        }
    }

    /**
     * Same flow as sendError, with the message stored under "aa_app_update" for both event and
     * profile.
     */
    public void sendUpdate(Activity ctx, String message) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {

                props.put("aa_app_update", message);
            } catch (JSONException e) {
            }
            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
            AppConstants.mixpanelAPI.track("aa_app_update", props);
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Wraps a String-to-String map in a JSONObject for the shootEvent and shootEventWithUser
     * paths.
     */
    private JSONObject getJsonObject(HashMap<String, String> map) {
        return new JSONObject(map);
    }

    /**
     * Tracks "aa_Select Gadget" with email, employee id and gadget name; the email goes under
     * "$aa_email", a different key from the "$email" used by passwordChanged and sideMenuSelected.
     */
    public void selectCourse(Activity ctx, String email, String gadgetName) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {

                props.put("$aa_email", email);
                props.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                props.put("aa_Gadget Name", gadgetName);
            } catch (JSONException e) {
            }
            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
            AppConstants.mixpanelAPI.track("aa_Select Gadget", props);
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Tracks acceptance of the induction program with only email and employee id as properties.
     */
    public void selectInductionOverlay(Activity ctx, String email) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {

                props.put("$aa_email", email);
                props.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
            } catch (JSONException e) {
            }
            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
            AppConstants.mixpanelAPI.track("aa_Accept_Induction_Program", props);
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Unlike the other full-flow methods, it takes a plain Context and reads the email from the
     * login record instead of a parameter.
     */
    public void sendNotification(Context cotx, String notification) {

        if (WebServices.mLoginUtility.getUser_id() != null) {

            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();

            try {
                props.put("$aa_email", WebServices.mLoginUtility.getEmail());

                props.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                props.put("aa_Total_Notification", notification);

            } catch (JSONException e) {
            }

            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());

            AppConstants.mixpanelAPI.track("aa_Sent_Notification", props);

            // The notification call needs an Activity; when cotx is any other Context, the cast
            // throws, the exception is printed, and the profile update below still runs.
            try {
                AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable((Activity) cotx);
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            people.set(props);

        }
    }

    /**
     * Records the start of a quiz or flashcard with a GMT start time, a device type fixed to
     * "Android" and the organisation name from the login record.
     */
    public void startquizflash(Activity ctx, String email, String materialName, String materialType) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {

                props.put("$aa_email", email);
                props.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                props.put("aa_Material Name", materialName);
                props.put("aa_Material Type", materialType);
                props.put("aa_Device Type", "Android");
                props.put("aa_Organization Name", WebServices.mLoginUtility.getOrganization_name());
                props.put("aa_Start Time", getCurrentTimeStamp());
            } catch (JSONException e) {
            }
            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
            // The event name depends on materialType compared case-insensitively: "Quiz" or "QUIZ"
            // give "aa_Start Quiz", and any other type gives "aa_Start Flashcard"; materialType
            // must be non-null because it is dereferenced here.
            if (materialType.equalsIgnoreCase("quiz")) {
                AppConstants.mixpanelAPI.track("aa_Start Quiz", props);
            } else {
                AppConstants.mixpanelAPI.track("aa_Start Flashcard", props);
            }

            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Tracks "aa_Select Material" with gadget name, material name and material type.
     */
    public void selectmaterial(Activity ctx, String email, String gadgetName, String materialName, String materialType) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {

                props.put("$aa_email", email);
                props.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                props.put("aa_Gadget Name", gadgetName);
                props.put("aa_Material Name", materialName);
                props.put("aa_Material Type", materialType);
            } catch (JSONException e) {
            }
            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
            AppConstants.mixpanelAPI.track("aa_Select Material", props);
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Uses the same "aa_Select Material" event name as selectmaterial and onVideoPlay, so these
     * three are told apart only by their property keys, here the extra "aa_Gadget Type".
     */
    public void selectUserOption(Activity ctx, String email, String materialName, String materialType, String gadgetName, String gadgetTyoe) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {

                props.put("$aa_email", email);
                props.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                props.put("aa_Material Name", materialName);
                props.put("aa_Material Type", materialType);
                props.put("aa_Gadget Name", gadgetName);
                props.put("aa_Gadget Type", gadgetTyoe);
            } catch (JSONException e) {
            }
            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
            AppConstants.mixpanelAPI.track("aa_Select Material", props);
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Tracks "aa_Select Module" with gadget and module names.
     */
    public void selectModule(Activity ctx, String email, String gadgetName, String moduleName) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {

                props.put("$aa_email", email);
                props.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                props.put("aa_Gadget Name", gadgetName);
                props.put("aa_Module Name", moduleName);

            } catch (JSONException e) {
            }


            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
            AppConstants.mixpanelAPI.track("aa_Select Module", props);
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Tracks "Download Material"; the employee id is stored twice, under "employee_id" and
     * "aa_employee_id", so both keys appear on the event and on the profile.
     */
    public void selectDownloadmaterial(Activity ctx, String email, String gadgetName, String materialName, String materialType) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {

                props.put("$aa_email", email);
                props.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                props.put("aa_Gadget Name", gadgetName);
                props.put("aa_Material Name", materialName);
                props.put("aa_Material Type", materialType);
                props.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());


            } catch (JSONException e) {
            }


            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
            AppConstants.mixpanelAPI.track("Download Material", props);
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Same properties as selectDownloadmaterial, tracked as "Attempts Expired".
     */
    public void selectmaterialNoAttempts(Activity ctx, String email, String gadgetName, String materialName, String materialType) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {

                props.put("$aa_email", email);
                props.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                props.put("aa_Gadget Name", gadgetName);
                props.put("aa_Material Name", materialName);
                props.put("aa_Material Type", materialType);
                props.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());


            } catch (JSONException e) {
            }


            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
            AppConstants.mixpanelAPI.track("Attempts Expired", props);
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Tracks "aa_Exit Material" with start and end times supplied by the caller; they are stored
     * as given, with no parsing and without the GMT formatting of getCurrentTimeStamp.
     */
    public void selectTimeTrack(Activity ctx, String from, String to, String email, String materialName, String type) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {

                props.put("$aa_email", email);
                props.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                props.put("aa_Material Name", materialName);
                props.put("aa_Material Type", type);
                props.put("aa_Material StartTime", from);
                props.put("aa_Material EndTime", to);
            } catch (JSONException e) {
            }
            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
            AppConstants.mixpanelAPI.track("aa_Exit Material", props);
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Tracks "aa_PDF_Track_Page" with gadget and material details.
     */
    public void setPDFTrack(Activity ctx, String email, String gadgetName, String materialName, String materialType) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {
                props.put("$aa_email", email);
                props.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                props.put("aa_Gadget Name", gadgetName);
                props.put("aa_Material Name", materialName);
                props.put("aa_Material Type", materialType);
            } catch (JSONException e) {
            }
            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
            AppConstants.mixpanelAPI.track("aa_PDF_Track_Page", props);
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Tracks one answered question as "Quiz Response", with the question text, correct answer,
     * user answer and correctness flag, all as strings. Because people.set runs at the end, the
     * profile's "Question", "User Answer" and "IsCorrect" hold only the most recent question.
     */
    public void eachQues_responce(Activity ctx, String email, String materialName, String currectResponce, String submitResponce, String isCorrectAns, String questions) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {

                props.put("$aa_email", email);
                props.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());
                props.put("Correct Answer", currectResponce);
                props.put("aa_Material Name", materialName);
                props.put("User Answer", submitResponce);
                props.put("IsCorrect", isCorrectAns);
                props.put("Question", questions);

            } catch (JSONException e) {
            }


            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
            AppConstants.mixpanelAPI.track("Quiz Response", props);
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Survey counterpart of eachQues_responce: no correct-answer key, tracked as "Survey
     * Response".
     */
    public void eachSurvey_responce(Activity ctx, String email, String materialName, String submitResponce, String isCorrectAns, String questions) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {

                props.put("$aa_email", email);
                props.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());
                props.put("aa_Material Name", materialName);
                props.put("User Answer", submitResponce);
                props.put("IsCorrect", isCorrectAns);
                props.put("Question", questions);

            } catch (JSONException e) {
            }


            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
            AppConstants.mixpanelAPI.track("Survey Response", props);
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Records leaving a material, with a GMT finish time, device type and organisation name.
     */
    public void quitmaterial(Activity ctx, String email, String materialName, String materialType, String testresult) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {

                props.put("$aa_email", email);
                props.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                // The test result is attached only for quiz material; for any other type the key
                // is left out of the event.
                if (materialType.equalsIgnoreCase("quiz")) {
                    props.put("aatest result", testresult);
                }
                props.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());
                props.put("aa_Material Name", materialName);
                props.put("aa_Material Type", materialType);
                props.put("aa_Device Type", "Android");
                props.put("aa_Finish Time", getCurrentTimeStamp());
                props.put("aa_Organization Name", WebServices.mLoginUtility.getOrganization_name());
            } catch (JSONException e) {
            }
            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());

            // A quiz gives "Quit Quiz"; any other type is tracked as "aa_Complete Flashcard", the
            // same event completematerial sends for flashcards.
            if (materialType.equalsIgnoreCase("quiz")) {
                AppConstants.mixpanelAPI.track("Quit Quiz", props);
            } else {
                AppConstants.mixpanelAPI.track("aa_Complete Flashcard", props);
            }
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Builds the same properties as quitmaterial except the plain "employee_id" key; a quiz is
     * tracked as "aaTimeout Quiz", and other types again as "aa_Complete Flashcard".
     */
    public void timeoutmaterial(Activity ctx, String email, String materialName, String materialType, String testresult) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {

                props.put("$aa_email", email);
                props.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());
                if (materialType.equalsIgnoreCase("quiz")) {
                    props.put("aatest result", testresult);
                }
                props.put("aa_Material Name", materialName);
                props.put("aa_Material Type", materialType);
                props.put("aa_Device Type", "Android");
                props.put("aa_Finish Time", getCurrentTimeStamp());
                props.put("aa_Organization Name", WebServices.mLoginUtility.getOrganization_name());
            } catch (JSONException e) {
            }
            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());

            if (materialType.equalsIgnoreCase("quiz")) {
                AppConstants.mixpanelAPI.track("aaTimeout Quiz", props);
            } else {
                AppConstants.mixpanelAPI.track("aa_Complete Flashcard", props);
            }
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Records the answer to a video streaming prompt, tracked under "aa_Select Material".
     */
    public void onVideoPlay(Activity ctx, String email, String materialname, String buttonPressed) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {

                props.put("$aa_email", email);
                props.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                // Exactly one of two keys is set: "ok" in any letter case gives "aa_vStream OK",
                // and anything else gives "aa_vStream Cancel". Because set writes only the chosen
                // key, an earlier value of the other key stays on the profile; buttonPressed must
                // be non-null.
                if (buttonPressed.equalsIgnoreCase("ok")) {
                    props.put("aa_vStream OK", "OK");
                } else {
                    props.put("aa_vStream Cancel", "CANCEL");
                }
                props.put("aa_Material Name", materialname);
            } catch (JSONException e) {
            }

            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
            AppConstants.mixpanelAPI.track("aa_Select Material", props);
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Records pausing a quiz or flashcard; time taken and test pattern are stored as the strings
     * the caller passes.
     */
    public void Pausematerial(Activity ctx, String email, String gadgetName,
                              String materialName, String materialType, String TimeTaken, String TestName) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {

                props.put("$aa_email", email);
                props.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                props.put("aa_Material Name", materialName);
                props.put("aa_Material Type", materialType);
                props.put("aa_Device Type", "Android");
                props.put("aa_Time Taken", TimeTaken);
                props.put("aa_Test Pattern", TestName);
                props.put("aa_Gadget Name", gadgetName);
            } catch (JSONException e) {
            }

            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());

            // Chooses the event name the same way as startquizflash: a case-insensitive "quiz"
            // gives the quiz event, and anything else gives the flashcard event.
            if (materialType.equalsIgnoreCase("quiz")) {
                AppConstants.mixpanelAPI.track("aa_Pause Quiz", props);
            } else {
                AppConstants.mixpanelAPI.track("aa_Pause Flashcard", props);
            }
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Records completion of a material; scoreInfo is either a plain material type or a
     * pipe-separated quiz result.
     */
    public void completematerial(Activity ctx, String email, String materialName, String scoreInfo, String key) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            // Starts as the whole scoreInfo, so a non-quiz input such as "Flashcard" passes
            // through unchanged as the type and selects "aa_Complete Flashcard".
            String materialType = scoreInfo;
            try {

                props.put("$aa_email", email);
                props.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                props.put("aa_Material Name", materialName);

                // Quiz results arrive as "type|marks pct|correct|total"
                if (scoreInfo.startsWith("Quiz")) {
                    // Example: "Quiz|80|8|10" gives score "80", correct "8", total "10" and type
                    // "Quiz", which later selects "aa_Complete Quiz". The string needs at least
                    // four fields; with fewer, indexing throws ArrayIndexOutOfBoundsException,
                    // which the JSONException handler does not catch.
                    String score = scoreInfo.split("\\|")[1];
                    String correct = scoreInfo.split("\\|")[2];
                    String total = scoreInfo.split("\\|")[3];
                    materialType = scoreInfo.split("\\|")[0];
                    props.put("aa_Material Marks pct", score);
                    props.put("aa_Material Total Ques", total);
                    props.put("aa_Material Correct Ques", correct);
                    // The attempt count is read from shared preferences under the caller's key and
                    // defaults to "0" when nothing is stored there.
                    props.put("aa_Quiz Attempts", SplashScreen.mPref.getString(key, "0"));


                }
                props.put("aa_Material Type", materialType);
                props.put("aa_Device Type", "Android");
                props.put("aa_Finish Time", getCurrentTimeStamp());
                props.put("aa_Organization Name", WebServices.mLoginUtility.getOrganization_name());
            } catch (JSONException e) {
            }

            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());

            if (materialType.equalsIgnoreCase("quiz")) {
                AppConstants.mixpanelAPI.track("aa_Complete Quiz", props);
            } else {
                AppConstants.mixpanelAPI.track("aa_Complete Flashcard", props);
            }
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }

    /**
     * Tracks "aa_Change Password" with email, employee id, GMT change time and organisation name
     * as its properties.
     */
    public void changepassword(Activity ctx, String email, String OldPassword, String NewPassword) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {
                props.put("$aa_email", email);
                props.put("employee_id", WebServices.mLoginUtility.getEmployee_id());
                props.put("Password Change Time", getCurrentTimeStamp());
                props.put("aa_Organization Name", WebServices.mLoginUtility.getOrganization_name());
            } catch (JSONException e) {
            }


            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());
            AppConstants.mixpanelAPI.track("aa_Change Password", props);
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);
        }
    }


    /**
     * Tracks an EPUB download through shootEvent, which identifies the user but neither updates
     * the profile nor shows notifications; a null material sends nothing.
     */
    public void ePUBDownload(MeterialUtility meterialUtility) {

        if (meterialUtility != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("aa_Material Name", meterialUtility.getTitle());
            map.put("aa_Material Type", meterialUtility.getMaterial_type());
            shootEvent("aa_EPUB Downloaded", map);
        }

    }

    /**
     * Same as ePUBDownload, for opening an EPUB.
     */
    public void ePUBAccess(MeterialUtility meterialUtility) {

        if (meterialUtility != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("aa_Material Name", meterialUtility.getTitle());
            map.put("aa_Material Type", meterialUtility.getMaterial_type());
            shootEvent("aa_EPUB Accessed", map);
        }

    }
    /**
     * Second path to "aa_Change Password": it has no login-id check and sends the email under
     * "$email" through shootEvent.
     */
    public void passwordChanged(String email){

           HashMap<String, String> map = new HashMap<>();
            map.put("$email", email);

            shootEvent("aa_Change Password", map);


    }
    /**
     * Sends a fixed description string as the single property.
     */
    public void termsAndConditionOpened(){
        HashMap<String, String> map = new HashMap<>();
        map.put("Terms and condition opened", "Terms and conditions page accessed");
        shootEvent("Terms and condition opened", map);
    }
    /**
     * Sends a fixed description string as the single property, the same way as
     * termsAndConditionOpened.
     */
    public void privacyPolicyOpened(){
        HashMap<String, String> map = new HashMap<>();
        map.put("Privacy Policy opened","Privacy policy opened");
        shootEvent("Privacy Policy opened", map);
    }

    /**
     * Logout event carrying the GMT time; because it goes through shootEvent, it is attributed to
     * the "id" preference when that is set.
     */
    public void userLogout() {
        HashMap<String, String> map = new HashMap<>();

        map.put("aa_Logout Time",getCurrentTimeStamp());
        shootEvent("aa_User Logout", map);
    }

    /**
     * Sends the search query exactly as typed, under "KeyWords".
     */
    public void searchKeyWordTyped(String query) {
        HashMap<String, String> map = new HashMap<>();
        map.put("KeyWords", query);
        shootEvent("Search Keyword Typed", map);
    }

    /**
     * Converts the map to JSON and delegates to the JSONObject overload.
     */
    public void shootEvent(String event, HashMap<String, String> map) {
        shootEvent(event, getJsonObject(map));

    }

    /**
     * A null or empty event name is dropped silently; props may be null, as the foreground and
     * background events pass.
     */
    public void shootEvent(String eventName, JSONObject props) {
        if (eventName != null && eventName.length() > 0) {

            // A non-blank "id" preference takes priority over the login user id; an empty or
            // whitespace-only value, or a missing key (which yields ""), falls back to
            // WebServices.mLoginUtility.
            String userId = SplashScreen.mPref.getString("id", "");
            if (userId != null && !userId.trim().isEmpty())
                AppConstants.mixpanelAPI.identify(userId);
            else
                AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());

            AppConstants.mixpanelAPI.track(eventName, props);

        }
    }

    /**
     * Like shootEvent, but also identifies the People profile with the same id and shows pending
     * in-app notifications on activity; the map is sent only as event properties and is not copied
     * to the profile.
     */
    public void shootEventWithUser(String eventName, HashMap<String, String> map, boolean shouldLogout, Activity activity) {

        if (eventName != null && eventName.length() > 0) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            String userId = SplashScreen.mPref.getString("id", "");
            if (userId != null && !userId.trim().isEmpty()) {
                AppConstants.mixpanelAPI.identify(userId);
                people.identify(userId);
            } else {
                AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
                people.identify(WebServices.mLoginUtility.getUser_id());
            }

            AppConstants.mixpanelAPI.track(eventName, getJsonObject(map));
            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(activity);
        }
    }

    /**
     * Tracks a colour change in the EPUB reader, with the book name and the chosen colour.
     */
    public void ePubColorChanged(String bookName, String color) {
        HashMap<String, String> map = new HashMap<>();
        map.put("aa_Material Name", bookName);
        map.put("Color Name", color);
        shootEvent("aa_EPUB Color Changed", map);
    }

    /**
     * The cast selects the JSONObject overload; a bare null would match both shootEvent overloads
     * and fail to compile.
     */
    public void appComesInForeGround() {
        shootEvent("aa_App Foreground", (JSONObject) null);
    }

    public void appIsInBackground() {
        shootEvent("aa_App Background", (JSONObject) null);
    }

    /**
     * The interests arrive as one string and are sent unchanged under "Subjects".
     */
    public void selectedInterests(String interests) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Subjects", interests);
        shootEvent("User Interests", map);

    }

    /**
     * Sends the stored "id" preference under "$email", or an empty string when none is stored.
     */
    public void sideMenuSelected() {
        HashMap<String, String> map = new HashMap<>();
        map.put("$email", SplashScreen.mPref.getString("id", ""));
        shootEvent("aa_Side Menu Selected", map);
    }

    /**
     * Formats the current time in GMT whatever the device time zone, as zero-padded fields with
     * 24-hour hours, so these strings compare in time order across devices.
     */
    private String getCurrentTimeStamp() {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", c).toString();
    }

    /**
     * Records one of four quiz exit actions, chosen by i.
     */
    public void quizBackEvent(Activity ctx, String email, int i) {
        if (WebServices.mLoginUtility.getUser_id() != null) {
            MixpanelAPI.People people = AppConstants.mixpanelAPI.getPeople();
            JSONObject props = new JSONObject();
            try {
                props.put("$aa_email", email);
                props.put("aa_employee_id", WebServices.mLoginUtility.getEmployee_id());
            } catch (JSONException e) {

            }
            AppConstants.mixpanelAPI.identify(WebServices.mLoginUtility.getUser_id());
            people.identify(WebServices.mLoginUtility.getUser_id());

            // 1 and 2 are the two quit prompts, 3 the back button, and 4 exit or submit midway;
            // any other value tracks no event, yet the notification and profile update below still
            // run.
            if(i==1)
            AppConstants.mixpanelAPI.track("aa_Quit Quiz Prompt 1",props);
            else if(i==2)
                AppConstants.mixpanelAPI.track("aa_Quit Quiz Prompt 2",props);
            else if(i== 3)
                AppConstants.mixpanelAPI.track("aa_Quiz Back Button",props);
            else if(i ==4)
                AppConstants.mixpanelAPI.track("aa_Exit-Submit Quiz Midway",props);

            AppConstants.mixpanelAPI.getPeople().showNotificationIfAvailable(ctx);
            people.set(props);

        }


    }
}
