/*
 * Stores the local device list as a JSON array under a single preference key and reports it to a
 * DeviceRepositoryListener. A read is queued with sendReadMessage and runs in handleMessage. It
 * refills the in-memory list from the stored JSON and reports it either as a sync with code 1 or
 * through onLocalAddToCloud. addOrMergeServiceInfo folds one entry into the list, matching by uid
 * or by name plus IP, and rewrites the stored JSON on each call; removeAllServiceInfos empties
 * both the list and the store. release drops the listener and pending reads and stops the looper,
 * after which reads no longer run.
 */
package com.hpplay.sdk.source.devicemgr.local;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.parser.ServiceInfoParser;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.sdk.source.devicemgr.repository.DeviceRepositoryListener;
import com.hpplay.sdk.source.log.SourceLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handler that keeps the locally stored device list. Reads run on the looper passed in, while add,
 * merge, save and clear run on the caller's thread. A read, an add or merge and a clear each hold
 * the handler's lock, so none sees the list half refilled or saves it so. The list is a
 * CopyOnWriteArrayList, so iterating it on one thread survives writes from another.
 */
public class LocalDeviceHandler extends Handler {
    public final static String TAG = "LocalDeviceHandler";
    public final static int MSG_READ_SERVICE_INFOS = 0;
    public DeviceRepositoryListener listener;
    /**
     * This list is what the listener receives and what getServiceInfos returns, so all of them
     * share one instance.
     */
    public List<LelinkServiceInfo> serviceInfos;
    public Preference preference;

    public LocalDeviceHandler(Looper looper) {
        super(looper);
        SourceLog.info(TAG, "LocalDeviceHandler Constru");
        serviceInfos = new CopyOnWriteArrayList<>();
        preference = Preference.getInstance();
    }

    /**
     * isAdd picks the callback: true reports through onLocalAddToCloud, false reports as onSync
     * with code 1.
     */
    private synchronized void readServiceInfos(boolean isAdd) {
        SourceLog.info(TAG, "readServiceInfos");
        String jsonString = preference.get("key_local_service_config", null);
        // With nothing stored, the in-memory list is left as it is and still reported. A stored
        // "[]" is not empty, so it clears the list and reports zero entries.
        if (!TextUtils.isEmpty(jsonString)) {
            serviceInfos.clear();
            // A parse exception ends the loop, and entries added before it stay in the list.
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    LelinkServiceInfo serviceInfo = ServiceInfoParser.parse(jsonObject);
                    serviceInfos.add(serviceInfo);
                }
            } catch (Exception e) {
                SourceLog.exception(TAG, e);
            }
            SourceLog.info(TAG, "readServiceInfos jsonString-->" + jsonString);
        }
        // The field itself is passed, so the listener holds the same list that later adds and
        // clears change.
        if (listener != null) {
            if (isAdd) {
                listener.onLocalAddToCloud(serviceInfos);
            } else {
                listener.onSync(1, serviceInfos);
            }

        }
    }

    /**
     * A null or empty list encodes to "[]", which a later read turns into an empty list.
     */
    private String encodeServiceInfos(List<LelinkServiceInfo> serviceInfos) {
        JSONArray jsonArray = new JSONArray();
        if (serviceInfos != null && !serviceInfos.isEmpty()) {
            for (LelinkServiceInfo serviceInfo : serviceInfos) {
                jsonArray.put(serviceInfo.encode());
            }
        }
        return jsonArray.toString();
    }

    public List<LelinkServiceInfo> getServiceInfos() {
        return serviceInfos;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be the Boolean that sendReadMessage puts there, because the cast unboxes
        // it.
        if (msg.what == MSG_READ_SERVICE_INFOS) {
            readServiceInfos((boolean) msg.obj);
        }
        super.handleMessage(msg);
    }

    public void setListener(DeviceRepositoryListener listener) {
        this.listener = listener;
    }

    public void sendReadMessage(boolean isAdd) {
        Message msg = Message.obtain();
        msg.obj = isAdd;
        msg.what = MSG_READ_SERVICE_INFOS;
        sendMessage(msg);
    }

    public void release() {
        if (listener != null) {
            listener = null;
        }
        // A null token removes every pending message, so queued reads never report after release.
        // Once the looper quits, reads sent later are not delivered either.
        removeCallbacksAndMessages(null);
        // quitSafely exists only from API 18, so older versions fall back to quit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getLooper().quitSafely();
        } else {
            getLooper().quit();
        }
    }

    /** Returns whether the entry was kept, as a new one or merged into a stored one. */
    public synchronized boolean addOrMergeServiceInfo(LelinkServiceInfo serviceInfo) {
        if (serviceInfos == null) {
            return false;
        }

        boolean merge = false;
        // merge into the first matching entry, or add it as a new one
        if (!serviceInfos.isEmpty()) {
            // Only the first matching entry is changed, because the break below stops the scan.
            // Removing inside the loop works because a CopyOnWriteArrayList iterator walks a
            // snapshot.
            for (LelinkServiceInfo item : serviceInfos) {
                if (isSameService(item, serviceInfo)) {
                    // The cases depend on whether each side has a value under key 4. If only the
                    // new entry has it, that value is copied in. If only the stored entry has it,
                    // each of the new entry's values is copied in. If both have it, keys 4, 1 and
                    // 3 are copied where present. If neither has it, the stored entry is dropped.
                    if (serviceInfo.getBrowserInfos().get(4) != null
                            && item.getBrowserInfos().get(4) == null) {
                        item.updateByBroserInfo(3, serviceInfo.getBrowserInfos().get(4));
                        merge = true;
                    } else if (serviceInfo.getBrowserInfos().get(4) == null
                            && item.getBrowserInfos().get(4) != null) {
                        for (Integer key : serviceInfo.getBrowserInfos().keySet()) {
                            item.updateByBroserInfo(3, serviceInfo.getBrowserInfos().get(key));
                        }
                        merge = true;
                    } else if (!(serviceInfo.getBrowserInfos().get(4) == null || item.getBrowserInfos().get(4) == null)) {
                        // merge all
                        if (serviceInfo.getBrowserInfos().get(4) != null) {
                            item.updateByBroserInfo(3, serviceInfo.getBrowserInfos().get(4));
                        }
                        if (serviceInfo.getBrowserInfos().get(1) != null) {
                            item.updateByBroserInfo(3, serviceInfo.getBrowserInfos().get(1));
                        }
                        if (serviceInfo.getBrowserInfos().get(3) != null) {
                            item.updateByBroserInfo(3, serviceInfo.getBrowserInfos().get(3));
                        }
                        merge = true;
                    } else {
                        // merge stays false here, so the new entry is appended below if it has a
                        // uid. With no uid, the stored entry is simply gone.
                        serviceInfos.remove(item);
                    }
                    break;
                }
            }
        }

        // The listener is told only when an entry is appended, not after a merge.
        if (!merge && !TextUtils.isEmpty(serviceInfo.getUid())) {
            serviceInfos.add(serviceInfo);

            if (listener != null) {
                listener.onSync(1, serviceInfos);
            }
        }

        // This runs even when nothing changed, such as no match and an empty uid, and then saves
        // the list as it was.
        String jsonString = encodeServiceInfos(serviceInfos);
        preference.put("key_local_service_config", jsonString); // save every time
        // Example: with no match, a uid of "" returns false and keeps nothing, while a uid of "x"
        // appends the entry and returns true.
        return merge || !TextUtils.isEmpty(serviceInfo.getUid());
    }

    /**
     * Example: uids "a" and "b" with an equal name and IP still count as the same service, because
     * differing uids only skip the first check. TextUtils.equals treats two null names as equal.
     */
    private boolean isSameService(LelinkServiceInfo first, LelinkServiceInfo second) {
        if (first.getUid() != null && second.getUid() != null) {
            if (TextUtils.equals(first.getUid(), second.getUid())) {
                return true; // same uid means same service
            }
        }
        if (!TextUtils.equals(first.getName(), second.getName())) {
            return false; // name don't equal
        }
        if (!TextUtils.equals(first.getIp(), second.getIp())) {
            return false; // ip don't equal
        }
        return true;
    }

    private void writeServiceInfos(List<LelinkServiceInfo> serviceInfos) {
        SourceLog.info(TAG, "writeServiceInfos");
        if (serviceInfos != null) {
            String jsonString = encodeServiceInfos(serviceInfos);
            preference.put("key_local_service_config", jsonString);
        }
    }

    /**
     * Clears memory first, then storage, and the stored value becomes "[]".
     */
    public synchronized void removeAllServiceInfos() {
        SourceLog.info(TAG, "removeAllLocalServiceInfo");
        if (serviceInfos != null) {
            serviceInfos.clear();
            writeServiceInfos(serviceInfos);
        }
    }

    /**
     * Writes the given list, not the field, and leaves serviceInfos as it is; the field catches up
     * only on the next read. Unlike add and clear, this method is not synchronized.
     */
    public void saveServiceInfos(List<LelinkServiceInfo> serviceInfos) {
        String jsonString = encodeServiceInfos(serviceInfos);
        preference.put("key_local_service_config", jsonString);
    }
}
