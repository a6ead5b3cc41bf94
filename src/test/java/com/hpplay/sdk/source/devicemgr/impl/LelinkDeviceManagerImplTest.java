/*
 * Drives LelinkDeviceManagerImpl end to end against the StubServer's device cloud, with a Recorder
 * that turns each listener callback into a string. The test switches the cloud URL between the
 * server and a closed port, syncs, releases the manager and builds a new one, expecting a device
 * kept while the cloud was down to be reported through onLocalAddToCloud. Each step waits for one
 * exact event and then clears the log, so a later await cannot match an older event. It ends by
 * racing reads against adds on the local handler.
 */
package com.hpplay.sdk.source.devicemgr.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.manager.LelinkDeviceManager;
import com.hpplay.sdk.source.common.store.Preference;
import com.hpplay.sdk.source.devicemgr.local.LocalDeviceHandler;
import com.hpplay.sdk.source.devicemgr.repository.RemoteDeviceRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import stub.StubServer;
import testutil.Host;

@RunWith(RobolectricTestRunner.class)
public class LelinkDeviceManagerImplTest {

    /** Records each callback as "add:uids", "sync<code>:uids" or "cloud:uids". */
    static class Recorder implements LelinkDeviceManager.DeviceListener {
        /**
         * The test thread iterates this list in await while callbacks add to it, and a
         * copy-on-write list lets contains run without a ConcurrentModificationException.
         */
        final List<String> events = new CopyOnWriteArrayList<>();

        /**
         * Joins uids in list order with commas, so a list of tv then box gives "tv,box".
         */
        static String uids(List<LelinkServiceInfo> list) {
            return list.stream().map(LelinkServiceInfo::getUid).collect(Collectors.joining(","));
        }

        /**
         * The code is part of the event, so a sync with code 1 that lists box is recorded as
         * "sync1:box".
         */
        public void onSync(int code, List<LelinkServiceInfo> list) {
            events.add("sync" + code + ":" + uids(list));
        }

        public void onAddDevice(LelinkServiceInfo... infos) {
            events.add("add:" + uids(Arrays.asList(infos)));
        }

        public void onLocalAddToCloud(List<LelinkServiceInfo> list) {
            events.add("cloud:" + uids(list));
        }

        /**
         * Runs the main looper through Host.waitFor for up to five seconds until this exact string
         * appears, and fails with the whole log otherwise. It then clears the log, so each await
         * only sees events that came after the previous one.
         */
        void await(String event) throws InterruptedException {
            assertTrue(event + " in " + events, Host.waitFor(() -> events.contains(event), 5000));
            events.clear();
        }
    }

    @Test
    public void addSyncRemoveWithTheCloudUpAndDown() throws Exception {
        // The server is shared between tests through Host, so its device map is cleared first,
        // under the lock that serveDevices also takes.
        StubServer cloud = Host.server();
        synchronized (cloud.devices) {
            cloud.devices.clear();
        }
        String down;
        // Binds a free port and closes it at once, so the URL built from it points at a port where
        // nothing listens and cloud calls to it cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            down = "http://127.0.0.1:" + closed.getLocalPort() + "/devices/";
        }
        // The test turns the cloud on and off by setting this static field before each step.
        RemoteDeviceRepository.cloudUrl = cloud.base + "devices/";
        LelinkDeviceManagerImpl manager = new LelinkDeviceManagerImpl(RuntimeEnvironment.getApplication());
        Recorder recorder = new Recorder();
        manager.setDeviceListener(recorder);
        LelinkServiceInfo tv = new LelinkServiceInfo("tv", "TV", "10.0.0.2");

        manager.addDevices(tv);
        recorder.await("add:tv");
        synchronized (cloud.devices) {
            assertTrue(cloud.devices.containsKey("tv"));
        }

        // While the cloud is down, box is still reported as added, and the sync that follows
        // reports code 1, where a sync with the cloud up reports 0.
        RemoteDeviceRepository.cloudUrl = down;
        // a device without a uid is not kept, so it is not reported added
        manager.addDevices(new LelinkServiceInfo(null, "Cam", "10.0.0.4"), new LelinkServiceInfo("box", "Box", "10.0.0.3"));
        recorder.await("add:box");
        manager.syncDevices();
        recorder.await("sync1:box");

        // Captured before release so the test can check that release ends the handler's looper
        // thread within two seconds.
        Thread looper = manager.localRepository.handler.getLooper().getThread();
        manager.release();
        looper.join(2000);
        assertFalse(looper.isAlive());

        // With the cloud back up, the new manager is expected to report box, which was kept while
        // the cloud was down, through onLocalAddToCloud without any call from the test.
        RemoteDeviceRepository.cloudUrl = cloud.base + "devices/";
        manager = new LelinkDeviceManagerImpl(RuntimeEnvironment.getApplication());
        manager.setDeviceListener(recorder);
        recorder.await("cloud:box");

        manager.syncDevices();
        // After a sync with code 0 that lists tv, the local store under key_local_service_config
        // must become an empty JSON array and the handler's list must be empty.
        recorder.await("sync0:tv");
        assertTrue(Host.waitFor(() -> "[]".equals(Preference.getInstance().get("key_local_service_config", null)), 5000));
        assertTrue(manager.localRepository.handler.getServiceInfos().isEmpty());

        manager.removeDevices(tv);
        assertTrue(Host.waitFor(() -> {
            synchronized (cloud.devices) {
                return cloud.devices.isEmpty();
            }
        }, 5000));

        // reads on the local looper while devices are kept from this thread lose none of them
        LocalDeviceHandler local = manager.localRepository.handler;
        // There are fifty rounds of twenty devices, with a read queued on the looper before each
        // add so that reads and adds interleave. Each round must still end with all 20 devices.
        for (int round = 0; round < 50; round++) {
            local.removeAllServiceInfos();
            for (int i = 0; i < 20; i++) {
                local.sendReadMessage(false);
                local.addOrMergeServiceInfo(new LelinkServiceInfo("u" + i, "n" + i, "ip"));
            }
            local.sendReadMessage(false);
            // The latch is posted after the last read, so it only counts down once the looper has
            // handled everything queued before it, and the size check then sees the settled list.
            CountDownLatch read = new CountDownLatch(1);
            local.post(read::countDown);
            read.await();
            assertEquals("round " + round, 20, local.getServiceInfos().size());
        }
        // Released again so that the looper thread of the second manager does not outlive the
        // test.
        manager.release();
    }
}
