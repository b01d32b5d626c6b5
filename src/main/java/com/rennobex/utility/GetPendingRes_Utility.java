/*
 * Holds one pending response record as text fields. Only material_id has a getter:
 * MaterialOpenController scans the pending list by it and passes the matching position to the quiz
 * screen as res_data, so that quiz resumes.
 */
package com.rennobex.utility;

public class GetPendingRes_Utility {
    private String add_by;
    /**
     * Kept as text, not a number.
     */
    private String complete_per;
    private String material_id;
    private String pending_response_id;
    private String response_data;
    private String response_status;
    private String user_id;

    public void setAdd_by(String add_by) {
        this.add_by = add_by;
    }

    public void setComplete_per(String complete_per) {
        this.complete_per = complete_per;
    }

    public String getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(String material_id) {
        this.material_id = material_id;
    }

    public void setPending_response_id(String pending_response_id) {
        this.pending_response_id = pending_response_id;
    }

    public void setResponse_data(String response_data) {
        this.response_data = response_data;
    }

    public void setResponse_status(String response_status) {
        this.response_status = response_status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
