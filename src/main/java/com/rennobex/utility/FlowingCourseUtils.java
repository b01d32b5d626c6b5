/*
 * Finds, updates and steps through materials in the course, module and material tree held in
 * MainActivity.courseUtilities, scanning in list order and returning the first match. The id
 * lookups feed the prev/next flow: a material's sibling list and index decide which buttons show,
 * and callFlowingCourseMaterial opens the neighbour at index plus or minus one.
 * updateMaterialCompletion changes entries in that shared tree, so every later lookup sees the new
 * value. checkIsIncrementMaterial uses the same lookups, plus MainActivity.mReadResponse, to test
 * whether earlier gated materials in a module are unfinished. The class keeps no state of its own.
 */
package com.rennobex.utility;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.home.MainActivity;
import com.rennobex.mixpanalManager.MixPanelManager;

import java.util.ArrayList;
import java.util.List;

public class FlowingCourseUtils {
    /**
     * Keeps nothing from the context; every member is static and works on MainActivity's shared
     * lists.
     */
    public FlowingCourseUtils(Context context) {
    }

    /**
     * This method is return material object from course list.
     *
     * @param material_object
     * @return MeterialUtility Object
     */
    public static MeterialUtility getMaterialFromCourse(MeterialUtility material_object) {
        // Returns the instance stored in the tree, not the argument, so callers get the shared
        // object. The search narrows by course id, then module id, then material id; a null
        // argument or an empty or null course list gives null.
        if (material_object != null && MainActivity.courseUtilities != null && MainActivity.courseUtilities.size() > 0) {
            int totalCourseCount = MainActivity.courseUtilities.size();
            for (int i = 0; i < totalCourseCount; i++) {
                CourseUtility courseUtility = MainActivity.courseUtilities.get(i);
                if (courseUtility != null && courseUtility.getCourse_id().equals(material_object.getCourse_id())) {
                    ArrayList<ModulesUtility> moduleUtilities = courseUtility.getModulesUtilityArrayList();
                    if (moduleUtilities != null && moduleUtilities.size() > 0) {
                        int totalModuleCount = moduleUtilities.size();
                        for (int j = 0; j < totalModuleCount; j++) {
                            ModulesUtility modulesUtility = moduleUtilities.get(j);
                            if (modulesUtility != null && modulesUtility.getModule_id().equals(material_object.getModule_id())) {
                                ArrayList<MeterialUtility> meterialUtilityArrayList = modulesUtility.getMeterialUtilityArrayList();
                                if (meterialUtilityArrayList != null && meterialUtilityArrayList.size() > 0) {
                                    int totalMaterialCount = meterialUtilityArrayList.size();
                                    for (int k = 0; k < totalMaterialCount; k++) {
                                        MeterialUtility meterialUtility = meterialUtilityArrayList.get(k);
                                        if (meterialUtility != null && meterialUtility.getMaterial_id().equals(material_object.getMaterial_id())) {
                                            return meterialUtility;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * This method is return array list of material from module and course id.
     *
     * @param Course_id
     * @param module_id
     * @return ArrayList<MeterialUtility>
     */

    public static ArrayList<MeterialUtility> getMaterialsFromModule(String Course_id, String module_id) {
        // The course id is matched ignoring case but the module id must match exactly; the first
        // matching module's material list is returned, and blank ids give null.
        if (!TextUtils.isEmpty(Course_id) && !TextUtils.isEmpty(module_id) && MainActivity.courseUtilities != null) {
            ArrayList<CourseUtility> courseUtilities = MainActivity.courseUtilities;
            for (CourseUtility courseUtility : courseUtilities) {
                if (courseUtility != null && courseUtility.getCourse_id().equalsIgnoreCase(Course_id)) {
                    for (ModulesUtility moduleUtility : courseUtility.getModulesUtilityArrayList()) {
                        if (moduleUtility != null && moduleUtility.getModule_id().equals(module_id)) {
                            return moduleUtility.getMeterialUtilityArrayList();
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * This method is return material object from course by material id.
     *
     * @param materialId
     * @return MeterialUtility object
     */
    public static MeterialUtility getMaterialByMaterialId(String materialId) {
        // Searches every course and module in order and returns the first material whose id
        // matches exactly, so a material present in two modules resolves to the earlier one.
        if (!TextUtils.isEmpty(materialId) && MainActivity.courseUtilities != null) {
            ArrayList<CourseUtility> courseUtilities = MainActivity.courseUtilities;
            for (CourseUtility courseUtility : courseUtilities) {
                if (courseUtility != null) {
                    ArrayList<ModulesUtility> moduleUtilities = courseUtility.getModulesUtilityArrayList();
                    for (ModulesUtility moduleUtility : moduleUtilities) {
                        if (moduleUtility != null) {
                            ArrayList<MeterialUtility> MaterialUtilities = moduleUtility.getMeterialUtilityArrayList();
                            if (MaterialUtilities != null && MaterialUtilities.size() > 0) {
                                for (MeterialUtility meterialUtility : MaterialUtilities) {
                                    if (meterialUtility != null && meterialUtility.getMaterial_id().equals(materialId)) {
                                        return meterialUtility;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * The break leaves only the current module's material loop, so the scan goes on and sets the
     * completion value on the first match in every module that holds this id. Blank id or value
     * changes nothing.
     */
    public static void updateMaterialCompletion(String materialId, String completePer) {
        if (!TextUtils.isEmpty(materialId) && !TextUtils.isEmpty(completePer) && MainActivity.courseUtilities != null) {
            ArrayList<CourseUtility> courseUtilities = MainActivity.courseUtilities;
            for (CourseUtility courseUtility : courseUtilities) {
                if (courseUtility != null) {
                    ArrayList<ModulesUtility> moduleUtilities = courseUtility.getModulesUtilityArrayList();
                    for (ModulesUtility moduleUtility : moduleUtilities) {
                        if (moduleUtility != null) {
                            ArrayList<MeterialUtility> MaterialUtilities = moduleUtility.getMeterialUtilityArrayList();
                            if (MaterialUtilities != null && MaterialUtilities.size() > 0) {
                                for (MeterialUtility meterialUtility : MaterialUtilities) {
                                    if (meterialUtility != null && meterialUtility.getMaterial_id().equals(materialId)) {
                                        meterialUtility.setComplete_per(completePer);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * This method is return position of module from course object
     *
     * @param courseUtility
     * @param moduleId
     * @return integer
     */
    public static int getModulePosition(CourseUtility courseUtility, String moduleId) {
        // Gives the index within this course's own module list, or -1 when the course is null, the
        // id blank or no module matches; for modules [m1, m2, m3], "m2" gives 1.
        if (courseUtility != null && !TextUtils.isEmpty(moduleId)) {
            ArrayList<ModulesUtility> moduleUtilityArrayList = courseUtility.getModulesUtilityArrayList();
            if (moduleUtilityArrayList != null) {
                for (int i = 0; i < moduleUtilityArrayList.size(); i++) {
                    if (moduleUtilityArrayList.get(i).getModule_id().equals(moduleId)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * This method is return module object from course object
     *
     * @param courseUtility
     * @param moduleId
     * @return ModuleUtility object
     */
    public static ModulesUtility getModuleFromCourse(CourseUtility courseUtility, String moduleId) {
        // Same scan as getModulePosition but returns the module itself, or null where that method
        // would give -1.
        if (courseUtility != null && !TextUtils.isEmpty(moduleId)) {
            ArrayList<ModulesUtility> moduleUtilityArrayList = courseUtility.getModulesUtilityArrayList();
            if (moduleUtilityArrayList != null) {
                for (int i = 0; i < moduleUtilityArrayList.size(); i++) {
                    if (moduleUtilityArrayList.get(i).getModule_id().equals(moduleId)) {
                        return moduleUtilityArrayList.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * This method is return course object from module id
     *
     * @param moduleId
     * @return CourseUtility object
     */
    public static CourseUtility getCourseFromModuleId(String moduleId) {
        // Returns the first course whose module list holds a module with this exact id, or null
        // when none does or the id is blank.
        if (!TextUtils.isEmpty(moduleId) && MainActivity.courseUtilities != null) {
            for (int i = 0; i < MainActivity.courseUtilities.size(); i++) {
                CourseUtility courseUtility = MainActivity.courseUtilities.get(i);
                if (courseUtility != null) {
                    ArrayList<ModulesUtility> moduleUtilities = courseUtility.getModulesUtilityArrayList();
                    if (moduleUtilities != null) {
                        for (int j = 0; j < moduleUtilities.size(); j++) {
                            ModulesUtility moduleUtility = moduleUtilities.get(j);
                            if (moduleUtility != null && moduleUtility.getModule_id().equals(moduleId)) {
                                return courseUtility;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Like the two-id overload but ignores the course, so the first module anywhere with this id
     * wins.
     */
    public static ArrayList<MeterialUtility> getMaterialsFromModule(String moduleId) {
        if (!TextUtils.isEmpty(moduleId) && MainActivity.courseUtilities != null) {
            ArrayList<CourseUtility> courseUtilities = MainActivity.courseUtilities;
            for (CourseUtility courseUtility : courseUtilities) {
                if (courseUtility != null) {
                    for (ModulesUtility moduleUtility : courseUtility.getModulesUtilityArrayList()) {
                        if (moduleUtility != null && moduleUtility.getModule_id().equals(moduleId)) {
                            return moduleUtility.getMeterialUtilityArrayList();
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Only courses whose type is COURSE or SURVEY, in any case, contribute; their materials are
     * flattened in course then module order into a new list, which is empty rather than null when
     * nothing matches.
     */
    public static ArrayList<MeterialUtility> getAllMaterials() {
        ArrayList<MeterialUtility> meterialUtilities = new ArrayList<>();
        if (MainActivity.courseUtilities != null) {
            for (CourseUtility courseUtility : MainActivity.courseUtilities) {
                if (courseUtility != null && (courseUtility.getCourse_type().equalsIgnoreCase("COURSE") || courseUtility.getCourse_type().equalsIgnoreCase("SURVEY"))) {
                    for (ModulesUtility moduleUtility : courseUtility.getModulesUtilityArrayList()) {
                        if (moduleUtility != null) {
                            meterialUtilities.addAll(moduleUtility.getMeterialUtilityArrayList());
                        }
                    }
                }
            }
        }
        return meterialUtilities;
    }

    /**
     * Uses the same COURSE or SURVEY filter as getAllMaterials and appends each kept course's
     * whole module list.
     */
    public static ArrayList<ModulesUtility> getAllModules() {
        ArrayList<ModulesUtility> moduleUtilities = new ArrayList<>();
        if (MainActivity.courseUtilities != null) {
            for (CourseUtility courseUtility : MainActivity.courseUtilities) {
                if (courseUtility != null && (courseUtility.getCourse_type().equalsIgnoreCase("COURSE") || courseUtility.getCourse_type().equalsIgnoreCase("SURVEY"))) {
                    moduleUtilities.addAll(courseUtility.getModulesUtilityArrayList());
                }
            }
        }
        return moduleUtilities;
    }


    /**
     * Takes the first five materials in the traversal order of getAllMaterials, or the whole list
     * when fewer; for seven materials it returns indices 0 to 4 as a view over a newly built list.
     */
    public static List<MeterialUtility> getRecentFiveAssignedMaterials() {
        return getAllMaterials() != null && getAllMaterials().size() >= 5 ? getAllMaterials().subList(0, 5) : getAllMaterials();
    }


    /**
     * This method is return array list of material of the module that contains the given material id.
     * If no module contains it, the list of the last module visited is returned.
     *
     * @param material_id
     * @param skip
     * @return ArrayList<MeterialUtility>
     */


    public static ArrayList<MeterialUtility> getMaterialsFromModule(String material_id, boolean skip) {
        // Starts null and is reassigned on each module visited, which is why the result falls back
        // to the last module's list when the id is not found.
        ArrayList<MeterialUtility> meterialUtilityArrayList = null;
        if (!TextUtils.isEmpty(material_id) && MainActivity.courseUtilities != null) {
            ArrayList<CourseUtility> courseUtilities = MainActivity.courseUtilities;
            for (CourseUtility courseUtility : courseUtilities) {
                if (courseUtility != null) {
                    for (ModulesUtility moduleUtility : courseUtility.getModulesUtilityArrayList()) {
                        if (moduleUtility != null) {
                            meterialUtilityArrayList = moduleUtility.getMeterialUtilityArrayList();
                            if (meterialUtilityArrayList != null) {
                                for (MeterialUtility meterialUtility : meterialUtilityArrayList) {
                                    if (meterialUtility != null && meterialUtility.getMaterial_id().equals(material_id)) {
                                        return meterialUtilityArrayList;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return meterialUtilityArrayList;
    }

    /**
     * This method is return position of material in list
     *
     * @param meterialId
     * @param meterialUtilityArrayList
     * @return int value
     */

    public static int getPositionOfMeterial(String meterialId, ArrayList<MeterialUtility> meterialUtilityArrayList) {
        // Returns the index of the first exact id match, or -1 for a null list or no match; this
        // index is what showPrevNextButtonStatus and callFlowingCourseMaterial take.
        if (meterialUtilityArrayList != null) {
            for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
                if (meterialUtilityArrayList.get(i).getMaterial_id().equals(meterialId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns a pair of visibilities where index 0 is the previous button and index 1 the next
     * button.
     */
    public static int[] showPrevNextButtonStatus(Activity mActivity, int position_of_material,
                                                 ArrayList<MeterialUtility> meterialUtilityArrayList) {
        // Both start as GONE, which is the result when flowing courses are off, the list has one
        // material or the position is -1.
        int[] showStatus = new int[2];
        showStatus[0] = View.GONE;
        showStatus[1] = View.GONE;

        int size_of_material = meterialUtilityArrayList.size();
        if (APIUtility.showFlowingCourse && size_of_material != 1 && position_of_material != -1) {

            // The flowing course bar is shown only when navigation is possible; when the test
            // fails it is left as it is.
            RelativeLayout rl_flowing_course = (RelativeLayout) mActivity.findViewById(R.id.rl_flowing_course);
            if (rl_flowing_course != null) {
                rl_flowing_course.setVisibility(View.VISIBLE);
            }

            // For three materials, position 0 gives [GONE, VISIBLE], position 2 gives [VISIBLE,
            // GONE] and position 1 gives both VISIBLE.
            if (position_of_material == 0) {
                showStatus[0] = View.GONE;
                showStatus[1] = View.VISIBLE;
            } else if (position_of_material == (size_of_material - 1)) {
                showStatus[0] = View.VISIBLE;
                showStatus[1] = View.GONE;
            } else {
                showStatus[0] = View.VISIBLE;
                showStatus[1] = View.VISIBLE;
            }
        }
        return showStatus;
    }

    /**
     * Applies one value from showPrevNextButtonStatus to a button; any value other than the three
     * View constants hides the button with GONE.
     */
    public static void setVisibilityOfButton(int visibility_value, Button button_name) {
        switch (visibility_value) {
            case View.GONE:
                button_name.setVisibility(View.GONE);
                break;
            case View.INVISIBLE:
                button_name.setVisibility(View.INVISIBLE);
                break;
            case View.VISIBLE:
                button_name.setVisibility(View.VISIBLE);
                break;
            default:
                button_name.setVisibility(View.GONE);
                break;
        }
    }

    public static void callFlowingCourseMaterial(Context mActivity, ArrayList<MeterialUtility> meterialUtilityArrayList,
                                                 int position_of_material, boolean isNextPressed) {
        // Opens the material next to the given position, one step back or forward depending on
        // isNextPressed.
        MixPanelManager mixPanelManager = APIUtility.getMixPanelManager(mActivity);
        DataBase database = DataBase.getInstance(mActivity);

        // Any exception, including the cast of the context to Activity for the analytics call, is
        // caught and printed, so on failure nothing opens and the caller sees no error.
        try {
            int newPosition = 0;
            if (!isNextPressed) {
                newPosition = position_of_material - 1;
            } else {
                newPosition = position_of_material + 1;
            }
            if (meterialUtilityArrayList != null && meterialUtilityArrayList.size() >= newPosition) {
                MeterialUtility mMaterialObject = meterialUtilityArrayList.get(newPosition);
                if (mMaterialObject != null) {
                    // The selection is logged to the analytics manager with the user's email,
                    // title and type before the material is opened.
                    mixPanelManager.selectmaterial(((Activity) mActivity), WebServices.mLoginUtility.getEmail(), "", mMaterialObject.getTitle(), mMaterialObject.getMaterial_type());
                    new MaterialOpenController(mActivity, mixPanelManager, database).openMaterial(mMaterialObject, true, true, false, isNextPressed);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void openMaterial(Context mActivity, String material_id, boolean isNextPressed) {
        MixPanelManager mixPanelManager = APIUtility.getMixPanelManager(mActivity);
        DataBase database = DataBase.getInstance(mActivity);
        MeterialUtility meterialUtility = getMaterialFromCourse(material_id);
        database = DataBase.getInstance(mActivity);
    }

    public static MeterialUtility getMaterialFromCourse(String material_id) {
        // Unlike the MeterialUtility overload, this begins by reading the size of
        // MainActivity.courseUtilities, so that list must be set before calling.
        int totalCourseCount = MainActivity.courseUtilities.size();
        for (int i = 0; i < totalCourseCount; i++) {
            CourseUtility courseUtility = MainActivity.courseUtilities.get(i);
            if (courseUtility != null && courseUtility.getModulesUtilityArrayList() != null) {
                int totalModuleCount = courseUtility.getModulesUtilityArrayList().size();
                for (int j = 0; j < totalModuleCount; j++) {
                    ModulesUtility modulesUtility = courseUtility.getModulesUtilityArrayList().get(j);
                    if (modulesUtility != null && modulesUtility.getMeterialUtilityArrayList() != null) {
                        ArrayList<MeterialUtility> meterialUtilityArrayList = modulesUtility.getMeterialUtilityArrayList();
                        int totalMaterialCount = meterialUtilityArrayList.size();
                        for (int k = 0; k < totalMaterialCount; k++) {
                            MeterialUtility meterialUtility = meterialUtilityArrayList.get(k);
                            if (meterialUtility.getMaterial_id().equals(material_id)) {
                                return meterialUtility;
                            }
                        }
                    }
                }
            }
        }
        return null;

    }

    public static MeterialUtility updateStatusMaterialFromCourse(String material_id, String meterial_status) {
        int totalCourseCount = MainActivity.courseUtilities.size();
        for (int i = 0; i < totalCourseCount; i++) {
            CourseUtility courseUtility = MainActivity.courseUtilities.get(i);
            if (courseUtility != null && courseUtility.getModulesUtilityArrayList() != null) {
                int totalModuleCount = courseUtility.getModulesUtilityArrayList().size();
                for (int j = 0; j < totalModuleCount; j++) {
                    ModulesUtility modulesUtility = courseUtility.getModulesUtilityArrayList().get(j);
                    if (modulesUtility != null && modulesUtility.getMeterialUtilityArrayList() != null) {
                        ArrayList<MeterialUtility> meterialUtilityArrayList = modulesUtility.getMeterialUtilityArrayList();
                        int totalMaterialCount = meterialUtilityArrayList.size();
                        for (int k = 0; k < totalMaterialCount; k++) {
                            MeterialUtility meterialUtility = meterialUtilityArrayList.get(k);
                            if (meterialUtility.getMaterial_id().equals(material_id)) {
                                return meterialUtility;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Flattens the given modules' materials in order with no course type filter; a null argument
     * gives an empty list.
     */
    public static ArrayList<MeterialUtility> getAllMaterials(ArrayList<ModulesUtility> modulesUtilities) {
        ArrayList<MeterialUtility> meterialUtilities = new ArrayList<>();
        if (modulesUtilities != null) {
            for (ModulesUtility moduleUtility : modulesUtilities) {
                if (moduleUtility != null) {
                    meterialUtilities.addAll(moduleUtility.getMeterialUtilityArrayList());
                }
            }
        }
        return meterialUtilities;
    }

    /**
     * This method is checking increment status of material.
     *
     * @param meterialUtility
     * @return boolean value
     */
    public static boolean checkIsIncrementMaterial(MeterialUtility meterialUtility) {

        // Returns true when some earlier material in the same module is marked incremented and is
        // still unfinished, which blocks this one.
        ArrayList<MeterialUtility> meterialUtilityArrayList = getMaterialsFromModule(meterialUtility.getCourse_id(), meterialUtility.getModule_id());
        if (meterialUtilityArrayList != null && meterialUtilityArrayList.size() > 0) {
            // If the material is not found this is -1, so the loop never meets the break and
            // checks every material in the module.
            int position_of_material = getPositionOfMeterial(meterialUtility.getMaterial_id(), meterialUtilityArrayList);
            boolean isShouldRead = false;
            for (int i = 0; i < meterialUtilityArrayList.size(); i++) {
                MeterialUtility meterialUtility1 = meterialUtilityArrayList.get(i);

                if (i == position_of_material) {
                    break;
                }
                // Only materials with is_incremented equal to "yes", in any case, take part;
                // others are passed over.
                if (meterialUtility1.getIs_incremented().equalsIgnoreCase("yes")) {
                    // A VIDEO counts as finished only when its completion value is exactly "100".
                    if (meterialUtility1.getMaterial_type().equalsIgnoreCase("VIDEO")) {
                        if (!meterialUtility1.getComplete_per().equalsIgnoreCase("100")) {
                            isShouldRead = true;
                            break;
                        }
                    } else if (meterialUtility1.getMaterial_type().equalsIgnoreCase("QUIZ")) {
                        // A QUIZ counts as finished when passed, or, when
                        // should_include_not_passed is not "no", when its complete flag is "yes".
                        if (meterialUtility1.getShould_include_not_passed().equalsIgnoreCase("no")) {
                            isShouldRead = !meterialUtility1.isPassed();
                        } else {
                            isShouldRead = TextUtils.isEmpty(meterialUtility1.getIsComplete()) || !meterialUtility1.getIsComplete().equalsIgnoreCase("yes");
                        }
                        if (isShouldRead) {
                            break;
                        }
                    } else {
                        // Any other type counts as finished once its id appears in the read list.
                        if (!isRead(meterialUtility1.getMaterial_id())) {
                            isShouldRead = true;
                            break;
                        }
                    }
                }
            }
            return isShouldRead;
        }
        return false;
    }

    /**
     * Matches ids ignoring case against every entry of MainActivity.mReadResponse and stops at the
     * first hit.
     */
    private static boolean isRead(String material_id) {
        boolean value_of_isRead = false;
        for (int i = 0; i < MainActivity.mReadResponse.size(); i++) {
            if (MainActivity.mReadResponse.get(i).getMaterial_id().equalsIgnoreCase(material_id)) {
                value_of_isRead = true;
                break;
            }
        }
        return value_of_isRead;
    }


    /**
     * Returns every module of the course that holds this module id.
     */
    public static ArrayList<ModulesUtility> getModuleListFromModuleId(String module_id) {
        return getCourseFromModuleId(module_id).getModulesUtilityArrayList();
    }
}
