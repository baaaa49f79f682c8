/*
 * Carries an error code, a message and details, written as SafeParcel ids 1, 2 and 3 and rebuilt
 * through CREATOR.
 */
package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ErrorResponse extends AbstractSafeParcelable {

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, errorCode);
    // With the last argument false, a null message or details string is omitted rather than
    // written as null, so the reader keeps its own default for that id.
    SafeParcelWriter.writeString(parcel, 2, errorMessage, false);
    SafeParcelWriter.writeString(parcel, 3, errorDetails, false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  public int errorCode;
  public String errorMessage;
  public String errorDetails;
  public static final Parcelable.Creator<ErrorResponse> CREATOR = new ErrorResponseCreator();

  public ErrorResponse() {
  }

  /**
   * Values are stored as given. Null strings are allowed and are simply omitted on write.
   */
  public ErrorResponse(int errorCode, String errorMessage, String errorDetails) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
    this.errorDetails = errorDetails;
  }
}
