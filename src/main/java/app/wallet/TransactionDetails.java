package app.wallet;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.checkout.components.core.internal.util.i_2;

import java.util.ArrayList;

import safeparcel.BaseSafeParcelable;

/**
 * Parcelable request data. The constructor order differs from the field-id order used when
 * writing.
 */
public final class TransactionDetails extends BaseSafeParcelable {

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int j = i_2.y0(parcel, 20293);
    i_2.k0(parcel, 1, shippingRequired);
    i_2.k0(parcel, 2, billingRequired);
    i_2.s0(parcel, 3, cart, i);
    i_2.k0(parcel, 4, fromMaskedWallet);
    i_2.s0(parcel, 5, shippingOptions, i);
    i_2.q0(parcel, 6, lineItems);
    i_2.s0(parcel, 7, instrumentInfo, i);
    i_2.s0(parcel, 8, wobInfo, i);
    i_2.k0(parcel, 9, enabled);
    i_2.t0(parcel, 10, merchantId);
    i_2.l0(parcel, 11, extras);
    i_2.m0(parcel, 12, token);
    i_2.E0(parcel, j);
  }

  public boolean shippingRequired;
  public boolean billingRequired;
  public PaymentToken cart;
  public boolean fromMaskedWallet;
  public ItemList shippingOptions;
  public ArrayList lineItems;
  public ExtrasHolder instrumentInfo;
  public ErrorResponse wobInfo;
  public String merchantId;
  public byte token[];
  public Bundle extras;
  public static final Parcelable.Creator<TransactionDetails> CREATOR = new CardRequestCreator();
  /**
   * Final, unlike the other flags, so only a constructor can set it.
   */
  public final boolean enabled;

  /**
   * Defaults enabled to true, while every other boolean defaults to false and every reference to
   * null.
   */
  public TransactionDetails() {
    enabled = true;
  }

  /**
   * flag3 sets enabled. It is the ninth argument, and token and extras follow it in that order.
   */
  public TransactionDetails(boolean flag, boolean flag1, PaymentToken paymenttoken, boolean flag2, ItemList itemlist, ArrayList arraylist, ExtrasHolder bundleholder, ErrorResponse errorresponse, boolean flag3, String s, byte abyte0[], Bundle bundle) {
    shippingRequired = flag;
    billingRequired = flag1;
    cart = paymenttoken;
    fromMaskedWallet = flag2;
    shippingOptions = itemlist;
    lineItems = arraylist;
    instrumentInfo = bundleholder;
    wobInfo = errorresponse;
    enabled = flag3;
    merchantId = s;
    token = abyte0;
    extras = bundle;
  }
}
