/*
 * Holds the data of one learning material as a serializable bean. Most values, including counts,
 * scores, percentages and yes/no flags, are kept as raw strings and are stored and returned with
 * no conversion or checks. Getters and setters hand over references, so lists passed in stay
 * shared with the caller. isPassedBy is the one method that computes anything: it compares a
 * supplied result with the stored passing percentage. The passed and seen booleans are set
 * separately and are never derived from that check, and every field stays null, false or zero
 * until it is set.
 */
package com.rennobex.utility;

import java.util.ArrayList;

/**
 * Default Java serialization writes every non-transient field here, including both lists and their
 * elements. No serialVersionUID is declared, so the runtime computes one from the class structure.
 * Changing fields or non-private methods changes that value, and instances serialized earlier then
 * fail to deserialize with InvalidClassException.
 */
public class MeterialUtility implements java.io.Serializable {
    private String alloted_time;
    private String assign_course_id;
    private String complete_by;
    private String complete_per;
    private String course_id;
    private String description;
    private String file_size;
    /**
     * Null until setFlashCardUtilities is called. When this object is serialized, each element is
     * written too, so every element must itself be serializable or writing throws
     * NotSerializableException.
     */
    private ArrayList<FlashCardUtility> flashCardUtilities;
    private String instruction;
    private String isComplete;
    private String is_ask_the_expert;
    private String is_incremented;
    private String is_offline_available;
    private String mat_url;
    private String material_id;
    private String material_image;
    private String material_media_file_type;
    private String material_media_file_url;
    private String material_templete;
    private String material_type;
    private String module_id;
    private String module_name;
    private String no_of_question;
    private String passing_percentage;
    private String remainingAttempt;
    private String score;
    private String scorm_status;
    private String scrom_material_id;
    private String scrom_url;
    private String should_include_not_passed;
    private String show_answer;
    private String show_leaderboard;
    private String test_pattern;
    private String tincan_key_url;
    private String tincan_vendor;
    private String title;
    private String total_score;
    private String unique_module_name;
    /**
     * Defaults to false. Only setPassed changes it; isPassedBy neither reads nor writes it.
     */
    private boolean passed;
    /**
     * Defaults to false until setSeen(true) is called.
     */
    private boolean seen;
    private String added_on;
    private String auth;
    private String availability;
    private String average_rating;
    private String course_name;
    private String endpoint;
    private String is_flowing_course;
    private String is_same_score;
    private String keywords;
    private String last_updated_time;
    private String lastplayed;
    /**
     * Null until setMaterialSequence is called. When set, it holds the caller's own list rather
     * than a copy.
     */
    private ArrayList<String> materialSequence;
    private String material_media_id;
    private String media_type;
    private String module_completed;
    /**
     * A primitive int that defaults to 0, so an unset position reads the same as position 0.
     */
    private int module_pos;
    private String module_score;
    private String negative_marks;
    private String no_of_attempt;
    private String option_sequence;
    private String people_rated;
    private String question_sequence;
    private String read_more;
    private String read_more_required;
    private String registration;
    private String result;
    private String scorm_label;
    private String show_certificate;
    private String show_score;
    private String show_status;
    private String sort_order;
    private String tincan_flag;
    private String total_like;
    private String material_language;

    public String getAlloted_time() {
        return alloted_time;
    }

    public String getAssign_course_id() {
        return assign_course_id;
    }

    public String getComplete_by() {
        return complete_by;
    }

    public String getComplete_per() {
        return complete_per;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getDescription() {
        return description;
    }

    public String getFile_size() {
        return file_size;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * object's state. It returns null if the list was never set.
     */
    public ArrayList<FlashCardUtility> getFlashCardUtilities() {
        return flashCardUtilities;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public String getIs_ask_the_expert() {
        return is_ask_the_expert;
    }

    public String getIs_flowing_course() {
        return is_flowing_course;
    }

    public String getIs_incremented() {
        return is_incremented;
    }

    public String getIs_offline_available() {
        return is_offline_available;
    }

    public String getMat_url() {
        return mat_url;
    }

    public String getMaterial_id() {
        return material_id;
    }

    public String getMaterial_image() {
        return material_image;
    }

    public String getMaterial_media_file_type() {
        return material_media_file_type;
    }

    public String getMaterial_media_file_url() {
        return material_media_file_url;
    }

    public String getMaterial_templete() {
        return material_templete;
    }

    public String getMaterial_type() {
        return material_type;
    }

    public String getModule_id() {
        return module_id;
    }

    public String getModule_name() {
        return module_name;
    }

    public String getNo_of_question() {
        return no_of_question;
    }

    /**
     * Returns the raw text, for example "60", or null. A pass decision needs isPassedBy, which
     * handles the null, empty and non-numeric cases that a plain parse here would not.
     */
    public String getPassing_percentage() {
        return passing_percentage;
    }

    /**
     * Whether a quiz result passes this material: the result, read as a number, is at least the
     * passing percentage ("70" or "60.5" against "60" passes, "50" does not). A null or empty value
     * or non-numeric text on either side does not pass.
     */
    public boolean isPassedBy(String result) {
        // Double.parseDouble throws NumberFormatException on text such as "70%" or "abc". The try
        // turns any such value, on either side, into a fail rather than an exception.
        try {
            // The null and empty tests come first because && stops at the first false, so
            // parseDouble never sees null. parseDouble(null) throws NullPointerException, which
            // the catch below would not handle. parseDouble also ignores surrounding whitespace,
            // so " 70 " against "60" passes, while "NaN" parses but compares false and fails.
            return passing_percentage != null && !passing_percentage.equals("")
                    && result != null && !result.equals("")
                    && Double.parseDouble(result) >= Double.parseDouble(passing_percentage);
        } catch (NumberFormatException e) {
            // Reached for example by "abc" against "60", or by "60" against a stored "sixty".
            // Either case reports a fail.
            return false;
        }
    }

    public String getRemainingAttempt() {
        return remainingAttempt;
    }

    public String getScore() {
        return score;
    }

    public String getScorm_status() {
        return scorm_status;
    }

    public String getScrom_material_id() {
        return scrom_material_id;
    }

    public String getScrom_url() {
        return scrom_url;
    }

    public String getShould_include_not_passed() {
        return should_include_not_passed;
    }

    public String getShow_answer() {
        return show_answer;
    }

    public String getShow_leaderboard() {
        return show_leaderboard;
    }

    public String getTest_pattern() {
        return test_pattern;
    }

    public String getTincan_key_url() {
        return tincan_key_url;
    }

    public String getTincan_vendor() {
        return tincan_vendor;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_score() {
        return total_score;
    }

    public String getUnique_module_name() {
        return unique_module_name;
    }

    /**
     * Returns the flag stored by setPassed, which can disagree with isPassedBy for the same
     * material. For example, after isPassedBy("80") returns true against "60", this still returns
     * false unless setPassed(true) was called.
     */
    public boolean isPassed() {
        return passed;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public void setAlloted_time(String alloted_time) {
        this.alloted_time = alloted_time;
    }

    public void setAssign_course_id(String assign_course_id) {
        this.assign_course_id = assign_course_id;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setAverage_rating(String average_rating) {
        this.average_rating = average_rating;
    }

    public void setComplete_by(String complete_by) {
        this.complete_by = complete_by;
    }

    public void setComplete_per(String complete_per) {
        this.complete_per = complete_per;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    /**
     * Stores the given reference, and null is accepted. Later changes the caller makes to that
     * list show up through getFlashCardUtilities, and the reverse holds too.
     */
    public void setFlashCardUtilities(ArrayList<FlashCardUtility> flashCardUtilities) {
        this.flashCardUtilities = flashCardUtilities;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setIs_ask_the_expert(String is_ask_the_expert) {
        this.is_ask_the_expert = is_ask_the_expert;
    }

    public void setIs_flowing_course(String is_flowing_course) {
        this.is_flowing_course = is_flowing_course;
    }

    public void setIs_incremented(String is_incremented) {
        this.is_incremented = is_incremented;
    }

    public void setIs_offline_available(String is_offline_available) {
        this.is_offline_available = is_offline_available;
    }

    public void setIs_same_score(String is_same_score) {
        this.is_same_score = is_same_score;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLast_updated_time(String last_updated_time) {
        this.last_updated_time = last_updated_time;
    }

    public void setLastplayed(String lastplayed) {
        this.lastplayed = lastplayed;
    }

    public void setMat_url(String mat_url) {
        this.mat_url = mat_url;
    }

    /**
     * Keeps the caller's list as given, with its order and any repeated entries. Nothing else in
     * this class reads it.
     */
    public void setMaterialSequence(ArrayList<String> materialSequence) {
        this.materialSequence = materialSequence;
    }

    public void setMaterial_id(String material_id) {
        this.material_id = material_id;
    }

    public void setMaterial_image(String material_image) {
        this.material_image = material_image;
    }

    public void setMaterial_media_file_type(String material_media_file_type) {
        this.material_media_file_type = material_media_file_type;
    }

    public void setMaterial_media_file_url(String material_media_file_url) {
        this.material_media_file_url = material_media_file_url;
    }

    public void setMaterial_media_id(String material_media_id) {
        this.material_media_id = material_media_id;
    }

    public void setMaterial_templete(String material_templete) {
        this.material_templete = material_templete;
    }

    public void setMaterial_type(String material_type) {
        this.material_type = material_type;
    }

    public void setMedia_type(String media_type) {
        this.media_type = media_type;
    }

    public void setModule_completed(String module_completed) {
        this.module_completed = module_completed;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    /**
     * Accepts any int, including negatives. No range is checked against the number of modules.
     */
    public void setModule_pos(int module_pos) {
        this.module_pos = module_pos;
    }

    public void setModule_score(String module_score) {
        this.module_score = module_score;
    }

    public void setNegative_marks(String negative_marks) {
        this.negative_marks = negative_marks;
    }

    public void setNo_of_attempt(String no_of_attempt) {
        this.no_of_attempt = no_of_attempt;
    }

    public void setNo_of_question(String no_of_question) {
        this.no_of_question = no_of_question;
    }

    public void setOption_sequence(String option_sequence) {
        this.option_sequence = option_sequence;
    }

    /**
     * Stored unchecked. isPassedBy reads this field on every call, so setting "" or "abc" makes
     * each later isPassedBy call return false until a numeric value is set again.
     */
    public void setPassing_percentage(String passing_percentage) {
        this.passing_percentage = passing_percentage;
    }

    public void setPeople_rated(String people_rated) {
        this.people_rated = people_rated;
    }

    public void setQuestion_sequence(String question_sequence) {
        this.question_sequence = question_sequence;
    }

    public void setRead_more(String read_more) {
        this.read_more = read_more;
    }

    public void setRead_more_required(String read_more_required) {
        this.read_more_required = read_more_required;
    }

    public void setRegistration(String registration) {
        this.registration = registration;
    }

    /**
     * Only stores the text. isPassedBy takes its result as an argument and does not read this
     * field, so setting it alone changes no pass decision made here.
     */
    public void setResult(String result) {
        this.result = result;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setScorm_label(String scorm_label) {
        this.scorm_label = scorm_label;
    }

    public void setScorm_status(String scorm_status) {
        this.scorm_status = scorm_status;
    }

    public void setScrom_material_id(String scrom_material_id) {
        this.scrom_material_id = scrom_material_id;
    }

    public void setScrom_url(String scrom_url) {
        this.scrom_url = scrom_url;
    }

    public void setShould_include_not_passed(String should_include_not_passed) {
        this.should_include_not_passed = should_include_not_passed;
    }

    public void setShow_answer(String show_answer) {
        this.show_answer = show_answer;
    }

    public String getShow_certificate() {
        return show_certificate;
    }

    public void setShow_certificate(String show_certificate) {
        this.show_certificate = show_certificate;
    }

    public void setShow_leaderboard(String show_leaderboard) {
        this.show_leaderboard = show_leaderboard;
    }

    public void setShow_score(String show_score) {
        this.show_score = show_score;
    }

    public void setShow_status(String show_status) {
        this.show_status = show_status;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public void setTest_pattern(String test_pattern) {
        this.test_pattern = test_pattern;
    }

    public void setTincan_flag(String tincan_flag) {
        this.tincan_flag = tincan_flag;
    }

    public void setTincan_key_url(String tincan_key_url) {
        this.tincan_key_url = tincan_key_url;
    }

    public void setTincan_vendor(String tincan_vendor) {
        this.tincan_vendor = tincan_vendor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_like(String total_like) {
        this.total_like = total_like;
    }

    /**
     * Stored as text like score. Nothing here compares the two or computes a percentage from them.
     */
    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public void setUnique_module_name(String unique_module_name) {
        this.unique_module_name = unique_module_name;
    }

    public void setmaterial_language(String material_language) {
        this.material_language = material_language;
    }

    public String getNo_of_attempt() {
        return no_of_attempt;
    }

    /**
     * Sets the flag read by isSeen. Nothing in this class sets it automatically.
     */
    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    /**
     * Takes text rather than a boolean, unlike setSeen and setPassed. The value is stored exactly
     * as given, and nothing here ties it to the passed or seen flags.
     */
    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    /**
     * Sets the flag read by isPassed. The caller chooses the value, for example from an isPassedBy
     * result, since nothing in this class links the two.
     */
    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    /**
     * Kept as text with no arithmetic here. Any change in the count of attempts arrives only as a
     * new string passed to this setter, and getRemainingAttempt returns it unchanged.
     */
    public void setRemainingAttempt(String remainingAttempt) {
        this.remainingAttempt = remainingAttempt;
    }
}
