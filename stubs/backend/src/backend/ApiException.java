// Stand-in for the app's backend server (not available here): a refused request, answered as {code, biz_code, msg}.
package backend;

/** Thrown by a handler; the Backend turns it into the envelope with this code, biz_code and msg. */
public class ApiException extends RuntimeException {
    public final int code;
    public final int bizCode;

    public ApiException(int code, String msg) {
        this(code, 0, msg);
    }

    public ApiException(int code, int bizCode, String msg) {
        super(msg);
        this.code = code;
        this.bizCode = bizCode;
    }
}
