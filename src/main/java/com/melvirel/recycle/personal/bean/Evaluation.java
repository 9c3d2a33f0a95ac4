/*
 * Pairs a name with its list of EvaluationItem entries; both are plain references stored and
 * returned as given, and the list is null until set.
 */
package com.melvirel.recycle.personal.bean;

import java.io.Serializable;
import java.util.List;

public class Evaluation implements Serializable {
    String name;
    List<EvaluationItem> evaluationItemList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<EvaluationItem> getEvaluationItemList() {
        return evaluationItemList;
    }

    public void setEvaluationItemList(List<EvaluationItem> evaluationItemList) {
        this.evaluationItemList = evaluationItemList;
    }
}
