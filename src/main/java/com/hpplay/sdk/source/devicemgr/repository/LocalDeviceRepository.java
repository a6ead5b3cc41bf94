package com.hpplay.sdk.source.devicemgr.repository;

import android.content.Context;
import android.os.HandlerThread;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.sdk.source.devicemgr.local.LocalDeviceHandler;

/**
 * The devices kept on this device, through a LocalDeviceHandler on a looper of its own: reads run
 * there, add and clear on the caller's thread.
 */
public class LocalDeviceRepository {
    public static final String TAG = "LocalDeviceRepository";

    public LocalDeviceHandler handler;
    public DeviceRepositoryListener listener;

    public LocalDeviceRepository(Context context) {
        Preference.init(context);
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        handler = new LocalDeviceHandler(thread.getLooper());
    }

    public void setListener(DeviceRepositoryListener listener) {
        this.listener = listener;
        handler.setListener(listener);
    }

    /** Hands the stored devices to onLocalAddToCloud. */
    public void init() {
        handler.sendReadMessage(true);
    }

    /** Reports the stored devices through onSync(1, list). */
    public void readDevices() {
        handler.sendReadMessage(false);
    }

    public void addDevices(LelinkServiceInfo... services) {
        for (LelinkServiceInfo service : services) {
            handler.addOrMergeServiceInfo(service);
        }
        if (listener != null) {
            listener.onAdd(1, services);
        }
    }

    public void clearDevices() {
        handler.removeAllServiceInfos();
    }

    /** Ends the handler's looper. */
    public void release() {
        handler.release();
    }
}
