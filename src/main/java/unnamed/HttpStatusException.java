/*
 * IOException carrying an HTTP status code; all constructors chain to the four-argument one, using
 * -1 when only a message is given and building a message when only a code is given.
 */
package unnamed;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    public final int statusCode;

    public HttpStatusException(int statusCode) {
        this("Http request failed with status code: " + statusCode, statusCode);
    }

    public HttpStatusException(String message) {
        this(message, -1);
    }

    public HttpStatusException(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public HttpStatusException(String message, int statusCode, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
