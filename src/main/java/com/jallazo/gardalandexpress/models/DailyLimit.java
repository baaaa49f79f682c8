/*
 * Records the maximum and used access counts for one attraction id; the constructor leaves
 * description null.
 */
package com.jallazo.gardalandexpress.models;

public final class DailyLimit {
    public String description;
    public final Integer attractionId;
    public Integer usedAccesses;
    public Integer maxAccesses;


    public DailyLimit( int id, int maxAccesses, int usedAccesses ) {
        this.attractionId = id;
        this.maxAccesses = maxAccesses;
        this.usedAccesses = usedAccesses;
    }
}
