package com.syterex.model;

/**
 * An id with one or two texts, as listed in the spinners and search lists.
 */
public class Dual_data {
    Integer id;
    String text1;
    String text2;

    public Dual_data(int id, String text1) {
        this(id, text1, "");
    }

    public Dual_data(int id, String text1, String text2) {
        this.id = id;
        this.text1 = text1;
        this.text2 = text2;
    }

    public Integer getId() { return id; }

    public String getText1() { return text1; }

    public String getText2() { return text2; }
}
