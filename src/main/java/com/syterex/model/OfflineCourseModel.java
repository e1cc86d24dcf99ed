package com.syterex.model;

/**
 * One group of saved marks (a course, a mark type and the maximum), read from tb_marks.
 */
public class OfflineCourseModel {
    int id;
    String name;
    int course_id;
    String cat;
    int mark_type_id;
    double marks;

    public void setId(int id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getCourse_id() { return course_id; }

    public void setCourse_id(int course_id) { this.course_id = course_id; }

    public String getCat() { return cat; }

    public void setCat(String cat) { this.cat = cat; }

    public void setMark_type_id(int mark_type_id) { this.mark_type_id = mark_type_id; }

    public double getMarks() { return marks; }

    public void setMarks(double marks) { this.marks = marks; }
}
