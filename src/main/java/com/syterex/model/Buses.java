/*
 * Holds one bus's id, make, model, plate and seat count exactly as passed in, with read-only
 * getters.
 */
package com.syterex.model;

public class Buses {
    int id;
    int places;
    String make;
    String model;
    String plate;

    /**
     * places comes last in the argument list.
     */
    public Buses(int id, String make, String model, String plate, int places) {
        this.id = id;
        this.make = make;
        this.model = model;
        this.plate = plate;
        this.places = places;
    }

    public int getId() { return id; }

    public int getPlaces() { return places; }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getPlate() { return plate; }
}
