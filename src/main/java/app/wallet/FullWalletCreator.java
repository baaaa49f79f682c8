/*
 * Rebuilds a FullWallet from a SafeParcel-encoded Parcel. createFromParcel takes the end position
 * from the object header, walks field headers until that position and stores each known id in its
 * own local. It skips the rest, checks the end, then passes the locals to the FullWallet
 * constructor.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.wallet.FullWallet;

public final class FullWalletCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Every local starts as null, so an id that is absent leaves its constructor argument null.
    int i = SafeParcelReader.validateObjectHeader(parcel);
    AccountInfo accountinfo = null;
    AccountInfo accountinfo1 = null;
    UserAddress useraddress = null;
    UserAddress useraddress1 = null;
    StatusMessage arraystatusmessage[] = null;
    CardTypeHint cardTypeHint = null;
    String s = null;
    String s1 = null;
    ItemEntry orriginalitemorder = null;
    String s2 = null;
    String as[] = null;
    while (parcel.dataPosition() < i) {
      int j = parcel.readInt();
      // (char) keeps only the low 16 bits of the header, the field id. Id 1 is not read here and
      // goes to default like any unknown id.
      switch ((char) j) {
        default:
          SafeParcelReader.skipUnknownField(parcel, j);
          break;

        case 2: // '\002'
          s = SafeParcelReader.createString(parcel, j);
          break;

        case 3: // '\003'
          s1 = SafeParcelReader.createString(parcel, j);
          break;

        case 4: // '\004'
          // A nested object is decoded by the named CREATOR, which reads its own header and stops
          // at its own end, so the loop resumes at the next field.
          orriginalitemorder = SafeParcelReader.createParcelable(parcel, j, ItemEntry.CREATOR);
          break;

        case 5: // '\005'
          s2 = SafeParcelReader.createString(parcel, j);
          break;

        case 6: // '\006'
          accountinfo = SafeParcelReader.createParcelable(parcel, j, AccountInfo.CREATOR);
          break;

        case 7: // '\007'
          accountinfo1 = SafeParcelReader.createParcelable(parcel, j, AccountInfo.CREATOR);
          break;

        // Id 8 is a string array here, while MaskedWallet uses 8 for loyalty objects. The two
        // creators are not interchangeable.
        case 8: // '\b'
          as = SafeParcelReader.createStringArray(parcel, j);
          break;

        case 9: // '\t'
          useraddress = SafeParcelReader.createParcelable(parcel, j, UserAddress.CREATOR);
          break;

        case 10: // '\n'
          useraddress1 = SafeParcelReader.createParcelable(parcel, j, UserAddress.CREATOR);
          break;

        case 11: // '\013'
          arraystatusmessage = SafeParcelReader.createTypedArray(parcel, j, StatusMessage.CREATOR);
          break;

        case 12: // '\f'
          cardTypeHint = SafeParcelReader.createParcelable(parcel, j, CardTypeHint.CREATOR);
          break;
      }
    }
    // ensureAtEnd throws if the read position is not exactly the recorded end, which would mean a
    // field size did not match its data.
    SafeParcelReader.ensureAtEnd(parcel, i);
    // Arguments go in ascending id order, 2 through 12. Reordering them would feed values into the
    // wrong FullWallet fields.
    return new FullWallet(s, s1, orriginalitemorder, s2, accountinfo, accountinfo1, as, useraddress, useraddress1, arraystatusmessage, cardTypeHint);
  }

  @Override
  public final Object[] newArray(int i) {
    return new FullWallet[i];
  }
}
