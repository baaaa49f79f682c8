package app.wallet;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.checkout.components.core.internal.util.i_2;

import safeparcel.BaseSafeParcelable;

/**
 * Holds an int code and a Bundle. extras is final, so it is fixed at construction.
 */
public final class ExtrasHolder extends BaseSafeParcelable {

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int j = i_2.y0(parcel, 20293);
    i_2.o0(parcel, 2, code);
    i_2.l0(parcel, 3, extras);
    i_2.E0(parcel, j);
  }

  public int code;
  public static final Parcelable.Creator<ExtrasHolder> CREATOR = new BundleHolderCreator();
  public final Bundle extras;

  public ExtrasHolder() {
    // An empty instance gets an empty Bundle, not null.
    extras = new Bundle();
  }

  public ExtrasHolder(int i, Bundle bundle) {
    new Bundle();
    code = i;
    // Stores the caller's bundle as is, which may be null.
    extras = bundle;
  }
}
