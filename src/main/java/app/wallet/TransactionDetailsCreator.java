/*
 * Rebuilds a TransactionDetails from a SafeParcel-formatted Parcel. The object header gives the
 * end position. Each pass of the loop reads one field header, dispatches on its id from 1 to 12,
 * and decodes booleans, strings, a byte array, a bundle, an integer list, or nested parcelables
 * through their CREATOR objects. Absent fields keep their defaults, and all the values go to the
 * constructor once the end is reached.
 */
package app.wallet;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TransactionDetailsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
        PaymentToken paymentToken = null;
        ItemList itemList = null;
        ArrayList<Integer> arrayList = null;
        ExtrasHolder extrasHolder = null;
        ErrorResponse errorResponse = null;
        String text = null;
        byte[] bytes = null;
        Bundle bundle = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        boolean thirdFlag = false;
        // Unlike the other flags, this one defaults to true, so a parcel that omits id 9 yields
        // true while omitting ids 1, 2 or 4 yields false.
        boolean fourthFlag = true;
        while (parcel.dataPosition() < validateObjectHeader) {
            int readInt = parcel.readInt();
            // Only the id half of the header selects the case; the readers get the whole header so
            // they can find the field's length.
            switch ((char) readInt) {
                case 1:
                    firstFlag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 2:
                    secondFlag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 3:
                    paymentToken = SafeParcelReader.createParcelable(parcel, readInt, PaymentToken.CREATOR);
                    break;
                case 4:
                    thirdFlag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 5:
                    itemList = SafeParcelReader.createParcelable(parcel, readInt, ItemList.CREATOR);
                    break;
                case 6:
                    arrayList = SafeParcelReader.createIntegerList(parcel, readInt);
                    break;
                case 7:
                    extrasHolder = SafeParcelReader.createParcelable(parcel, readInt, ExtrasHolder.CREATOR);
                    break;
                case 8:
                    errorResponse = SafeParcelReader.createParcelable(parcel, readInt, ErrorResponse.CREATOR);
                    break;
                case 9:
                    fourthFlag = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 10:
                    text = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 11:
                    bundle = SafeParcelReader.createBundle(parcel, readInt);
                    break;
                case 12:
                    bytes = SafeParcelReader.createByteArray(parcel, readInt);
                    break;
                default:
                    // Any id outside 1 to 12 is skipped by its length rather than rejected.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
        // Argument order follows the constructor, not the ids: text (id 10) comes before bytes (id
        // 12) and bundle (id 11).
        return new TransactionDetails(firstFlag, secondFlag, paymentToken, thirdFlag, itemList, arrayList, extrasHolder, errorResponse, fourthFlag, text, bytes, bundle);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TransactionDetails[i];
    }
}
