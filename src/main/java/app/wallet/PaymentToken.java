package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The card requirements of a TransactionDetails (id 3). Its callers only carry it through a parcel, so it holds
 * no field of its own: it writes an empty object, and its creator skips whatever fields it meets.
 */
public final class PaymentToken extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PaymentToken> CREATOR = new Parcelable.Creator<PaymentToken>() {
        @Override
        public PaymentToken createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new PaymentToken();
        }

        @Override
        public PaymentToken[] newArray(int i) {
            return new PaymentToken[i];
        }
    };

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
