/*
 * Holds one attraction's numeric id, code and label, plus a selected flag that always starts
 * false.
 */
package com.jallazo.gardalandexpress.models;

public final class AttractionItem
{
	public final String code;
	public String label;
	public final int id;
	public boolean selected;


	public AttractionItem( Integer id, String code, String label ) {
		this.code = code;
		this.label = label;
		this.id = id;
		selected = false;
	}
}
