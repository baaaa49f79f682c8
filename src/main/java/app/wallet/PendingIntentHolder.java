/*
 * Wraps a single PendingIntent so it can travel inside a safe-parcel object.
 */
package app.wallet;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Carries one PendingIntent at id 1, as PendingIntentHolderCreator reads it.
 */
public final class PendingIntentHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PendingIntentHolder> CREATOR = new PendingIntentHolderCreator();
    /**
     * Set once by the constructor, which does not check it for null.
     */
    public final PendingIntent pendingIntent;

    public PendingIntentHolder(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // A null intent is left out of the parcel, since the last argument is false; the flags
        // pass on to the intent's own writer.
        SafeParcelWriter.writeParcelable(parcel, 1, pendingIntent, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
