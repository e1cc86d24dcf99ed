package com.syterex.model;

/**
 * Read-only route record. Every field is set once in the constructor.
 */
public class Routes {
    int id;
    int price;
    String title;
    String details;

    public Routes(int id, String title, String details, int price) {
        this.id = id;
        this.title = title;
        this.details = details;
        this.price = price;
    }

    public int getId() { return id; }

    public String getTitle() { return title; }

    public String getDetails() { return details; }
}
