/*
 * Holds the signed-in user's profile: ids, names, organisation, contact and role fields, several
 * text fields for the user's unit and region, a Device and a Session object, and a few flags.
 * Other code reads it as WebServices.mLoginUtility. MaterialOpenController takes the user id for
 * every request and the email for mixPanelManager.selectmaterial. Only the identity, organisation
 * and photo fields have getters; the rest are set and held.
 */
package com.rennobex.utility;

public class LoginUtility {
    private String email;
    private String employee_id;
    private String firstname;
    private String lastname;
    private String organization_id;
    private String organization_name;
    private String photo;
    private String user_id;
    private String branch;
    private String circle;
    /**
     * An int that reads 0 until setDaysLeft is called; nothing here keeps it from going negative.
     */
    private int daysLeft;
    private String designation;
    private Device device;
    /**
     * Kept as text, not a boolean.
     */
    private String loggedin;
    /**
     * The four overlay flags are independent booleans that read false until set.
     */
    private boolean overLayFirst;
    private boolean overLayFourth;
    private boolean overLaySec;
    private boolean overLayThrid;
    private String participation_type;
    private String phone;
    private String region;
    private String role_id;
    private Session session;
    private String unit;
    private String urn;
    private String zone;

    /**
     * Read by MaterialOpenController when it passes the selection to
     * mixPanelManager.selectmaterial.
     */
    public String getEmail() {
        return email;
    }

    public String getEmployee_id() {
        return employee_id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getOrganization_id() {
        return organization_id;
    }

    public String getOrganization_name() {
        return organization_name;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * Read by MaterialOpenController for every details request, the pending-data lookup and the
     * stored-copy lookups, so it must be set before any material is opened.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public void setDaysLeft(int daysLeft) {
        this.daysLeft = daysLeft;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmployee_id(String employee_id) {
        this.employee_id = employee_id;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setLoggedin(String loggedin) {
        this.loggedin = loggedin;
    }

    public void setOrganization_id(String organization_id) {
        this.organization_id = organization_id;
    }

    public void setOrganization_name(String organization_name) {
        this.organization_name = organization_name;
    }

    public void setOverLayFirst(boolean overLayFirst) {
        this.overLayFirst = overLayFirst;
    }

    public void setOverLayFourth(boolean overLayFourth) {
        this.overLayFourth = overLayFourth;
    }

    public void setOverLaySec(boolean overLaySec) {
        this.overLaySec = overLaySec;
    }

    public void setOverLayThrid(boolean overLayThrid) {
        this.overLayThrid = overLayThrid;
    }

    public void setParticipation_type(String participation_type) {
        this.participation_type = participation_type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUrn(String urn) {
        this.urn = urn;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    /**
     * Device and Session are inner, non-static classes, so each instance must be created from a
     * LoginUtility instance, as outer.new Device(), and keeps a reference to it; both hold their
     * fields as text with setters only.
     */
    public class Device {
        private String added_on;
        private String app_id;
        private String device_id;
        private String device_type;
        private String push_token;

        public void setAdded_on(String added_on) {
            this.added_on = added_on;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setPush_token(String push_token) {
            this.push_token = push_token;
        }
    }

    /**
     * MaterialOpenController sends APIUtility.SESSION with its requests, not a token from this
     * object.
     */
    public class Session {
        private String loggedin_time;
        private String session_id;
        private String session_token;

        public void setLoggedin_time(String loggedin_time) {
            this.loggedin_time = loggedin_time;
        }

        public void setSession_id(String session_id) {
            this.session_id = session_id;
        }

        public void setSession_token(String session_token) {
            this.session_token = session_token;
        }
    }
}
