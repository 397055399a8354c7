// Replacement for RxActivityResult 2 (com.github.VictorAlbertos:RxActivityResult), not served in a usable form: the result of an activity started for a result.
package rx_activity_result2;

import android.content.Intent;

/**
 * What the started activity handed back: the result code and the data intent (null when the
 * activity set none). T is the kind of screen that asked; targetUI is that screen.
 */
public class Result<T> {
    private final T targetUI;
    private final int resultCode;
    private final Intent data;

    public Result(T targetUI, int resultCode, Intent data) {
        this.targetUI = targetUI;
        this.resultCode = resultCode;
        this.data = data;
    }

    public T targetUI() {
        return targetUI;
    }

    public int resultCode() {
        return resultCode;
    }

    public Intent data() {
        return data;
    }
}
