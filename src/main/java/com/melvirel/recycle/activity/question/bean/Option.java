/*
 * Holds one answer option, with an id, a name, a description and a checked flag, through
 * accessors.
 */
package com.melvirel.recycle.activity.question.bean;

import java.io.Serializable;

/**
 * isChecked is the user's choice, kept on the client; the server need not send it.
 */
public class Option implements Serializable {
    int itemId;
    String name;
    String description;
    /**
     * Starts false, so an untouched option counts as unchecked. setChecked stores whatever it is
     * given, so keeping just one option checked is up to the caller.
     */
    boolean isChecked = false;

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
