/*
 * Holds one book loan and turns its stored values into display text. Whole-second timestamps
 * become dd-MM-yyyy strings, and the term and status codes become localized labels or a color. All
 * three date getters share one Calendar and one formatter, and each sets the calendar's time just
 * before formatting, so the getters can be called in any order.
 */
package com.syterex.model;

import android.content.Context;
import android.graphics.Color;

import com.syterex.somanet.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BookRecord {
    int id;
    int book_id;
    int student_id;
    int return_date;
    int borrow_date;
    int return_due_date;
    int academic_year;
    int term;
    int status;
    String title;
    String author;


    /**
     * Formats in the device's default time zone and locale, so the same timestamp can show a
     * different day on a device in another zone.
     */
    DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
    Calendar c;

    /**
     * Argument order differs from field order: academic_year and term come before the three dates,
     * and the dates arrive as borrow, due, then return.
     */
    public BookRecord(int id, int book_id, int student_id, int academic_year, int term, int borrow_date, int return_due_date, int return_date, int status, String title, String author) {
        this.id = id;
        this.book_id = book_id;
        this.student_id = student_id;
        this.academic_year = academic_year;
        this.term = term;
        this.borrow_date = borrow_date;
        this.return_due_date = return_due_date;
        this.return_date = return_date;
        this.status = status;
        this.title = title;
        this.author = author;
        c = Calendar.getInstance();
    }

    public int getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getAuthor() {
        return this.author;
    }

    public int getBook_id() {
        return book_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public int getAcademic_year() {
        return academic_year;
    }

    public int getTerm() {
        return term;
    }

    public String getTermStr(Context ctx) {
        String out;
        // Terms 1 to 3 map to string resources; any other value, e.g. 0 or 4, is shown as its
        // number.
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

    public String getBorrow_date() {
        // Timestamps are seconds; multiplying by 1000L makes the product a long, so 1700000000
        // becomes 1700000000000 ms without int overflow.
        c.setTimeInMillis(borrow_date*1000L);
        return df.format(c.getTime());
    }

    public String getReturn_due_date() {
        c.setTimeInMillis(return_due_date*1000L);
        return df.format(c.getTime());
    }

    public String getReturn_date() {
        c.setTimeInMillis(return_date*1000L);
        return df.format(c.getTime());
    }

    public int getStatus() {
        return status;
    }


    /**
     * Status 0 means borrowed and 1 returned; any other code falls back to its raw number.
     */
    public String getStatusStr(Context ctx) {
        String out;
        switch (status){
            case 0:
                out = ctx.getString(R.string.borrowed);
                break;
            case 1:
                out = ctx.getString(R.string.returned);
                break;
            default:
                out = "" +status;
        }
        return out;
    }

    public int getStatusColor() {
        int out;
        // Each known status gets a fixed color, and any other code gets #000000.
        switch (status){
            case 0:
                out = Color.parseColor("#FF5722");
                break;
            case 1:
                out = Color.parseColor("#0C9911");
                break;
            default:
                out = Color.parseColor("#000000");
        }
        return out;
    }

}
