/*
 * Rebuilds a PendingIntentHolder from SafeParcel data whose only known field, id 1, is a
 * PendingIntent; any other id is skipped.
 */
package app.wallet;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PendingIntentHolderCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int k = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when id 1 is absent, so the holder is built without a PendingIntent.
        PendingIntent intent = null;
        while (parcel.dataPosition() < k) {
            int i = parcel.readInt();
            switch ((char) i) {
                default:
                    SafeParcelReader.skipUnknownField(parcel, i);
                    break;

                case 1: // '\001'
                    intent = SafeParcelReader.createParcelable(parcel, i, PendingIntent.CREATOR);
                    break;
            }
        }
        // Throws if reading ended anywhere other than the end recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, k);
        return new PendingIntentHolder(intent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new PendingIntentHolder[i];
    }
}
