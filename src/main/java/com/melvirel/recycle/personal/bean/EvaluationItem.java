/*
 * Serializable holder of one name, the element type of Evaluation's item list.
 */
package com.melvirel.recycle.personal.bean;

import java.io.Serializable;

public class EvaluationItem implements Serializable {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
