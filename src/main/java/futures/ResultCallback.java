package futures;

/**
 * Callback receiving either a result or a throwable for one operation.
 */
public interface ResultCallback {

    void onSuccess(Object result);

    void onFailure(Throwable th);
}
