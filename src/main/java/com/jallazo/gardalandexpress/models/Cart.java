/*
 * Serializable cart entry holding an item code, a quantity and the day it was added. The day is
 * stamped when the object is constructed.
 */
package com.jallazo.gardalandexpress.models;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Cart implements Serializable{

    String code;
    int quantity;
    String addedd;

    public Cart(String code, int quantity) {
        this.code = code;
        this.quantity = quantity;
        Calendar cal = Calendar.getInstance();
        // The stamp uses the device's default time zone and is an eight-digit year-month-day
        // string, so two stamps compare correctly as plain text.
        addedd = new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
    }

    public String getAddedd() {
        return addedd;
    }

    public String getCode() {
        return code;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Overwrites the construction-time stamp, and no format is checked on the new value.
     */
    public void setAddedd(String addedd) {
        this.addedd = addedd;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
