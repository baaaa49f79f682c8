package app.wallet.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class OrderRecordCreator implements Parcelable.Creator
{
    @Override
    public final Object[] newArray(final int size) {
        return new OrderRecord[size];
    }
    
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        TimeRange timeRange = null;
        String first = null;
        String second = null;
        LabelEntry primaryLabel = null;
        LabelEntry secondaryLabel = null;
        while (parcel.dataPosition() < end) {
            final int header = parcel.readInt();
            final char fieldId = (char) header;
            if (fieldId == '\u0002') {
                first = SafeParcelReader.createString(parcel, header);
            }
            else if (fieldId == '\u0003') {
                second = SafeParcelReader.createString(parcel, header);
            }
            else if (fieldId == '\u0004') {
                timeRange = SafeParcelReader.createParcelable(parcel, header, TimeRange.CREATOR);
            }
            else if (fieldId == '\u0005') {
                primaryLabel = SafeParcelReader.createParcelable(parcel, header, LabelEntry.CREATOR);
            }
            else if (fieldId != '\u0006') {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
            else {
                secondaryLabel = SafeParcelReader.createParcelable(parcel, header, LabelEntry.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new OrderRecord(first, second, timeRange, primaryLabel, secondaryLabel);
    }
}
