package app.support.util;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds API services for a given base URL; calls run on OkHttp's own threads. */
public final class DomainRetrofit {
    public static final DomainRetrofit INSTANCE = new DomainRetrofit();

    private final OkHttpClient client = new OkHttpClient();

    /** The Retrofit for baseUrl, or null when it is no usable URL. */
    public Retrofit build(String baseUrl) {
        if (baseUrl == null) {
            return null;
        }
        try {
            return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                    .build();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public <T> T create(Class<T> service, String baseUrl) {
        Retrofit retrofit = build(baseUrl);
        return retrofit == null ? null : retrofit.create(service);
    }
}
