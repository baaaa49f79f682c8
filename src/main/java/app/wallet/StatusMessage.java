package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A coded message of a wallet: title at id 2, text at id 3 and the code at id 4, as
 * StatusMessageCreator reads them.
 */
public final class StatusMessage extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StatusMessage> CREATOR = new StatusMessageCreator();
    public int code;
    public String title;
    public String text;

    public StatusMessage(int code, String title, String text) {
        this.code = code;
        this.title = title;
        this.text = text;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, title, false);
        SafeParcelWriter.writeString(parcel, 3, text, false);
        SafeParcelWriter.writeInt(parcel, 4, code);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
