/*
 * Immutable holder of one translated text, addressed by language, group and key; all four fields
 * are public and final.
 */
package com.jallazo.gardalandexpress.models;

public final class LocalizedItem
{
	public final String language;
	public final String group;
	public final String key;
	public final String text;

	public LocalizedItem( String language, String group, String key, String text ) {
		this.language = language;
		this.group = group;
		this.key = key;
		this.text = text;
	}
}
