/*
 * Retrofit endpoints relative to the base URL: an app config by type at api/config/{type}.json,
 * and the AdvEntity, each wrapped in BaseResult.
 */
package app.support.api;

import cn.dorrivio.vod.bean.AppConfigBean;
import cn.dorrivio.vod.bean.BaseResult;
import cn.dorrivio.vod.entity.AdvEntity;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AppApi {
    @GET("api/config/{type}.json")
    Observable<BaseResult<AppConfigBean>> getAppConfig(@Path("type") String type);

    @GET("api/adv.json")
    Observable<BaseResult<AdvEntity>> getAdv();
}
