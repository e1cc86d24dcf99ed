/*
 * Holds student details for several screens, with each constructor filling only the fields that
 * its caller supplies. The remaining fields keep Java defaults: 0 for ids and term, null for
 * strings and marks. marks is a boxed Double, so it stays null until setMarks is called.
 */
package com.syterex.model;

import android.content.Context;

import com.syterex.somanet.R;

public class StudentModel {
    int id;
    int classId;
    String name;
    String regno;
    String classe;
    String sex;
    String phone;
    String photo;
    String card;
    int term;
    Double marks;

    /**
     * Fills id, name, regno and card; classId and term stay 0, so getTerm returns "0".
     */
    public StudentModel(int id, String name, String regno, String card) {
        this.id = id;
        this.name = name;
        this.regno = regno;
        this.card = card;
    }
    /**
     * Fills only id and classId, so every string getter returns null.
     */
    public StudentModel(int id, int classId) {
        this.id = id;
        this.classId = classId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Autoboxes the primitive into the Double field; after this call, getMarks no longer returns
     * null.
     */
    public void setMarks(double marks) {
        this.marks = marks;
    }

    /**
     * Returns null if setMarks was never called, and unboxing that null into a double throws
     * NullPointerException.
     */
    public Double getMarks() {
        return marks;
    }


    public StudentModel(int id, String name, String regno, String classe, String photo) {
        this.id = id;
        this.name = name;
        this.regno = regno;
        this.classe = classe;
        this.photo = photo;
    }

    public StudentModel(int id, String name, String regno, int classId, String classe, String sex, String photo, int term, String card, String phone) {
        this.id = id;
        this.name = name;
        this.regno = regno;
        this.classe = classe;
        this.classId = classId;
        this.sex = sex;
        this.photo = photo;
        this.term = term;
        this.card = card;
        this.phone = phone;
    }

    public void setName(String name){
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRegno() {
        return regno;
    }

    public String getClasse() {
        return classe;
    }

    public String getSex() {
        return sex;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPhone() {
        return phone;
    }

    public String getTerm(Context ctx) {
        String out;
        // Terms 1 to 3 map to localized strings; any other value, including the default 0, is
        // returned as its digits.
        switch (term){
            case 1:
                out = ctx.getString(R.string.first_term);
            break;
            case 2:
                out = ctx.getString(R.string.second_term);
            break;
            case 3:
                out = ctx.getString(R.string.third_term);
            break;
            default:
                out = "" +term;
        }
        return out;
    }

    public int getTermInt() {
        return term;
    }

    public String getCard() {
        return card;
    }
}
