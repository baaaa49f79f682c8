/*
 * Holds a point as two doubles that it writes to a parcel and reads back. The constructor stores
 * both values exactly as given, while the library's LatLng clamps latitude to -90..90 and wraps
 * longitude into -180..180.
 */
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for play-services-maps' LatLng, because that artifact isn't served here: a point with
 * latitude (id 2) and longitude (id 3), and the CREATOR the wallet creators read lists of it with.
 */
public final class LatLng extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LatLng> CREATOR = new Parcelable.Creator<LatLng>() {
        @Override
        public LatLng createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            double latitude = 0.0;
            double longitude = 0.0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch ((char) header) {
                    case 2:
                        latitude = SafeParcelReader.readDouble(parcel, header);
                        break;
                    case 3:
                        longitude = SafeParcelReader.readDouble(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new LatLng(latitude, longitude);
        }

        @Override
        public LatLng[] newArray(int size) {
            return new LatLng[size];
        }
    };
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeDouble(parcel, 2, latitude);
        SafeParcelWriter.writeDouble(parcel, 3, longitude);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
