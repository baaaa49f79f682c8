/*
 * Rebuilds a StatusMessage from SafeParcel data that holds two strings at ids 2 and 3 and an int
 * at id 4.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusMessageCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int i = SafeParcelReader.validateObjectHeader(parcel);
    String s = null;
    String s1 = null;
    // j stays 0 when id 4 is absent, and the strings stay null when theirs are.
    int j = 0;

    while
      (parcel.dataPosition() < i) {
      int k = parcel.readInt();
      switch ((char) k) {
        default:
          SafeParcelReader.skipUnknownField(parcel, k);
          break;

        case 2: // '\002'
          s1 = SafeParcelReader.createString(parcel, k);
          break;

        case 3: // '\003'
          s = SafeParcelReader.createString(parcel, k);
          break;

        case 4: // '\004'
          j = SafeParcelReader.readInt(parcel, k);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, i);
    // The int from id 4 goes first, then the strings of ids 2 and 3. For example, fields 2="a",
    // 3="b" and 4=7 give StatusMessage(7, "a", "b").
    return new StatusMessage(j, s1, s);
  }

  @Override
  public final Object[] newArray(int i) {
    return new StatusMessage[i];
  }
}
