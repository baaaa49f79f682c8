/*
 * Holds fifteen shopper address values and writes them as a safe parcel, with CREATOR reading them
 * back. Unlike the library's UserAddress, it has no public getters such as getName, so code
 * outside this package reaches the values only by writing the object to a parcel and reading it
 * back.
 */
package com.google.android.gms.identity.intents.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import useraddress.parcel.UserAddressCreator;

/**
 * Stand-in for play-services-identity's UserAddress, because that artifact isn't served here: the
 * constructor and CREATOR the wallet creators call, and the parcel writing (ids 2 to 16) that
 * useraddress.parcel.UserAddressCreator reads back.
 */
public final class UserAddress extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UserAddress> CREATOR = new UserAddressCreator();
    final String name;
    final String address1;
    final String address2;
    final String address3;
    final String address4;
    final String address5;
    final String administrativeArea;
    final String locality;
    final String countryCode;
    final String postalCode;
    final String sortingCode;
    final String phoneNumber;
    final boolean isPostBox;
    final String companyName;
    final String emailAddress;

    public UserAddress(String name, String address1, String address2, String address3, String address4, String address5, String administrativeArea, String locality, String countryCode, String postalCode, String sortingCode, String phoneNumber, boolean isPostBox, String companyName, String emailAddress) {
        this.name = name;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.address4 = address4;
        this.address5 = address5;
        this.administrativeArea = administrativeArea;
        this.locality = locality;
        this.countryCode = countryCode;
        this.postalCode = postalCode;
        this.sortingCode = sortingCode;
        this.phoneNumber = phoneNumber;
        this.isPostBox = isPostBox;
        this.companyName = companyName;
        this.emailAddress = emailAddress;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, name, false);
        SafeParcelWriter.writeString(parcel, 3, address1, false);
        SafeParcelWriter.writeString(parcel, 4, address2, false);
        SafeParcelWriter.writeString(parcel, 5, address3, false);
        SafeParcelWriter.writeString(parcel, 6, address4, false);
        SafeParcelWriter.writeString(parcel, 7, address5, false);
        SafeParcelWriter.writeString(parcel, 8, administrativeArea, false);
        SafeParcelWriter.writeString(parcel, 9, locality, false);
        SafeParcelWriter.writeString(parcel, 10, countryCode, false);
        SafeParcelWriter.writeString(parcel, 11, postalCode, false);
        SafeParcelWriter.writeString(parcel, 12, sortingCode, false);
        SafeParcelWriter.writeString(parcel, 13, phoneNumber, false);
        SafeParcelWriter.writeBoolean(parcel, 14, isPostBox);
        SafeParcelWriter.writeString(parcel, 15, companyName, false);
        SafeParcelWriter.writeString(parcel, 16, emailAddress, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
