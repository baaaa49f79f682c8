package app.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.checkout.components.core.internal.util.i_2;

import safeparcel.BaseSafeParcelable;

/**
 * Error code with message and details. An empty instance has code 0 and null strings.
 */
public final class ErrorResponse extends BaseSafeParcelable {

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    int j = i_2.y0(parcel, 20293);
    i_2.o0(parcel, 1, errorCode);
    i_2.t0(parcel, 2, errorMessage);
    i_2.t0(parcel, 3, errorDetails);
    i_2.E0(parcel, j);
  }

  public int errorCode;
  public String errorMessage;
  public String errorDetails;
  public static final Parcelable.Creator<ErrorResponse> CREATOR = new ErrorResponseCreator();

  public ErrorResponse() {
  }

  /**
   * Strings are stored as given and may be null.
   */
  public ErrorResponse(int errorCode, String errorMessage, String errorDetails) {
    this.errorCode = errorCode;
    this.errorMessage = errorMessage;
    this.errorDetails = errorDetails;
  }
}
