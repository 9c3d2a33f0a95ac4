/*
 * Pairs one Phone model with its array of Question entries; both stay null until set, and the
 * getters return the stored references.
 */
package com.melvirel.recycle.net.bean;

import com.melvirel.recycle.activity.question.bean.Question;

import java.io.Serializable;

public class QuestionContent implements Serializable {

    Phone models;
    Question[] list;

    public Phone getModels() {
        return models;
    }

    public void setModels(Phone models) {
        this.models = models;
    }

    public Question[] getList() {
        return list;
    }

    public void setList(Question[] list) {
        this.list = list;
    }
}
