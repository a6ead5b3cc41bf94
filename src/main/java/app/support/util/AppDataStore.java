package app.support.util;

import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import java.util.Map;

import cn.dorrivio.vod.bean.AppConfigBean;
import cn.dorrivio.vod.bean.StartBean;
import cn.dorrivio.vod.entity.AdvEntity;

/** What the start loads: the API domain and the settings are kept across launches, the rest in memory. */
public final class AppDataStore {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final AppDataStore instance = new AppDataStore();

        public AppDataStore getInstance() {
            return instance;
        }
    }

    private static final String KEY_DOMAIN = "api_domain";
    private static final String KEY_SETTING = "app_setting";

    public volatile AppConfigBean appConfig;
    public volatile AppConfigBean extraConfig;
    public volatile AdvEntity advEntity;
    public volatile StartBean startBean;

    /** Keeps the API domain (Base64) for the next launch. */
    public void saveDomain(String domain) {
        SPUtils.getInstance().put(KEY_DOMAIN, domain);
    }

    public String getSavedDomain() {
        return SPUtils.getInstance().getString(KEY_DOMAIN, null);
    }

    public void setStartBean(StartBean bean) {
        startBean = bean;
    }

    /** The start bean stored last; from names the caller in the log. */
    public StartBean getStartBean(String from) {
        Log.d("AppDataStore", "start bean read " + from);
        return startBean;
    }

    public void setAdvEntity(AdvEntity entity) {
        advEntity = entity;
    }

    public void setAppConfig(AppConfigBean config) {
        appConfig = config;
    }

    public void setExtraConfig(AppConfigBean config) {
        extraConfig = config;
    }

    /** Keeps the start config's settings for the next launch. */
    public void saveSetting(Map<String, String> setting) {
        SPUtils.getInstance().put(KEY_SETTING, new Gson().toJson(setting));
    }
}
