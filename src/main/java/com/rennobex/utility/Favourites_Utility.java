/*
 * Holds one favourites entry's id, name and type as text, plus a section flag that reads false
 * until setSection(true) is called. Every field has both a getter and a setter.
 */
package com.rennobex.utility;

public class Favourites_Utility {
    private String id;
    private String name;
    private String type;
    private boolean section;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isSection() {
        return section;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSection(boolean section) {
        this.section = section;
    }

    public void setType(String type) {
        this.type = type;
    }
}
