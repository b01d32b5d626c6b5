/*
 * Pairs a data string with a material id; both start null and setters store values without checks.
 */
package com.rennobex.utility;

public class Pending_Response_Utility {

    String data, meterial_id;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMeterial_id() {
        return meterial_id;
    }

    public void setMeterial_id(String meterial_id) {
        this.meterial_id = meterial_id;
    }

}
