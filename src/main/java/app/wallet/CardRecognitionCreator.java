/*
 * Rebuilds a CardRecognitionResult from a SafeParcel-encoded Parcel by reading two integer lists,
 * three strings and a flag by field id, and makes typed arrays of it for the Parcelable machinery.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class CardRecognitionCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // i is the position where this object's data ends. The loop must stop there so that fields of
    // a following object are not consumed.
    int i = SafeParcelReader.validateObjectHeader(parcel);
    String s = null;
    String s1 = null;
    // A list or string whose id is absent stays null, and the flag stays false.
    ArrayList integerarraylist = null;
    ArrayList integerarraylist1 = null;
    String s2 = null;
    boolean flag = false;
    while (parcel.dataPosition() < i) {
      int j = parcel.readInt();
      // The cast keeps the low 16 bits of the header, which hold the field id, while the size sits
      // in the high bits. Ids 1 and 3 fall to default and are skipped. A repeated id overwrites
      // the earlier value.
      switch ((char) j) {
        default:
          SafeParcelReader.skipUnknownField(parcel, j);
          break;

        case 2: // '\002'
          integerarraylist1 = SafeParcelReader.createIntegerList(parcel, j);
          break;

        case 4: // '\004'
          s = SafeParcelReader.createString(parcel, j);
          break;

        case 5: // '\005'
          s1 = SafeParcelReader.createString(parcel, j);
          break;

        case 6: // '\006'
          integerarraylist = SafeParcelReader.createIntegerList(parcel, j);
          break;

        case 7: // '\007'
          flag = SafeParcelReader.readBoolean(parcel, j);
          break;

        case 8: // '\b'
          s2 = SafeParcelReader.createString(parcel, j);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, i);
    // Arguments follow ascending id order: 2, 4, 5, 6, 7, 8.
    return new CardRecognitionResult(integerarraylist1, s, s1, integerarraylist, flag, s2);
  }

  @Override
  public final Object[] newArray(int i) {
    return new CardRecognitionResult[i];
  }
}
