/*
 * One calendar event: course name and type plus start and end dates. CalenderViewFragment treats
 * an event as running on every day from its start date through its end date, and skips an event
 * when either date is null.
 */
package com.rennobex.customcalender;

import java.util.Date;

public class EventObjects {
    private String course_name;
    private String course_type;
    private Date end_date;
    private Date start_date;

    public String getCourse_name() {
        return course_name;
    }

    public String getCourse_type() {
        return course_type;
    }

    public Date getEnd_date() {
        return end_date;
    }

    public Date getStart_date() {
        return start_date;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    public void setEnd_date(Date end_date) {
        this.end_date = end_date;
    }

    public void setStart_date(Date start_date) {
        this.start_date = start_date;
    }
}
