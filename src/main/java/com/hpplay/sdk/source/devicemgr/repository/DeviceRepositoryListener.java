/*
 * Callbacks by which the local and remote device repositories report sync, add and delete results,
 * passing the devices concerned back along with the code.
 */
package com.hpplay.sdk.source.devicemgr.repository;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

/** Results of a device repository; code 1 is success. */
public interface DeviceRepositoryListener {

    void onSync(int code, List<LelinkServiceInfo> list);

    void onAdd(int code, LelinkServiceInfo... services);

    void onDelete(int code, LelinkServiceInfo... services);

    void onLocalAddToCloud(List<LelinkServiceInfo> list);
}
