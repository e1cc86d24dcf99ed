/*
 * Holds one mark row as a mutable bean that is filled through setters one column at a time.
 * Getters exist only for the student name, regno, marks and exam date. Fields that are never set
 * keep Java defaults: 0 for the ints and the double, and null for the strings.
 */
package com.syterex.model;

/**
 * One saved mark of a student, read from tb_marks with the student's name and regno.
 */
public class OfflineMarksModel {
    int id;
    int studentId;
    String studentName;
    String regno;
    int courseId;
    int classId;
    int markType;
    /**
     * Stored as a double while outOf is an int, so a fractional mark such as 7.5 can be kept
     * against a whole-number maximum such as 10.
     */
    double marks;
    int outOf;
    String catType;
    int period;
    /**
     * Kept as text exactly as it was set; no date parsing happens in this class.
     */
    String examDate;
    int createdBy;

    public void setId(int id) { this.id = id; }

    public void setStudentId(int studentId) { this.studentId = studentId; }

    public String getStudentName() { return studentName; }

    public void setStudentName(String studentName) { this.studentName = studentName; }

    public String getRegno() { return regno; }

    public void setRegno(String regno) { this.regno = regno; }

    public void setCourseId(int courseId) { this.courseId = courseId; }

    public void setClassId(int classId) { this.classId = classId; }

    public void setMarkType(int markType) { this.markType = markType; }

    public double getMarks() { return marks; }

    public void setMarks(double marks) { this.marks = marks; }

    public void setOutOf(int outOf) { this.outOf = outOf; }

    public void setCatType(String catType) { this.catType = catType; }

    public void setPeriod(int period) { this.period = period; }

    public String getExamDate() { return examDate; }

    public void setExamDate(String examDate) { this.examDate = examDate; }

    public void setCreatedBy(int createdBy) { this.createdBy = createdBy; }
}
