/*
 * Holds a payment result made of a transaction id, card data, a billing address, a card type hint,
 * and merchant and shipping details with their extras. writeToParcel encodes these as SafeParcel
 * ids 1 to 8. addToIntent reuses writeToParcel to turn the whole object into a byte array stored
 * as an Intent extra.
 */
package app.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.identity.intents.model.UserAddress;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class PaymentData
  extends AbstractSafeParcelable
  implements IntentWritable
{
  public static final Parcelable.Creator<PaymentData> CREATOR = new PaymentDataCreator();
  public String googleTransactionId;
  public CardInfo paymentMethodToken;
  public UserAddress billingAddress;
  public CardTypeHint cardInfo;
  public String merchantName;
  public Bundle merchantExtras;
  public String shippingId;
  public Bundle shippingExtras;

    @Override
  public final void addToIntent(Intent intent)
  {
    // A pooled Parcel serves as scratch space. marshall must run before recycle, because a
    // recycled parcel goes back to the pool and its contents can no longer be relied on.
    Parcel localParcel = Parcel.obtain();
    writeToParcel(localParcel, 0);
    // The bytes hold only the SafeParcel data, with no class name. Whoever reads the extra must
    // unmarshall them into a Parcel and decode with CREATOR.
    byte[] arrayOfByte = localParcel.marshall();
    localParcel.recycle();
    intent.putExtra("com.google.android.gms.wallet.PaymentData", arrayOfByte);
  }

    @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, this.googleTransactionId, false);
    // flags are passed on to each nested parcelable so it writes itself under the same flags. A
    // null nested object, string or bundle is skipped.
    SafeParcelWriter.writeParcelable(parcel, 2, this.paymentMethodToken, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 3, this.billingAddress, flags, false);
    SafeParcelWriter.writeParcelable(parcel, 4, this.cardInfo, flags, false);
    SafeParcelWriter.writeString(parcel, 5, this.merchantName, false);
    SafeParcelWriter.writeBundle(parcel, 6, this.merchantExtras, false);
    SafeParcelWriter.writeString(parcel, 7, this.shippingId, false);
    SafeParcelWriter.writeBundle(parcel, 8, this.shippingExtras, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  public PaymentData()
  {
  }

  /**
   * Arguments map in order onto ids 1 to 8 of writeToParcel.
   */
  public PaymentData(String paramString1, CardInfo paramCardInfo, UserAddress paramUserAddress, CardTypeHint paramCardTypeHint, String paramString2, Bundle paramBundle1, String paramString3, Bundle paramBundle2)
  {
    this.googleTransactionId = paramString1;
    this.paymentMethodToken = paramCardInfo;
    this.billingAddress = paramUserAddress;
    this.cardInfo = paramCardTypeHint;
    this.merchantName = paramString2;
    this.merchantExtras = paramBundle1;
    this.shippingId = paramString3;
    this.shippingExtras = paramBundle2;
  }
}
