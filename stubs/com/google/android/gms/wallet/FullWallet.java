/*
 * Holds the eleven values of a full wallet and writes them as a safe parcel. Unlike the library's
 * FullWallet, it has no public getters and declares no CREATOR field, so the values leave it only
 * through writeToParcel and Android cannot rebuild it from a parcel through this class.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.identity.intents.model.UserAddress;

import app.wallet.AccountInfo;
import app.wallet.CardTypeHint;
import app.wallet.ItemEntry;
import app.wallet.StatusMessage;

/**
 * Stand-in for play-services-wallet's FullWallet, because that artifact isn't served here: the
 * constructor app.wallet.FullWalletCreator calls, and the parcel writing (ids 2 to 12) it reads.
 */
public final class FullWallet extends AbstractSafeParcelable {
    final String googleTransactionId;
    final String merchantTransactionId;
    final ItemEntry proxyCard;
    final String email;
    final AccountInfo billingAddress;
    final AccountInfo shippingAddress;
    final String[] paymentDescriptions;
    final UserAddress buyerBillingAddress;
    final UserAddress buyerShippingAddress;
    final StatusMessage[] instrumentInfos;
    final CardTypeHint paymentMethodToken;

    public FullWallet(String googleTransactionId, String merchantTransactionId, ItemEntry proxyCard, String email, AccountInfo billingAddress, AccountInfo shippingAddress, String[] paymentDescriptions, UserAddress buyerBillingAddress, UserAddress buyerShippingAddress, StatusMessage[] instrumentInfos, CardTypeHint paymentMethodToken) {
        this.googleTransactionId = googleTransactionId;
        this.merchantTransactionId = merchantTransactionId;
        this.proxyCard = proxyCard;
        this.email = email;
        this.billingAddress = billingAddress;
        this.shippingAddress = shippingAddress;
        this.paymentDescriptions = paymentDescriptions;
        this.buyerBillingAddress = buyerBillingAddress;
        this.buyerShippingAddress = buyerShippingAddress;
        this.instrumentInfos = instrumentInfos;
        this.paymentMethodToken = paymentMethodToken;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, googleTransactionId, false);
        SafeParcelWriter.writeString(parcel, 3, merchantTransactionId, false);
        SafeParcelWriter.writeParcelable(parcel, 4, proxyCard, flags, false);
        SafeParcelWriter.writeString(parcel, 5, email, false);
        SafeParcelWriter.writeParcelable(parcel, 6, billingAddress, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 7, shippingAddress, flags, false);
        SafeParcelWriter.writeStringArray(parcel, 8, paymentDescriptions, false);
        SafeParcelWriter.writeParcelable(parcel, 9, buyerBillingAddress, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 10, buyerShippingAddress, flags, false);
        SafeParcelWriter.writeTypedArray(parcel, 11, instrumentInfos, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 12, paymentMethodToken, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
