/*
 * Wraps a list of FastTrack entries; the list starts as null.
 */
package com.jallazo.gardalandexpress.models;

import java.util.List;

public final class FastTrackList {

	public List<FastTrack> fastTracks = null;
}
