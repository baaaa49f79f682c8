/*
 * Rebuilds a MaskedWallet from a SafeParcel-encoded Parcel. createFromParcel reads the end
 * position from the object header, then reads fields by id until it reaches that position,
 * skipping unknown ids. It checks that it ended exactly there before calling the MaskedWallet
 * constructor.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.identity.intents.model.UserAddress;
import com.google.android.gms.wallet.MaskedWallet;

public final class MaskedWalletCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Unlike the preset lists in LoyaltyObjectCreator, the arrays here start as null, so a wallet
    // without ids 8, 9 or 12 gets null rather than empty arrays.
    int i = SafeParcelReader.validateObjectHeader(parcel);
    AccountInfo accountinfo = null;
    AccountInfo accountinfo1 = null;
    UserAddress useraddress = null;
    UserAddress useraddress1 = null;
    StatusMessage arraystatusmessage[] = null;
    WalletObjectWrapper aarraywalletobjectinfo[] = null;
    LoyaltyObject loyaltyObjects[] = null;
    String s = null;
    String s1 = null;
    String s2 = null;
    String as[] = null;
    while (parcel.dataPosition() < i) {
      int j = parcel.readInt();
      // The low 16 bits of the header are the id; for example, a header whose low half is 8
      // selects the loyalty array. A repeated id keeps the last value.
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
          as = SafeParcelReader.createStringArray(parcel, j);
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

        case 8: // '\b'
          // createTypedArray reads a count and then one element per entry through the given
          // CREATOR, so every entry here is a LoyaltyObject.
          loyaltyObjects = SafeParcelReader.createTypedArray(parcel, j, LoyaltyObject.CREATOR);
          break;

        case 9: // '\t'
          aarraywalletobjectinfo = SafeParcelReader.createTypedArray(parcel, j, WalletObjectWrapper.CREATOR);
          break;

        case 10: // '\n'
          useraddress = SafeParcelReader.createParcelable(parcel, j, UserAddress.CREATOR);
          break;

        case 11: // '\013'
          useraddress1 = SafeParcelReader.createParcelable(parcel, j, UserAddress.CREATOR);
          break;

        case 12: // '\f'
          arraystatusmessage = SafeParcelReader.createTypedArray(parcel, j, StatusMessage.CREATOR);
          break;
      }
    }
    // Throws if the read position is not exactly the end recorded in the header.
    SafeParcelReader.ensureAtEnd(parcel, i);
    // Arguments follow ids 2 through 12 in order; id 1 is never read.
    return new MaskedWallet(s, s1, as, s2, accountinfo, accountinfo1, loyaltyObjects, aarraywalletobjectinfo, useraddress, useraddress1, arraystatusmessage);
  }

  @Override
  public final Object[] newArray(int i) {
    return new MaskedWallet[i];
  }
}
