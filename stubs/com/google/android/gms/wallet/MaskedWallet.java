/*
 * Holds the eleven values of a masked wallet and writes them as a safe parcel. Unlike the
 * library's MaskedWallet, it has no public getters and declares no CREATOR field, so the values
 * leave it only through writeToParcel and Android cannot rebuild it from a parcel through this
 * class.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.identity.intents.model.UserAddress;

import app.wallet.AccountInfo;
import app.wallet.LoyaltyObject;
import app.wallet.StatusMessage;
import app.wallet.WalletObjectWrapper;

/**
 * Stand-in for play-services-wallet's MaskedWallet, because that artifact isn't served here: the
 * constructor app.wallet.MaskedWalletCreator calls, and the parcel writing (ids 2 to 12) it reads.
 */
public final class MaskedWallet extends AbstractSafeParcelable {
    final String googleTransactionId;
    final String merchantTransactionId;
    final String[] paymentDescriptions;
    final String email;
    final AccountInfo billingAddress;
    final AccountInfo shippingAddress;
    final LoyaltyObject[] loyaltyObjects;
    final WalletObjectWrapper[] offerObjects;
    final UserAddress buyerBillingAddress;
    final UserAddress buyerShippingAddress;
    final StatusMessage[] instrumentInfos;

    public MaskedWallet(String googleTransactionId, String merchantTransactionId, String[] paymentDescriptions, String email, AccountInfo billingAddress, AccountInfo shippingAddress, LoyaltyObject[] loyaltyObjects, WalletObjectWrapper[] offerObjects, UserAddress buyerBillingAddress, UserAddress buyerShippingAddress, StatusMessage[] instrumentInfos) {
        this.googleTransactionId = googleTransactionId;
        this.merchantTransactionId = merchantTransactionId;
        this.paymentDescriptions = paymentDescriptions;
        this.email = email;
        this.billingAddress = billingAddress;
        this.shippingAddress = shippingAddress;
        this.loyaltyObjects = loyaltyObjects;
        this.offerObjects = offerObjects;
        this.buyerBillingAddress = buyerBillingAddress;
        this.buyerShippingAddress = buyerShippingAddress;
        this.instrumentInfos = instrumentInfos;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, googleTransactionId, false);
        SafeParcelWriter.writeString(parcel, 3, merchantTransactionId, false);
        SafeParcelWriter.writeStringArray(parcel, 4, paymentDescriptions, false);
        SafeParcelWriter.writeString(parcel, 5, email, false);
        SafeParcelWriter.writeParcelable(parcel, 6, billingAddress, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 7, shippingAddress, flags, false);
        SafeParcelWriter.writeTypedArray(parcel, 8, loyaltyObjects, flags, false);
        SafeParcelWriter.writeTypedArray(parcel, 9, offerObjects, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 10, buyerBillingAddress, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 11, buyerShippingAddress, flags, false);
        SafeParcelWriter.writeTypedArray(parcel, 12, instrumentInfos, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
