/*
 * Holds one access event's id, text, count and limit; the constructor sets disabled to the
 * negation of its ready argument.
 */
package com.jallazo.gardalandexpress.models;

public final class AccessEvent
{
	public final int id;
	public boolean disabled;
	public boolean ready;
	public String	text;
	public int count;
	public int limit;


	public AccessEvent( int id, Boolean ready,  String text, int count, int limit ) {
		this.id = id;
		this.disabled = !ready;
		this.text = text;
		this.count = count;
		this.limit = limit;
	}
}
