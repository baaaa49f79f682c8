/*
 * Rebuilds a UserAddress from a parcel written in the Play services safe-parcel format. Each field
 * is prefixed by a header int. The loop reads headers until the end offset given by the object
 * header, stores each known field in a local and skips the rest. It then calls the UserAddress
 * constructor once with all the locals. Fields absent from the parcel stay null, or false for the
 * post-box flag.
 */
package useraddress.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.identity.intents.model.UserAddress;

public final class UserAddressCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String name = null;
        // Reads the object header and returns the offset where this object's data ends; the loop
        // stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean isPostBox = false;
        String companyName = null;
        String phoneNumber = null;
        String sortingCode = null;
        String postalCode = null;
        String countryCode = null;
        String locality = null;
        String emailAddress = null;
        String administrativeArea = null;
        String address5 = null;
        String address4 = null;
        String address3 = null;
        String address2 = null;
        String address1 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps the header's low 16 bits, which hold the field id; the full
            // header is still passed to the readers, which take the field size from it.
            switch ((char) header) {
                // Ids 2 to 16 follow the constructor's argument order exactly, so a new field
                // needs both a case here and an argument in the matching position.
                case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    address1 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    address2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    address3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    address4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    address5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    administrativeArea = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    locality = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    countryCode = SafeParcelReader.createString(parcel, header);
                    break;
                case 11:
                    postalCode = SafeParcelReader.createString(parcel, header);
                    break;
                case 12:
                    sortingCode = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    phoneNumber = SafeParcelReader.createString(parcel, header);
                    break;
                case 14:
                    isPostBox = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 15:
                    companyName = SafeParcelReader.createString(parcel, header);
                    break;
                case 16:
                    emailAddress = SafeParcelReader.createString(parcel, header);
                    break;
                // Ids with no case above are skipped by their size, so later fields still parse.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if reading did not stop exactly at the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new UserAddress(name, address1, address2, address3, address4, address5, administrativeArea, locality, countryCode, postalCode, sortingCode, phoneNumber, isPostBox, companyName, emailAddress);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserAddress[size];
    }
}
