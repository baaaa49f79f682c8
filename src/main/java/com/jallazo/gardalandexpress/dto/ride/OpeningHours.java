/*
 * Opening-hours type that adds no members to ScheduleEntry's day index and times.
 */
package com.jallazo.gardalandexpress.dto.ride;

public final class OpeningHours extends ScheduleEntry {
}
