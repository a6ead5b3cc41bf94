package com.hpplay.sdk.source.browse.manager;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/** Adds, removes and syncs devices with the device cloud, the local store standing in when it fails. */
public interface LelinkDeviceManager {

    void setDeviceListener(DeviceListener listener);

    void release();

    void removeDevices(LelinkServiceInfo... serviceInfo);

    void syncDevices();

    void addDevices(LelinkServiceInfo... serviceInfo);

    interface DeviceListener {
        /** code 0: the cloud's list; 1: the local list. */
        void onSync(int code, List<LelinkServiceInfo> list);

        void onAddDevice(LelinkServiceInfo... serviceInfos);

        /** The locally stored devices, found at start, still to go to the cloud. */
        void onLocalAddToCloud(List<LelinkServiceInfo> list);
    }
}
