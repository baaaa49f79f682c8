package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.checkout.components.core.internal.util.i_2;

import safeparcel.BaseSafeParcelable;

/**
 * Card type and hint. The no-arg constructor leaves the type 0 and the hint null.
 */
public final class CardInfo2 extends BaseSafeParcelable {

   @Override
   public final void writeToParcel(Parcel parcel, int i) {
        int j = i_2.y0(parcel, 20293);
        i_2.o0(parcel, 2, cardType);
        i_2.t0(parcel, 3, cardNumberHint);
      i_2.E0(parcel, j);
  }

    public int cardType;
  public String cardNumberHint;
  public static final Parcelable.Creator<CardInfo2> CREATOR = new CardInfo2Creator();


  public CardInfo2() {
  }

  /**
   * Stored as given. A null hint is allowed.
   */
  public CardInfo2(int i, String s) {
    cardType = i;
    cardNumberHint = s;
  }
}
