/*
 * Keeps one fee cart list per process, created on the first getCart call and shared by every
 * caller.
 */
package com.syterex.model;

import java.util.List;
import java.util.Vector;

public class FeeCartHelper {
    public static final String FEE_INDEX = "FEE_INDEX";
    private static List<FeeCart> cart;

    public static List<FeeCart> getCart(){
        if(cart==null)cart = new Vector<>();
        return cart;
    }
}
