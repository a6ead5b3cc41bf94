/*
 * Checks how LocalDeviceHandler.addOrMergeServiceInfo matches an incoming device with a stored one
 * and merges their browser-info maps, which are keyed by type. The merge case is chosen by whether
 * each side has an entry for type 4. Devices are matched by uid, or else by name and ip.
 */
package com.hpplay.sdk.source.devicemgr.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.hpplay.sdk.source.browse.api.BrowserInfo;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.common.store.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalDeviceHandlerTest {
    private LocalDeviceHandler handler;
    private List<LelinkServiceInfo> stored;

    @Before
    public void setUp() {
        Preference.init(RuntimeEnvironment.getApplication());
        handler = new LocalDeviceHandler(Looper.getMainLooper());
        // Later asserts read sizes and elements from this one reference after further adds, so
        // they expect the handler to change this list in place.
        stored = handler.getServiceInfos();
    }

    /**
     * Builds a device with one BrowserInfo per given type, each carrying the device's name and ip.
     * For example, device("tv", "TV", "1", 3, 4) has the keys 3 and 4.
     */
    private static LelinkServiceInfo device(String uid, String name, String ip, int... types) {
        LelinkServiceInfo device = new LelinkServiceInfo(uid, name, ip);
        for (int type : types) {
            device.getBrowserInfos().put(type, new BrowserInfo(type, name, ip));
        }
        return device;
    }

    @Test
    public void browserEntry4DecidesTheMerge() {
        // The test keeps tv itself and inspects its map, so merges are expected to write into the
        // stored object rather than replace it.
        LelinkServiceInfo tv = device("tv", "TV", "1", 1);
        handler.addOrMergeServiceInfo(tv);
        // incoming has 4, stored lacks it: only 4 is taken
        handler.addOrMergeServiceInfo(device("tv", "TV", "1", 3, 4));
        assertEquals("[1, 4]", tv.getBrowserInfos().keySet().toString());
        // stored has 4, incoming lacks it: all of the incoming entries
        handler.addOrMergeServiceInfo(device("tv", "TV", "1", 3));
        assertEquals("[1, 3, 4]", tv.getBrowserInfos().keySet().toString());
        // both have 4: 4, 1 and 3 are taken
        handler.addOrMergeServiceInfo(device("tv", "TV", "2", 1, 4));
        assertEquals("2", tv.getBrowserInfos().get(1).ip);
        assertEquals("2", tv.getIp());
        assertEquals(1, stored.size());

        // neither has 4: the stored one gives way to the incoming one
        LelinkServiceInfo box = device("box", "Box", "5", 1);
        handler.addOrMergeServiceInfo(device("box", "Box", "5", 3));
        handler.addOrMergeServiceInfo(box);
        assertEquals(2, stored.size());
        assertSame(box, stored.get(1));
        // ... and an incoming one without uid is not kept
        handler.addOrMergeServiceInfo(device(null, "Box", "5", 3));
        assertEquals(1, stored.size());
    }

    @Test
    public void sameServiceByUidElseByNameAndIp() {
        LelinkServiceInfo tv = device("tv", "TV", "1", 1);
        handler.addOrMergeServiceInfo(tv);
        // A different uid with the same name "TV" and ip "1" still counts as the same device, so
        // the size stays 1.
        handler.addOrMergeServiceInfo(device("other", "TV", "1", 4));
        assertEquals(1, stored.size());
        // A matching uid wins over a different name and ip, and the stored device takes the new
        // name.
        handler.addOrMergeServiceInfo(device("tv", "Renamed", "9", 4));
        assertEquals(1, stored.size());
        assertEquals("Renamed", tv.getName());
        // This one has the same name as the stored device but a new uid and a new ip, so it
        // matches nothing and becomes a second device.
        handler.addOrMergeServiceInfo(device("tv2", "Renamed", "8", 4));
        assertEquals(2, stored.size());
    }
}
