/*
 * Holds a card type code and a card number hint and writes them into a Parcel as SafeParcel ids 2
 * and 3; CREATOR reads them back.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class CardTypeHint extends AbstractSafeParcelable {

   @Override
   public final void writeToParcel(Parcel parcel, int i) {
        // beginObjectHeader reserves a header and returns its position, and finishObjectHeader
        // fills in the size, so fields must be written between them. A null cardNumberHint is left
        // out.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 2, cardType);
        SafeParcelWriter.writeString(parcel, 3, cardNumberHint, false);
      SafeParcelWriter.finishObjectHeader(parcel, start);
  }

    public int cardType;
  public String cardNumberHint;
  public static final Parcelable.Creator<CardTypeHint> CREATOR = new CardTypeHintCreator();


  public CardTypeHint() {
  }

  public CardTypeHint(int i, String s) {
    cardType = i;
    cardNumberHint = s;
  }
}
