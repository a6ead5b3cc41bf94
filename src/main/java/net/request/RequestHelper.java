package net.request;

import android.app.Activity;
import android.content.Context;

import app.support.net.callback.ResultCallback;
import app.support.net.error.ApiException;
import cn.dorrivio.vod.bean.BaseResult;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs an API request off the main thread and hands its outcome to the callback on the main
 * thread: the data of a successful answer to onSuccess, any other answer or an error to onFailure.
 */
public final class RequestHelper {
    public static <T> void request(Observable<BaseResult<T>> observable, ResultCallback<T> callback) {
        requestWith(null, observable, callback);
    }

    /** As request, but nothing is delivered once the context, an activity, is finishing or gone. */
    public static <T> void requestWith(Context context, Observable<BaseResult<T>> observable, ResultCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (gone(context)) {
                        return;
                    }
                    if (result.isSuccess() && result.getData() != null) {
                        callback.onSuccess(result.getData());
                    } else {
                        callback.onFailure(new ApiException(result.getCode(), result.getMsg(), null));
                    }
                }, error -> {
                    if (!gone(context)) {
                        callback.onFailure(new ApiException(ApiException.ERROR, error.getMessage(), error));
                    }
                });
    }

    private static boolean gone(Context context) {
        return context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }
}
