/*
 * Holds the nineteen values of a wallet object and writes them as a safe parcel, with CREATOR
 * reading them back. Unlike the library's CommonWalletObject, it has no public getters and no
 * builder. Code outside this package therefore fills it only through this constructor, and reads
 * its values only by parcelling it and reading it back.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

import app.wallet.parcel.CommonWalletObjectCreator;
import app.wallet.parcel.TimeRange;

/**
 * Stand-in for play-services-wallet's CommonWalletObject, because that artifact isn't served here:
 * the constructor and CREATOR the wallet creators call, and the parcel writing (ids 2 to 20) that
 * app.wallet.parcel.CommonWalletObjectCreator reads back.
 */
public final class CommonWalletObject extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CommonWalletObject> CREATOR = new CommonWalletObjectCreator();
    final String id;
    final String classId;
    final String name;
    final String issuerName;
    final String barcodeText;
    final String barcodeType;
    final String barcodeValue;
    final String barcodeLabel;
    final int state;
    final ArrayList messages;
    final TimeRange validTime;
    final ArrayList locations;
    final String textColor;
    final String backgroundColor;
    final ArrayList rows;
    final boolean showLastUpdate;
    final ArrayList imageUris;
    final ArrayList textModules;
    final ArrayList linkUris;

    public CommonWalletObject(String id, String classId, String name, String issuerName, String barcodeText, String barcodeType, String barcodeValue, String barcodeLabel, int state, ArrayList messages, TimeRange validTime, ArrayList locations, String textColor, String backgroundColor, ArrayList rows, boolean showLastUpdate, ArrayList imageUris, ArrayList textModules, ArrayList linkUris) {
        this.id = id;
        this.classId = classId;
        this.name = name;
        this.issuerName = issuerName;
        this.barcodeText = barcodeText;
        this.barcodeType = barcodeType;
        this.barcodeValue = barcodeValue;
        this.barcodeLabel = barcodeLabel;
        this.state = state;
        this.messages = messages;
        this.validTime = validTime;
        this.locations = locations;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.rows = rows;
        this.showLastUpdate = showLastUpdate;
        this.imageUris = imageUris;
        this.textModules = textModules;
        this.linkUris = linkUris;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, id, false);
        SafeParcelWriter.writeString(parcel, 3, classId, false);
        SafeParcelWriter.writeString(parcel, 4, name, false);
        SafeParcelWriter.writeString(parcel, 5, issuerName, false);
        SafeParcelWriter.writeString(parcel, 6, barcodeText, false);
        SafeParcelWriter.writeString(parcel, 7, barcodeType, false);
        SafeParcelWriter.writeString(parcel, 8, barcodeValue, false);
        SafeParcelWriter.writeString(parcel, 9, barcodeLabel, false);
        SafeParcelWriter.writeInt(parcel, 10, state);
        SafeParcelWriter.writeTypedList(parcel, 11, messages, false);
        SafeParcelWriter.writeParcelable(parcel, 12, validTime, flags, false);
        SafeParcelWriter.writeTypedList(parcel, 13, locations, false);
        SafeParcelWriter.writeString(parcel, 14, textColor, false);
        SafeParcelWriter.writeString(parcel, 15, backgroundColor, false);
        SafeParcelWriter.writeTypedList(parcel, 16, rows, false);
        SafeParcelWriter.writeBoolean(parcel, 17, showLastUpdate);
        SafeParcelWriter.writeTypedList(parcel, 18, imageUris, false);
        SafeParcelWriter.writeTypedList(parcel, 19, textModules, false);
        SafeParcelWriter.writeTypedList(parcel, 20, linkUris, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
