/*
 * Gathers flags, nested parcelables, an integer list, a string, a Bundle and a byte array that
 * describe a transaction, and writes them as SafeParcel ids 1 to 12; CREATOR builds it back.
 */
package app.wallet;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class TransactionDetails extends AbstractSafeParcelable {

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // Fields go between beginObjectHeader, which reserves a size slot, and finishObjectHeader,
    // which fills it in. A reader finds each field by id, not by position.
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeBoolean(parcel, 1, shippingRequired);
    SafeParcelWriter.writeBoolean(parcel, 2, billingRequired);
    // i carries the caller's flags into each nested parcelable. Null nested objects, lists,
    // strings, bundles and arrays are left out, while booleans are always written.
    SafeParcelWriter.writeParcelable(parcel, 3, cart, i, false);
    SafeParcelWriter.writeBoolean(parcel, 4, fromMaskedWallet);
    SafeParcelWriter.writeParcelable(parcel, 5, shippingOptions, i, false);
    SafeParcelWriter.writeIntegerList(parcel, 6, lineItems, false);
    SafeParcelWriter.writeParcelable(parcel, 7, instrumentInfo, i, false);
    SafeParcelWriter.writeParcelable(parcel, 8, wobInfo, i, false);
    SafeParcelWriter.writeBoolean(parcel, 9, enabled);
    SafeParcelWriter.writeString(parcel, 10, merchantId, false);
    SafeParcelWriter.writeBundle(parcel, 11, extras, false);
    SafeParcelWriter.writeByteArray(parcel, 12, token, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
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
  public static final Parcelable.Creator<TransactionDetails> CREATOR = new TransactionDetailsCreator();
  /**
   * Because enabled is final, it is fixed at construction: true for the no-argument form, the
   * ninth argument otherwise.
   */
  public final boolean enabled;

  /**
   * Every other field keeps its Java default, false or null, which writeToParcel either writes as
   * false or omits.
   */
  public TransactionDetails() {
    enabled = true;
  }

  /**
   * The ninth argument, flag3, becomes enabled (id 9). Its place after the ErrorResponse matches
   * the id order.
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
