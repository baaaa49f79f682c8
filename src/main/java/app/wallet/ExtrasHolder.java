/*
 * Pairs an int code with a Bundle of extras, written as SafeParcel ids 2 and 3.
 */
package app.wallet;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ExtrasHolder extends AbstractSafeParcelable {

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 2, code);
    SafeParcelWriter.writeBundle(parcel, 3, extras, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  public int code;
  public static final Parcelable.Creator<ExtrasHolder> CREATOR = new ExtrasHolderCreator();
  public final Bundle extras;

  /**
   * The no-argument form starts with an empty Bundle. Because extras is final, it can be filled
   * later but never replaced.
   */
  public ExtrasHolder() {
    extras = new Bundle();
  }

  /**
   * The given bundle is stored as is. If it is null, writeBundle leaves id 3 out.
   */
  public ExtrasHolder(int i, Bundle bundle) {
    new Bundle();
    code = i;
    extras = bundle;
  }
}
