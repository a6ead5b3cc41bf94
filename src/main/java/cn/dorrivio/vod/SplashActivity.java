/*
 * Holds the splash screen until two gates are open: the splash ad is finished (or disabled) and
 * the startup data has loaded. onCreate sets up the ad and the permission check. Once permissions
 * are settled, the ad is shown and a background chain runs: pick a reachable API domain, load two
 * app configs, then load the start config. The ad callbacks set adDone and the network chain sets
 * configReady, both static flags. launchMainWhenReady opens MainActivity only when both are true
 * and otherwise schedules a SplashTimerTask 200 ms later. Domains are stored and probed in Base64
 * form and decoded only when logged or set as the base URL.
 */
package cn.dorrivio.vod;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import adsdk.callback.SplashAdListener;
import adsdk.splash.SplashAd;
import app.support.ApiConfig;
import app.support.SplashTimerTask;
import app.support.api.AppApi;
import app.support.api.StartApi;
import app.support.net.callback.ResultCallback;
import app.support.net.error.ApiException;
import app.support.rx.RetryWithDelay;
import app.support.util.AppDataStore;
import app.support.util.AppSettings;
import app.support.util.DomainFetcher;
import app.support.util.DomainRetrofit;
import app.support.util.NullUtils;
import app.support.util.RetrofitManager;
import app.support.util.SignatureUtils;
import cn.dorrivio.vod.base.BaseActivity;
import cn.dorrivio.vod.bean.AppConfigBean;
import cn.dorrivio.vod.bean.BaseResult;
import cn.dorrivio.vod.bean.DomainConfig;
import cn.dorrivio.vod.bean.StartBean;
import cn.dorrivio.vod.entity.AdvEntity;
import cn.dorrivio.vod.entity.Callback;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CacheDiskStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import net.request.RequestHelper;
import org.jetbrains.annotations.NotNull;

public class SplashActivity extends BaseActivity {
    /**
     * Created only when AppSettings.Ad.enabled is true and stays null otherwise, so every show()
     * call is guarded by that same flag.
     */
    public SplashAd splashAd;


    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    public String logTag = "Test-->";

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (startDisposable != null) {
            startDisposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home presses, so the user cannot leave the splash
        // through these keys while the gates are pending.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Host view handed to SplashAd, which renders the ad into it.
     */
    public FrameLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each start waits for its own ad and config and opens MainActivity once.
        adDone.set(false);
        configReady.set(false);
        mainStarted.set(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adContainer = findViewById(R.id.flContainer);

        // setPadding takes raw pixels, not dp, so the visible top offset changes with screen
        // density.
        adContainer.setPadding(0,35,0,0);

        initSdkStage();

    }

    /**
     * Network initialization never starts here directly when permissions are missing; in that case
     * it starts from onRequestPermissionsResult, so it begins only once the permission outcome is
     * known.
     */
    private void initSdkStage() {
        if (AppSettings.Ad.enabled) {
            System.out.println("对接开屏广告");
            splashAd = new SplashAd(this, "321", adContainer, new SplashAdListener() {
                @Override
                public void onLoadFailed(String msg) {
                    Log.i(logTag, "开屏广告加载失败:"+msg);
                    adDone.set(true);
                    launchMainWhenReady();
                }

                @Override
                public void onAdSkip() {
                    Log.i(logTag, "开屏广告跳过了");
                }

                @Override
                public void onAdComplete() {
                    Log.i(logTag, "开屏广告播放完成");
                }

                @Override
                public void onAdClick() {
                    Log.i(logTag, "开屏广告被点击了");
                    adDismissed = true;
                }

                @Override
                public void onAdClose() {
                    Log.i(logTag, "开屏广告关闭");
                    adDismissed = true;
                    adDone.set(true);
                    launchMainIfResumed();
                }

                @Override
                public void onAdLoaded() {
                    Log.i(logTag, "开屏广告缓存成功");
                }

                @Override
                public void onAdShow() {
                    Log.i(logTag, "开屏广告展示了");
                    // Hides the bottom view so the ad has the screen while it is showing.
                    findViewById(R.id.bottom).setVisibility(View.GONE);
                }
            });
        } else {
             // With ads disabled, the ad gate is open from the start and only configReady decides
             // when to launch.
             adDone.set(true);
        }

        // Runtime permission checks exist from API 23; on older devices permissions are granted at
        // install, so initialization starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    // Collects only the permissions not yet granted, so the dialog asks for
                    // nothing the user has already allowed.
                    missingPermissions.add(permission);
                }
            }
            if (!missingPermissions.isEmpty()) {
                // Request missing permissions
                requestPermissions(missingPermissions.toArray(new String[0]),
                        1);
            } else {
                if (AppSettings.Ad.enabled) {
                    splashAd.show();
                }
                startInitialization();
            }
        } else {
            if (AppSettings.Ad.enabled) {
                splashAd.show();
            }
            startInitialization();
        }
    }
    /**
     * Created lazily on first use and then reused for later start-config loads.
     */
    public StartApi startApi;

    /**
     * Disk-cache key under which each successfully loaded StartBean is stored.
     */
    public static final String startBeanKey = "KEY_START_BEAN";

    /**
     * Fetches the start config on the io scheduler and handles the result on the main thread. On
     * success it stores the bean, fires the ad-entity request, fills empty ad slots from saved
     * backups, saves the settings and runs the callback. The callback runs only on that success
     * path and after an error that outlasts the retries; a null or failed result or a null ads
     * block leaves configReady unset.
     */
    private void loadStartConfig(Callback callback) {

        Log.i("xxxxxxx", "startbean========001");
        if(startApi == null){
            startApi = RetrofitManager.INSTANCE.create(StartApi.class);
        }
        // If no usable API can be created, this returns without running the callback.
        if( NullUtils.isNull(startApi)){
            return;
        }
        startApi.getStartBean()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .retryWhen(new RetryWithDelay(3L, 30))
                .subscribe(new Observer<BaseResult<StartBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i("xxxxxxx", "disposable========haha111");
                        // Disposes any earlier start-config subscription, so startDisposable
                        // tracks only the latest one.
                        if ( startDisposable != null && !startDisposable.isDisposed() ) {
                            startDisposable.dispose();
                            startDisposable = null;
                        }
                        startDisposable = d;
                    }

                    @Override
                    public void onNext(BaseResult<StartBean> baseResult) {
                        if(baseResult==null){
                            return;
                        }
                        if(baseResult.isSuccess() && baseResult.getData()!=null){
                            StartBean bean = baseResult.getData();

                            // Writes to the disk cache before any further processing, so the raw
                            // bean is saved even if later steps stop early.
                            CacheDiskStaticUtils.put(startBeanKey,bean);

                            if(bean!=null){
                                AppDataStore.Companion.getInstance().setStartBean(bean);
                                // Fire-and-forget request: the ad entity is stored whenever it
                                // arrives, the callback below does not wait for it, and failures
                                // are ignored.
                                RequestHelper.request(RetrofitManager.INSTANCE.create(AppApi.class).getAdv(), new ResultCallback<AdvEntity>() {

                                    @Override
                                    public void onSuccess(AdvEntity entity) {
                                        AppDataStore.Companion.getInstance().setAdvEntity(entity);
                                    }

                                    @Override
                                    public void onFailure(@NotNull ApiException throwable) {

                                    }
                                });
                                StartBean.Ads domestic = bean.getAds();
                                StartBean.Ads backup = new StartBean.Ads();
                                Gson gson = new Gson();
                                // Each backup slot is rebuilt from the JSON saved after the last
                                // successful load; a slot that was never saved parses to null,
                                // which the merge checks below handle.
                                StartBean.Ad domesticIndex = gson.fromJson(SPUtils.getInstance().getString("ad_index"),StartBean.Ad.class);
                                StartBean.Ad domesticCartoon = gson.fromJson(SPUtils.getInstance().getString("ad_cartoon"),StartBean.Ad.class);
                                StartBean.Ad domesticSitcom = gson.fromJson(SPUtils.getInstance().getString("ad_sitcom"),StartBean.Ad.class);
                                StartBean.Ad domesticVod = gson.fromJson(SPUtils.getInstance().getString("ad_vod"),StartBean.Ad.class);
                                StartBean.Ad domesticSearcher = gson.fromJson(SPUtils.getInstance().getString("ad_searcher"),StartBean.Ad.class);
                                StartBean.Ad domesticVariety = gson.fromJson(SPUtils.getInstance().getString("ad_variety"),StartBean.Ad.class);
                                backup.setIndex(domesticIndex);
                                backup.setCartoon(domesticCartoon);
                                backup.setSitcom(domesticSitcom);
                                backup.setVod(domesticVod);
                                backup.setSearcher(domesticSearcher);
                                backup.setVariety(domesticVariety);

                                AppDataStore.Companion.getInstance().setStartBean(bean);
                                // Each of the six slots follows the same rule. If the server's
                                // content is null or empty and the saved backup has non-empty
                                // content, the backup content is copied in, and then the resulting
                                // slot is saved as the next backup. Example: the server sends an
                                // empty index while the saved index holds two items, so the index
                                // gets those two items and they are saved again.
                                if (domestic != null) {
                                    StartBean.Ad ads = domestic.getIndex();
                                    if ((ads.getContent() == null || ads.getContent().isEmpty()) && backup.getIndex() != null) { // 广告数据为空且备份不为空，替换数据
                                        if(backup.getIndex().getContent()!=null && !backup.getIndex().getContent().isEmpty()){
                                            ads.setContent(backup.getIndex().getContent());
                                        }
                                    }
                                    String json = gson.toJson(domestic.getIndex(),StartBean.Ad.class);
                                    SPUtils.getInstance().put("ad_index",json);

                                    StartBean.Ad ads1 = domestic.getCartoon();
                                    if ((ads1.getContent() == null || ads1.getContent().isEmpty()) && backup.getCartoon() != null) { // 广告数据为空且备份不为空，替换数据
                                        if(backup.getCartoon().getContent()!=null && !backup.getCartoon().getContent().isEmpty()){
                                            ads1.setContent(backup.getCartoon().getContent());
                                        }
                                    }
                                    String json1 = gson.toJson(domestic.getCartoon(),StartBean.Ad.class);
                                    SPUtils.getInstance().put("ad_cartoon",json1);

                                    StartBean.Ad ads2 = domestic.getSitcom();
                                    if ((ads2.getContent() == null || ads2.getContent().isEmpty()) && backup.getSitcom() != null) { // 广告数据为空且备份不为空，替换数据
                                        if(backup.getSitcom().getContent()!=null && !backup.getSitcom().getContent().isEmpty()){
                                            ads2.setContent(backup.getSitcom().getContent());
                                        }
                                    }
                                    String json2 = gson.toJson(domestic.getSitcom(),StartBean.Ad.class);
                                    SPUtils.getInstance().put("ad_sitcom",json2);

                                    StartBean.Ad ads3 = domestic.getVod();
                                    if ((ads3.getContent() == null || ads3.getContent().isEmpty()) && backup.getVod() != null) { // 广告数据为空且备份不为空，替换数据
                                        if(backup.getVod().getContent()!=null && !backup.getVod().getContent().isEmpty()){
                                            ads3.setContent(backup.getVod().getContent());
                                        }
                                    }
                                    String json3 = gson.toJson(domestic.getVod(),StartBean.Ad.class);
                                    SPUtils.getInstance().put("ad_vod",json3);

                                    StartBean.Ad ads4 = domestic.getSearcher();
                                    if ((ads4.getContent() == null || ads4.getContent().isEmpty()) && backup.getSearcher() != null) { // 广告数据为空且备份不为空，替换数据
                                        if(backup.getSearcher().getContent()!=null && !backup.getSearcher().getContent().isEmpty()){
                                            ads4.setContent(backup.getSearcher().getContent());
                                        }
                                    }
                                    String json4 = gson.toJson(domestic.getSearcher(),StartBean.Ad.class);
                                    SPUtils.getInstance().put("ad_searcher",json4);

                                    StartBean.Ad ads5 = domestic.getVariety();
                                    if ((ads5.getContent() == null || ads5.getContent().isEmpty()) && backup.getVariety() != null) { // 广告数据为空且备份不为空，替换数据
                                        if(backup.getVariety().getContent()!=null && !backup.getVariety().getContent().isEmpty()){
                                            ads5.setContent(backup.getVariety().getContent());
                                        }
                                    }
                                    String json5 = gson.toJson(domestic.getVariety(),StartBean.Ad.class);
                                    SPUtils.getInstance().put("ad_variety",json5);

                                    // Puts the merged ads back onto the stored start bean, so
                                    // readers of AppDataStore see the filled-in slots rather than
                                    // the raw server ones.
                                    if(AppDataStore.Companion.getInstance().getStartBean("") != null){
                                        StartBean startBean = AppDataStore.Companion.getInstance().getStartBean("");
                                        startBean.setAds(domestic);
                                        AppDataStore.Companion.getInstance().setStartBean(startBean);
                                    }
                                    AppDataStore.Companion.getInstance().saveSetting(bean.getSetting());
                                    // The only point where the caller's callback runs, which for
                                    // startInitialization means configReady becomes true.
                                    callback.run();
                                }


                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.i("xxxxxxx", "startbean========555"+e.getMessage());
                        callback.run();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public List<String> missingPermissions = new ArrayList<String>();
    /**
     * The permissions checked at startup.
     */
    public final static String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Upper bound in milliseconds for a single probe in measureLatency.
     */
    public final static long TIMEOUT_MS = 30000L;
    /**
     * Static, so these flags are shared with the ad callbacks, the worker threads and
     * SplashTimerTask; adDone is set by the ad path, configReady by the network chain, and
     * mainStarted when MainActivity is started.
     */
    public final static AtomicBoolean adDone = new AtomicBoolean(false);
    public final static AtomicBoolean mainStarted = new AtomicBoolean(false);
    public final static AtomicBoolean configReady = new AtomicBoolean(false);

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // The request code and grant results are not inspected, so initialization proceeds whether
        // the user grants or denies.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (AppSettings.Ad.enabled) {
            splashAd.show();
        }
        startInitialization();
    }

    private void startInitialization() {
        // The whole chain blocks while probing domains (measureLatency sleeps in a loop), so it
        // must stay off the main thread.
        new Thread(() -> {
            prepareAppData(()->{
                configReady.set(true);
                launchMainWhenReady();
            });
        }).start();
    }

    private void prepareAppData(Callback callback) {
        // Order matters: the domain is settled first because loadAppConfigs and loadStartConfig
        // create their APIs through RetrofitManager, which is refreshed only after the base URL is
        // chosen.
        new Thread(()->{
            initApiDomain(()->{ //分流接口检测
                loadAppConfigs(()->{
                    loadStartConfig(callback);
                });
            });
        }).start();
    }

    /**
     * The current start-config subscription, replaced in onSubscribe.
     */
    public Disposable startDisposable;

    /**
     * 初始化客户端
     */
    private void initApiDomain(Callback callback) {
        //分流接口检测
        String url = getSavedUrl();
        // A saved domain is probed first. With no saved domain, the built-in default is probed and
        // saved on success. In both branches an unreachable domain hands over to
        // selectReachableDomain.
        if (url != null) {
            long time = measureLatency(url);//检测接口是否可以连通
            if (time > 0) {
                url = new String(Base64.decode(url.getBytes(), Base64.DEFAULT));//解密
                Log.i(logTag, "接口连通：" + url);
                ApiConfig.setBaseUrl(url);
            } else {
                selectReachableDomain(false);
            }
        } else {
            long time = measureLatency(ApiConfig.defaultDomain);
            if (time > 0) {
                url = new String(Base64.decode(ApiConfig.defaultDomain.getBytes(), Base64.DEFAULT));//解密
                ApiConfig.setBaseUrl(url);
                AppDataStore.Companion.getInstance().saveDomain(ApiConfig.defaultDomain);
                Log.i(logTag, "接口连通：" + url);
            } else {
                selectReachableDomain(false);
            }
        }
        // Runs after the base URL has been chosen. The callback that follows runs on every path,
        // even when no domain was found reachable.
        RetrofitManager.refresh();
        callback.run();
    }

    private String getSavedUrl() {
        return AppDataStore.Companion.getInstance().getSavedDomain();
    }

    /**
     * 选择可达的域名
     */
    private void selectReachableDomain(boolean fromMain) {
        // Tries the saved domain first. Otherwise it asks each backup host in turn for a domain
        // config and accepts either its single domain (only when fromMain is false) or the fastest
        // entry of its domain list. The accepted domain is saved, and the method calls itself, so
        // that the recursive call probes the saved domain and sets the base URL. Example: a host
        // returns a reachable key, the key is saved, and the call with fromMain true finds it
        // reachable and returns.
        AppDataStore dataStore = AppDataStore.Companion.getInstance();
        String url = dataStore.getSavedDomain();
        if (url != null && measureLatency(url) > 0) { //服务器接口可达，则继续
            url = new String(Base64.decode(url.getBytes(), Base64.DEFAULT));
            Log.i(logTag, "接口连通：" + url);
            ApiConfig.setBaseUrl(url);
            return;
        }


        AppSettings.prepare();
        for (String host: ApiConfig.backupHosts) {
            // Passes a channel string to UMConfigure.init that names the backup host being tried
            // and the app signature.
            UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                    , "备线【" + host + "】：" + getAppSignature(), UMConfigure.DEVICE_TYPE_PHONE, "");

            String json = DomainFetcher.client.fetch(host);
            if (json != null) {
                DomainConfig domainConfig = JSON.parseObject(json, DomainConfig.class);
                String key = domainConfig.getDomain();
                if (key != null && key.length() > 0) {
                    // fromMain is true only in the recursive call after a single key was saved, so
                    // that call cannot accept and save another single key; it can still take a
                    // domain from a list.
                    if (measureLatency(key) > 0 && !fromMain) {//可达并且不是递归的情况下，保存
                        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                                , "通过【" + key + "】：" + getAppSignature(), UMConfigure.DEVICE_TYPE_PHONE, "");

                        Log.i(logTag, "接口连通：" + new String(Base64.decode(key.getBytes(), Base64.DEFAULT)));
                        dataStore.saveDomain(key);
                        selectReachableDomain(true);
                        return;
                    }
                }
                List<String> urls = domainConfig.getDomainList();
                // Falls back to the list when the single domain is empty or unreachable;
                // pickFastestUrl returns null when every entry fails, and then the loop moves on
                // to the next host.
                if(urls != null && urls.size() > 0){
                    String fastestUrl = pickFastestUrl(urls);

                    if ( fastestUrl != null) {
                        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                                , "通过【" + fastestUrl + "】：" + getAppSignature(), UMConfigure.DEVICE_TYPE_PHONE, "");

                        Log.i(logTag, "接口连通：" + new String(Base64.decode(fastestUrl.getBytes(), Base64.DEFAULT)));
                        dataStore.saveDomain(fastestUrl);
                        selectReachableDomain(fromMain);
                        return;
                    }
                }
            } else {
                // When a host returns nothing, the default domain is saved and set, but the loop
                // keeps going, so a later host can still replace it.
                dataStore.saveDomain(ApiConfig.defaultDomain);
                ApiConfig.setBaseUrl(new String(Base64.decode(ApiConfig.defaultDomain.getBytes(), Base64.DEFAULT)));
            }
        }
        // runs on a worker thread, so the toast is posted to the UI thread
        runOnUiThread(() -> Toast.makeText(mContext,"网络异常！",Toast.LENGTH_LONG).show());
    }

    @NonNull
    private String getAppSignature() {
        // Falls back to a fixed label when no signature is available, so the channel strings
        // always carry a value.
        String sign = SignatureUtils.getSignature(this);
        if (sign == null) {
            sign = "Not Sign";
        }
        return sign;
    }

    /**
     * Takes a Base64-encoded URL, decodes it to build an AppApi, and blocks while that API's
     * getAppConfig("1") call runs. Returns the elapsed milliseconds on success and -1 on error, on
     * timeout, or when no API could be built. Example: a response after 420 ms returns about 420;
     * a host that never answers returns -1 after about 30000 ms.
     */
    private long measureLatency(String url) {
        long begin = System.currentTimeMillis();
        AtomicBoolean success = new AtomicBoolean(false);

        AppApi api = DomainRetrofit.INSTANCE.create(AppApi.class, new String(Base64.decode(url.getBytes(), Base64.DEFAULT)));
        if (api == null || NullUtils.isNull(api)) {
            return -1;
        }
        Disposable disposable = api.getAppConfig("1").subscribe(res -> {
            success.set(true);
        }, throwable -> {
            success.set(false);
        });

        // The disposable returned by subscribe(onNext, onError) reports disposed once the call
        // terminates, so this loop ends on a response, on an error, or when TIMEOUT_MS runs out,
        // polling every millisecond.
        while (!disposable.isDisposed() && System.currentTimeMillis() - begin <= TIMEOUT_MS) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return success.get() ? System.currentTimeMillis() - begin : -1;
    }


    /**
     * Probes each URL one after another and keeps the one with the smallest positive time; on a
     * tie the earlier URL wins. Example: A takes 300 ms, B fails and C takes 120 ms, so C is
     * returned. Returns null for a null list or when all URLs fail, and each failing URL can cost
     * up to TIMEOUT_MS.
     */
    private String pickFastestUrl(List<String> urls) {
        Long minTime = null;
        String minUrl = null;
        if (urls == null) {
            return null;
        }
        for (String url : urls) {
            long time = measureLatency(url);
            if (time > 0 && (minTime == null || minTime > time)) {
                Log.i(logTag, "测试接口连通(" + time + "ms)：" + new String(Base64.decode(url.getBytes(), Base64.DEFAULT)));
                minTime = time;
                minUrl = url;
            } else {
                Log.i(logTag, "测试接口不通：" + new String(Base64.decode(url.getBytes(), Base64.DEFAULT)));
            }
        }
        return minUrl;
    }

    /**
     * resumed tracks whether the activity is in the foreground; adDismissed is set by an ad click
     * or close.
     */
    public boolean resumed = false;
    public boolean adDismissed = false;

    /**
     * Requests configs "2" and "1" at the same time, storing them as the extra config and the app
     * config. Whichever answer arrives second runs the callback; a failed request counts as
     * answered, so the start goes on without that config.
     */
    public void loadAppConfigs(Callback callback) {
        AppApi api = RetrofitManager.INSTANCE.create(AppApi.class);
        if( NullUtils.isNull(api)){
            return;
        }

        // 增加加载完成标记
        AtomicBoolean extraConfigLoaded = new AtomicBoolean(false);
        AtomicBoolean appConfigLoaded = new AtomicBoolean(false);

        RequestHelper.requestWith(this, api.getAppConfig("2"), new ResultCallback<AppConfigBean>() {
            @Override
            public void onSuccess(AppConfigBean t) {
                AppDataStore.Companion.getInstance().setExtraConfig(t);
                extraConfigLoaded.set(true);
                if(extraConfigLoaded.get() && appConfigLoaded.get()) {
                    callback.run();
                }
            }

            @Override
            public void onFailure(@NotNull ApiException throwable) {
                System.out.println(1);
                extraConfigLoaded.set(true);
                if(extraConfigLoaded.get() && appConfigLoaded.get()) {
                    callback.run();
                }
            }
        });

        RequestHelper.requestWith(this, api.getAppConfig("1"), new ResultCallback<AppConfigBean>() {
            @Override
            public void onSuccess(AppConfigBean t) {
                AppDataStore.Companion.getInstance().setAppConfig(t);
                appConfigLoaded.set(true);  // 标记配置加载完成
                if(extraConfigLoaded.get() && appConfigLoaded.get()) {
                    callback.run();
                }
            }

            @Override
            public void onFailure(@NotNull ApiException throwable) {
                System.out.println(1);
                appConfigLoaded.set(true);
                if(extraConfigLoaded.get() && appConfigLoaded.get()) {
                    callback.run();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag makes an ad close while paused wait for onResume instead of launching
        // in the background.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Covers an ad that closed or was clicked while the activity was paused.
        launchMainIfResumed();
    }

    private void launchMainIfResumed() {
        if (resumed && adDismissed) {
            // Resetting resumed means further calls before the next onResume do not start more
            // launch threads.
            resumed = false;
            launchMainWhenReady();
        }
    }

    public static void tryLaunchMain(SplashActivity activity) {
        activity.launchMainWhenReady();
    }

    private void launchMainWhenReady() {
        new Thread(()->{
            // Both gates must be open. Otherwise the check is handed to a SplashTimerTask
            // scheduled 200 ms later, and the activity waits until then.
            if(configReady.get()&&adDone.get()){
                if (mainStarted.getAndSet(true)) return; // MainActivity opens once, whichever gate opens last
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }else{
                // 未就绪则回到队列等待
                new Timer().schedule(new SplashTimerTask(this), 200L);
            }
        }).start();
    }
}
