package com.jallazo.gardalandexpress.models;

import java.io.Serializable;

/**
 * Serializable fast-track entry; its code matches a subscription's code, its image is the card
 * cover.
 */
public class FastTrack implements Serializable {

    String code;
    boolean enabled;
    String name;
    String description;
    String image;

    public FastTrack(String code, boolean enabled, String name, String description, String image) {
        this.code = code;
        this.enabled = enabled;
        this.name = name;
        this.description = description;
        this.image = image;
    }

    public String getCode() {
        return code;
    }

    public String getThumbImage() {
        return image;
    }
}
