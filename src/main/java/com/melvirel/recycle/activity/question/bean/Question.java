/*
 * Holds one question through accessors: its id, its text, a type code and its options as an array.
 */
package com.melvirel.recycle.activity.question.bean;

import java.io.Serializable;

/**
 * type 1 = single choice, any other value = multiple choice.
 */
public class Question implements Serializable {
    int evaluationId;
    String name;
    int type;
    /**
     * The array is returned and stored by reference, so ticking an Option taken from
     * getEvaluationItemList changes this question's option too. It is null until set.
     */
    Option[] evaluationItemList;

    public int getEvaluationId() {
        return evaluationId;
    }

    public void setEvaluationId(int evaluationId) {
        this.evaluationId = evaluationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Option[] getEvaluationItemList() {
        return evaluationItemList;
    }

    public void setEvaluationItemList(Option[] evaluationItemList) {
        this.evaluationItemList = evaluationItemList;
    }
}
