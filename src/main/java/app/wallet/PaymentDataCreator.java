/*
 * Rebuilds a PaymentData from a SafeParcel-formatted Parcel. It reads the object header to find
 * the end position, then loops over the tagged fields, decoding strings and bundles directly and
 * nested parcelables through their own CREATOR objects. Once the end is reached, it passes all
 * eight values to the PaymentData constructor in id order.
 */
package app.wallet;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.identity.intents.model.UserAddress;

/**
 * Builds PaymentData from field ids 1 to 8.
 */
public final class PaymentDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        // Each local starts null, so any field missing from the parcel reaches the constructor as
        // null.
        String firstString = null;
        CardInfo cardInfo = null;
        UserAddress userAddress = null;
        CardTypeHint cardTypeHint = null;
        String secondString = null;
        Bundle bundle = null;
        String thirdString = null;
        Bundle secondBundle = null;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // Casting the header to char keeps its low 16 bits, which hold the field id; the full
            // header is still passed on so that each reader knows the field's size.
            switch ((char) readInt) {
                case 1:
                    firstString = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 2:
                    // Nested objects are decoded by the named CREATOR, which reads its own object
                    // header inside this field.
                    cardInfo = SafeParcelReader.createParcelable(parcel, readInt, CardInfo.CREATOR);
                    break;
                case 3:
                    userAddress = SafeParcelReader.createParcelable(parcel, readInt, UserAddress.CREATOR);
                    break;
                case 4:
                    cardTypeHint = SafeParcelReader.createParcelable(parcel, readInt, CardTypeHint.CREATOR);
                    break;
                case 5:
                    secondString = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    bundle = SafeParcelReader.createBundle(parcel, readInt);
                    break;
                case 7:
                    thirdString = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 8:
                    secondBundle = SafeParcelReader.createBundle(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped by their length, so the loop stays aligned with the
                    // next field header.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        return new PaymentData(firstString, cardInfo, userAddress, cardTypeHint, secondString, bundle, thirdString, secondBundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PaymentData[i];
    }
}
