package com.hpplay.sdk.source.devicemgr.repository;

import android.content.Context;
import android.os.HandlerThread;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.sdk.source.devicemgr.local.LocalDeviceHandler;

import java.util.ArrayList;
import java.util.List;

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

    /** Reports the devices kept or merged with code 1, and those dropped with code 0. */
    public void addDevices(LelinkServiceInfo... services) {
        List<LelinkServiceInfo> kept = new ArrayList<>();
        List<LelinkServiceInfo> dropped = new ArrayList<>();
        for (LelinkServiceInfo service : services) {
            (handler.addOrMergeServiceInfo(service) ? kept : dropped).add(service);
        }
        if (listener != null) {
            if (!kept.isEmpty()) {
                listener.onAdd(1, kept.toArray(new LelinkServiceInfo[0]));
            }
            if (!dropped.isEmpty()) {
                listener.onAdd(0, dropped.toArray(new LelinkServiceInfo[0]));
            }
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
