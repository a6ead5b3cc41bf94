/*
 * Retrofit endpoint for the StartBean at api/start.json, wrapped in BaseResult.
 */
package app.support.api;

import cn.dorrivio.vod.bean.BaseResult;
import cn.dorrivio.vod.bean.StartBean;
import io.reactivex.Observable;
import retrofit2.http.GET;

public interface StartApi {
    @GET("api/start.json")
    Observable<BaseResult<StartBean>> getStartBean();
}
