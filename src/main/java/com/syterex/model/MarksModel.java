/*
 * Pairs a student id with a mark; both are set once in the constructor and only read afterwards.
 */
package com.syterex.model;

public class MarksModel {
    int studentId;
    double marks;

    public int getStudentId() {
        return studentId;
    }

    public double getMarks() {
        return marks;
    }

    public MarksModel(int studentId, double marks) {
        this.studentId = studentId;
        this.marks = marks;
    }
}
