/*
 * Each error of the source arrives on errors; a value from the returned stream resubscribes, and
 * an error from it ends the retries.
 */
package app.support.rx;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** For retryWhen: resubscribes delaySeconds after each error, at most maxRetries times, then passes the error on. */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    public final long delaySeconds;
    public final int maxRetries;

    public RetryWithDelay(long delaySeconds, int maxRetries) {
        this.delaySeconds = delaySeconds;
        this.maxRetries = maxRetries;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // The counter is made once per apply call and is never reset. With maxRetries 3, errors
        // one to three each wait delaySeconds before resubscribing; the fourth error goes to the
        // subscriber.
        AtomicInteger retries = new AtomicInteger();
        // The timer's single value triggers the resubscribe, while Observable.error passes the
        // original error on unchanged.
        return errors.flatMap(error -> retries.incrementAndGet() <= maxRetries
                ? Observable.timer(delaySeconds, TimeUnit.SECONDS)
                : Observable.error(error));
    }
}
