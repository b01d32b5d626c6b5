/*
 * Carries a list of Top items with a code string and long limit and start values. Of the four
 * fields, only the list has a getter.
 */
package com.rennobex.agriGuru.model;

import java.util.ArrayList;

public class AgriUpdate {
    private ArrayList<Top> topArrayList;
    private String code;
    private long limit;
    private long start;

    public ArrayList<Top> getTopArrayList() {
        return topArrayList;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setTopArrayList(ArrayList<Top> topArrayList) {
        this.topArrayList = topArrayList;
    }
}
