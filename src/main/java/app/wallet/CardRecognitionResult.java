/*
 * Holds two integer lists, two strings, a flag and a JSON string. It writes them as one
 * safe-parcel object whose header is begun first and closed last, so the reader knows where the
 * object ends.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/**
 * Written at ids 2, 4, 5, 6, 7 and 8 (no 3), as CardRecognitionCreator reads them.
 */
public final class CardRecognitionResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CardRecognitionResult> CREATOR = new CardRecognitionCreator();
    public ArrayList<Integer> cardNetworks;
    public String first;
    public String second;
    public ArrayList<Integer> paymentMethods;
    public boolean required;
    public String json;

    public CardRecognitionResult(ArrayList<Integer> cardNetworks, String first, String second, ArrayList<Integer> paymentMethods, boolean required, String json) {
        this.cardNetworks = cardNetworks;
        this.first = first;
        this.second = second;
        this.paymentMethods = paymentMethods;
        this.required = required;
        this.json = json;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // finishObjectHeader needs this start position to fill in the object's length once all
        // fields are written.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With the false flag a null list is not written at all, so the reader sees that field as
        // absent.
        SafeParcelWriter.writeIntegerList(parcel, 2, cardNetworks, false);
        SafeParcelWriter.writeString(parcel, 4, first, false);
        SafeParcelWriter.writeString(parcel, 5, second, false);
        SafeParcelWriter.writeIntegerList(parcel, 6, paymentMethods, false);
        // Written even when false, since a boolean has no null case.
        SafeParcelWriter.writeBoolean(parcel, 7, required);
        SafeParcelWriter.writeString(parcel, 8, json, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
