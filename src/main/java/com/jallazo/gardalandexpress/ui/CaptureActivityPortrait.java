/*
 * Reuses the barcode scanner library's capture screen unchanged, under its own activity class.
 */
package com.jallazo.gardalandexpress.ui;

public class CaptureActivityPortrait extends com.journeyapps.barcodescanner.CaptureActivity {}
