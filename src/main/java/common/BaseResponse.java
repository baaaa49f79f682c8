package common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The envelope of every backend answer: success, the error keys (translated with group "api")
 * and, in each subclass, the payload under "data".
 */
public class BaseResponse {

    @Expose
    @SerializedName("success")
    boolean success;
    @Expose
    @SerializedName("errors")
    List<String> errors = null;

    public final boolean isSuccess() {
        return this.success;
    }

    public final List<String> getErrors() {
        return this.errors;
    }
}
