/*
 * Holds one pending fee payment as plain fields. Every field except the public selected flag is
 * package-private and set only by the constructor, and the getters read them back. No getter is
 * given for createdBy.
 */
package com.syterex.model;

/**
 * One fee payment waiting in the cart until OfflinePaymentActivity saves it to tb_fee_records.
 */
public class FeeCart {
    /**
     * Public and writable from any package, unlike the other fields. The constructor does not
     * touch it, so each new item starts as false.
     */
    public boolean selected;
    String id;
    int studentId;
    int feeId;
    int feeType;
    String feeTitle;
    /**
     * Held as a String, so nothing here parses the amount or does arithmetic on it.
     */
    String paidAmount;
    int paymentMode;
    int term;
    int createdBy;
    String createdAt;

    public FeeCart(String id, int studentId, int feeId, int feeType, String feeTitle, String paidAmount,
                   int paymentMode, int term, int createdBy, String createdAt) {
        this.id = id;
        this.studentId = studentId;
        this.feeId = feeId;
        this.feeType = feeType;
        this.feeTitle = feeTitle;
        this.paidAmount = paidAmount;
        this.paymentMode = paymentMode;
        this.term = term;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
    }

    public String getId() { return id; }

    public int getStudentId() { return studentId; }

    public int getFeeId() { return feeId; }

    public int getFeeType() { return feeType; }

    public String getFeeTitle() { return feeTitle; }

    public String getPaidAmount() { return paidAmount; }

    public int getPaymentMode() { return paymentMode; }

    public int getTerm() { return term; }

    public String getCreatedAt() { return createdAt; }
}
