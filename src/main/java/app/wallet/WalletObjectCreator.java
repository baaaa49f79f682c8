/*
 * Rebuilds a WalletObjectWrapper from SafeParcel data: an int at id 1, two strings at ids 2 and 3,
 * and a CommonWalletObject at id 4.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.CommonWalletObject;

public final class WalletObjectCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int i = SafeParcelReader.validateObjectHeader(parcel);
    String s = null;
    String s1 = null;
    CommonWalletObject commonwalletobject = null;
    // For any absent id, j stays 0 and the others stay null.
    int j = 0;
    while (parcel.dataPosition() < i) {
      int k = parcel.readInt();
      switch ((char) k) {
        default:
          SafeParcelReader.skipUnknownField(parcel, k);
          break;

        case 1: // '\001'
          j = SafeParcelReader.readInt(parcel, k);
          break;

        case 2: // '\002'
          s = SafeParcelReader.createString(parcel, k);
          break;

        case 3: // '\003'
          s1 = SafeParcelReader.createString(parcel, k);
          break;

        case 4: // '\004'
          // The nested object is decoded by CommonWalletObject.CREATOR, which reads its own header
          // and leaves the position just after its data.
          commonwalletobject = SafeParcelReader.createParcelable(parcel, k, CommonWalletObject.CREATOR);
          break;
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, i);
    // Arguments follow ids 1 to 4 in order.
    return new WalletObjectWrapper(j, s, s1, commonwalletobject);
  }

  @Override
  public final Object[] newArray(int i) {
    return new WalletObjectWrapper[i];
  }
}
