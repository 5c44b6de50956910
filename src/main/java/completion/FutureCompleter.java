package completion;

import java.util.concurrent.CompletableFuture;

/**
 * Completes its public future once with a value or a throwable; CompletableFuture ignores every
 * later completion.
 */
public class FutureCompleter {

    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public void set(Object value) {
        future.complete(value);
    }

    public void setException(Throwable throwable) {
        future.completeExceptionally(throwable);
    }
}
