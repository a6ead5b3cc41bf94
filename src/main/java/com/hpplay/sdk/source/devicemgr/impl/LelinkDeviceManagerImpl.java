/*
 * Sends device-list requests to a remote repository and falls back to a local one when a remote
 * call reports failure. Callers set a DeviceListener, which also starts the local repository. Add,
 * remove and sync go to the remote repository, and its outcomes come back through
 * RemoteRepositoryListener. A remote success is forwarded to the DeviceListener, and a successful
 * sync also clears the local store. A remote failure turns to the local repository, whose results
 * come back through LocalRepositoryListener. Both listeners hold the manager weakly and drop any
 * callback that arrives after it has been collected or while it has no DeviceListener.
 */
package com.hpplay.sdk.source.devicemgr.impl;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.manager.LelinkDeviceManager;
import com.hpplay.sdk.source.devicemgr.repository.DeviceRepositoryListener;
import com.hpplay.sdk.source.devicemgr.repository.LocalDeviceRepository;
import com.hpplay.sdk.source.devicemgr.repository.RemoteDeviceRepository;
import com.hpplay.sdk.source.log.SourceLog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LelinkDeviceManagerImpl implements LelinkDeviceManager {
    public static final String TAG = "LelinkDeviceManagerImpl";

    public RemoteDeviceRepository remoteRepository;
    public LocalDeviceRepository localRepository;
    public List<LelinkServiceInfo> serviceInfos;
    /**
     * Receives all results. While it is null, every callback from either repository is logged and
     * dropped, including a failed remote add that would otherwise be stored locally.
     */
    public LelinkDeviceManager.DeviceListener listener;
    public Context context;

    public LelinkDeviceManagerImpl(Context context) {
        this.context = context;
        serviceInfos = new CopyOnWriteArrayList<>();
        // Each repository gets a listener that holds this manager weakly. The remote one is wired
        // here, before any add, remove or sync can reach the remote repository through this
        // object.
        remoteRepository = new RemoteDeviceRepository(this.context);
        remoteRepository.setListener(new RemoteRepositoryListener(this));
        localRepository = new LocalDeviceRepository(this.context);
        // Keep setListener ahead of init() (run by setDeviceListener) so the local repository has
        // its listener before it starts.
        localRepository.setListener(new LocalRepositoryListener(this));
    }

    @Override
    public void setDeviceListener(LelinkDeviceManager.DeviceListener listener) {
        // Assigned before init runs, because the callbacks check this field and drop results while
        // it is null.
        this.listener = listener;
        // init reads on its own looper: started here, the stored entries reach this listener
        localRepository.init();
    }

    @Override
    public void release() {
        localRepository.release();
    }


    @Override
    public void removeDevices(LelinkServiceInfo... serviceInfo) {
        // Goes straight to the remote repository; the local store is not touched here.
        remoteRepository.removeDevices(serviceInfo);
    }

    @Override
    public void syncDevices() {
        // The outcome reaches RemoteRepositoryListener.onSync: success is sent to the
        // DeviceListener, and failure starts a local read.
        remoteRepository.syncDevices();
    }

    /**
     * The outcome reaches RemoteRepositoryListener.onAdd, which hands the same services to the
     * local repository on failure.
     */
    @Override
    public void addDevices(LelinkServiceInfo... serviceInfo) {
        remoteRepository.addDevices(serviceInfo);
    }

    /**
     * Turns remote outcomes into DeviceListener calls or local fallbacks. Code 1 means success and
     * any other value means failure.
     */
    public static class RemoteRepositoryListener implements DeviceRepositoryListener {
        /**
         * Weak, so this listener alone does not keep the manager reachable. Once the manager is
         * collected, its callbacks are logged and ignored.
         */
        public WeakReference<LelinkDeviceManagerImpl> implRef;

        public RemoteRepositoryListener(LelinkDeviceManagerImpl lelinkDeviceManager) {
            implRef = new WeakReference<>(lelinkDeviceManager);
        }

        @Override
        public void onSync(int code, List<LelinkServiceInfo> list) {
            // The guards run in this order, and the first one that fails logs and ends the call.
            // implRef is set in the constructor, so this check only trips if the public field is
            // set to null.
            if (implRef == null) {
                SourceLog.error(TAG, "RemoteRepositoryListener Reference is null");
                return;
            }
            LelinkDeviceManagerImpl lelinkDeviceManager = implRef.get();
            if (lelinkDeviceManager == null) {
                SourceLog.error(TAG, "RemoteRepositoryListener lelinkDeviceManager is null");
                return;
            }
            if (lelinkDeviceManager.listener == null) {
                SourceLog.error(TAG, "RemoteRepositoryListener listener is null");
                return;
            }
            // A remote success is reported with code 0, while LocalRepositoryListener reports with
            // 1, so the receiver can tell which source the list came from. The local store is
            // cleared only after the remote list has been delivered.
            if (code == 1) {
                SourceLog.error(TAG, "RemoteRepositoryListener onSync success callback caller:" + list);
                lelinkDeviceManager.listener.onSync(0, list);
                lelinkDeviceManager.localRepository.clearDevices();
            } else {
                SourceLog.error(TAG, "RemoteRepositoryListener onSync failure,read local repository");
                // sync failure, then read from the local repository
                lelinkDeviceManager.localRepository.readDevices();
            }
        }

        @Override
        public void onAdd(int code, LelinkServiceInfo... services) {
            if (implRef == null) {
                SourceLog.error(TAG, "RemoteRepositoryListener Reference is null");
                return;
            }
            LelinkDeviceManagerImpl lelinkDeviceManager = implRef.get();
            if (lelinkDeviceManager == null) {
                SourceLog.error(TAG, "RemoteRepositoryListener lelinkDeviceManager is null");
                return;
            }
            if (lelinkDeviceManager.listener == null) {
                SourceLog.error(TAG, "RemoteRepositoryListener listener is null");
                return;
            }

            // On failure the DeviceListener hears nothing from this branch, and the services are
            // kept by the local repository instead.
            if (code == 1) {
                SourceLog.error(TAG, "RemoteRepositoryListener onAdd success callback caller：" + services);
                lelinkDeviceManager.listener.onAddDevice(services);
            } else {
                SourceLog.error(TAG, "RemoteRepositoryListener onAdd failure,add local repository");
                // add failure, then add them to local repository
                lelinkDeviceManager.localRepository.addDevices(services);
            }

        }

        /**
         * Delete outcomes are ignored, so removeDevices never leads to a DeviceListener callback
         * from this class.
         */
        @Override
        public void onDelete(int code, LelinkServiceInfo... services) {
            // nothing to do
        }

        @Override
        public void onLocalAddToCloud(List<LelinkServiceInfo> list) {
            // do nothing
        }
    }

    /**
     * Forwards results from the local store: lists synced with code 1, successful adds, and lists
     * passed through onLocalAddToCloud.
     */
    public static class LocalRepositoryListener implements DeviceRepositoryListener {
        public WeakReference<LelinkDeviceManagerImpl> implRef;

        public LocalRepositoryListener(LelinkDeviceManagerImpl lelinkDeviceManager) {
            implRef = new WeakReference<>(lelinkDeviceManager);
        }

        @Override
        public void onSync(int code, List<LelinkServiceInfo> list) {
            if (implRef == null) {
                SourceLog.error(TAG, "LocalRepositoryListener Reference is null");
                return;
            }
            LelinkDeviceManagerImpl lelinkDeviceManager = implRef.get();
            if (lelinkDeviceManager == null) {
                SourceLog.error(TAG, "LocalRepositoryListener lelinkDeviceManager is null");
                return;
            }
            if (lelinkDeviceManager.listener == null) {
                SourceLog.error(TAG, "LocalRepositoryListener listener is null");
                return;
            }
            // Code 1 is forwarded unchanged. Any other code asks the local repository to read
            // again.
            if (code == 1) {
                SourceLog.error(TAG, "LocalRepositoryListener onSync success callback caller:" + list);
                lelinkDeviceManager.listener.onSync(1, list);
            } else {
                SourceLog.error(TAG, "LocalRepositoryListener onSync failure,read local repository");
                lelinkDeviceManager.localRepository.readDevices();
            }

        }

        @Override
        public void onAdd(int code, LelinkServiceInfo... services) {
            if (implRef == null) {
                SourceLog.error(TAG, "LocalRepositoryListener Reference is null");
                return;
            }
            LelinkDeviceManagerImpl lelinkDeviceManager = implRef.get();
            if (lelinkDeviceManager == null) {
                SourceLog.error(TAG, "LocalRepositoryListener lelinkDeviceManager is null");
                return;
            }
            if (lelinkDeviceManager.listener == null) {
                SourceLog.error(TAG, "LocalRepositoryListener listener is null");
                return;
            }

            if (code == 1) {
                SourceLog.error(TAG, "LocalRepositoryListener onAdd success callback caller:" + services);
                lelinkDeviceManager.listener.onAddDevice(services);
            } else {
                SourceLog.error(TAG, "LocalRepositoryListener addDevice failure,abandon");
                // local repo add service failure, then abandon it
            }
        }

        @Override
        public void onDelete(int code, LelinkServiceInfo... services) {
            // nothing to do
        }

        @Override
        public void onLocalAddToCloud(List<LelinkServiceInfo> list) {
            if (implRef == null) {
                SourceLog.error(TAG, "LocalRepositoryListener onLocalAddToCloud Reference is null");
                return;
            }
            LelinkDeviceManagerImpl lelinkDeviceManager = implRef.get();
            if (lelinkDeviceManager == null) {
                SourceLog.error(TAG, "LocalRepositoryListener onLocalAddToCloud lelinkDeviceManager is null");
                return;
            }
            if (lelinkDeviceManager.listener == null) {
                SourceLog.error(TAG, "LocalRepositoryListener onLocalAddToCloud listener is null");
                return;
            }
            // Unlike onSync and onAdd, there is no code to check here: every list that gets past
            // the guards is forwarded.
            SourceLog.error(TAG, "LocalRepositoryListener onLocalAddToCloud onAdd success callback caller:" + list);
            lelinkDeviceManager.listener.onLocalAddToCloud(list);
        }
    }
}
