/*
 * Holds one leave request and turns its codes and whole-second timestamps into display values:
 * yyyy-MM-dd dates, localized type and status labels, and a status color. Both date getters reuse
 * one Calendar and set it just before each format.
 */
package com.syterex.model;

import android.content.Context;
import android.graphics.Color;

import com.syterex.somanet.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Leave {
    int id;
    int type;
    private String reason;
    int day_request;
    int from_date;
    int to_date;
    private String address;
    int status;

    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    Calendar c;

    /**
     * from_date and to_date are seconds since the epoch and are converted only when read.
     */
    public Leave(int id, int type, String reason, int day_request, int from_date, int to_date, String address, int status) {
        c = Calendar.getInstance();
        this.type = type;
        this.reason = reason;
        this.day_request = day_request;
        this.from_date = from_date;
        this.to_date = to_date;
        this.address = address;
        this.id = id;
        this.status = status;
    }


    public int getType() {
        return type;
    }

    public String getTypeStr(Context ctx) {
        String out;
        // Types 0 to 3 map to the sick, maternity, annual and unpaid leave strings; other values
        // print as the number.
        switch (type){
            case 0:
                out = ctx.getString(R.string.sick_leave);
                break;
            case 1:
                out = ctx.getString(R.string.maternity_leave);
                break;
            case 2:
                out = ctx.getString(R.string.annual_leave);
                break;
            case 3:
                out = ctx.getString(R.string.unpaid_leave);
                break;
            default:
                out = "" +type;
        }
        return out;
    }

    public String getReason() {
        return reason;
    }

    public int getDay_request() {
        return day_request;
    }

    public String getFrom_date() {
        // 1000L forces long arithmetic; with int math, any timestamp above 2147483 seconds would
        // overflow.
        c.setTimeInMillis(from_date*1000L);
        return df.format(c.getTime());
    }

    public String getTo_date() {
        c.setTimeInMillis(to_date*1000L);
        return df.format(c.getTime());
    }

    public String getAddress() {
        return address;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }


    public String getStatusStr(Context ctx) {
        String out;
        // 0 is pending, 1 accepted and 2 rejected; anything else shows the raw code.
        switch (status){
            case 0:
                out = ctx.getString(R.string.pending);
                break;
            case 1:
                out = ctx.getString(R.string.accepted);
                break;
            case 2:
                out = ctx.getString(R.string.rejected);
                break;
            default:
                out = "" +status;
        }
        return out;
    }

    public int getStatusColor() {
        int out;
        // Each of the three statuses has its own color, and unknown codes get #000000.
        switch (status){
            case 0:
                out = Color.parseColor("#FF5722");
                break;
            case 1:
                out = Color.parseColor("#0C9911");
                break;
            case 2:
                out = Color.parseColor("#A22B06");
                break;
            default:
                out = Color.parseColor("#000000");
        }
        return out;
    }
}
