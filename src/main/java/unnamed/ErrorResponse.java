package unnamed;

import com.google.gson.annotations.SerializedName;

/** The payment server's error answer: {"error": {"message": ...}} or {"message": ...}. */
public class ErrorResponse {
    private String message;
    private Error error;

    static class Error {
        @SerializedName("message")
        String message;
    }

    public String getErrorMessage() {
        return error != null && error.message != null ? error.message : message;
    }
}
