package app.support.net.callback;

import app.support.net.error.ApiException;
import org.jetbrains.annotations.NotNull;

/** Where a request's data goes, or why there is none. */
public interface ResultCallback<T> {
    void onSuccess(T t);

    void onFailure(@NotNull ApiException throwable);
}
