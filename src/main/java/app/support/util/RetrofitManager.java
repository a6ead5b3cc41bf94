package app.support.util;

import app.support.ApiConfig;
import retrofit2.Retrofit;

/** Builds API services for ApiConfig's base URL; refresh() once that URL has changed. */
public final class RetrofitManager {
    public static final RetrofitManager INSTANCE = new RetrofitManager();

    private volatile Retrofit retrofit;

    /** The service, or null while there is no usable base URL. */
    public <T> T create(Class<T> service) {
        Retrofit current = retrofit;
        if (current == null) {
            current = retrofit = DomainRetrofit.INSTANCE.build(ApiConfig.getBaseUrl());
        }
        return current == null ? null : current.create(service);
    }

    public static void refresh() {
        INSTANCE.retrofit = null;
    }
}
