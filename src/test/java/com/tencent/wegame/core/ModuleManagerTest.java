/*
 * Tests, without Robolectric, how ModuleManager starts modules and how ServiceManager stores
 * services and looks them up by protocol interface. One test gives initMainProcess a module list
 * that repeats a module, then checks the start order and which registration a lookup returns. The
 * other registers a service by class and counts constructor calls, showing that the service is
 * created lazily and then cached.
 */
package com.tencent.wegame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import lib.base.module.api.ModuleInterface;
import lib.base.service.core.ServiceManager;
import org.junit.Test;

/**
 * The start-up rules CoreApplicationLike relies on: modules start in list order (a module listed
 * twice starts twice), each registers its services, and later code finds them by protocol.
 */
public class ModuleManagerTest {

    interface CounterProtocol {
        int count();
    }

    interface LazyProtocol {
    }

    public static class LazyService implements LazyProtocol {
        static int created;

        public LazyService() {
            created++;
        }
    }

    interface UnregisteredProtocol {
    }

    @Test
    public void modulesStartInOrderAndTheirServicesAreFound() {
        List<String> started = new ArrayList<>();
        ModuleInterface report = context -> {
            started.add("report");
            // n is the list size just after this start: 1 on the first start of report and 3 on
            // its second start. The lookup below therefore sees 3 only if the last registration
            // wins.
            int n = started.size();
            ServiceManager.getInstance().register(CounterProtocol.class, () -> n);
        };
        ModuleInterface live = context -> started.add("live");

        // A null context is passed because neither module reads it.
        ModuleManager.initMainProcess(null, Arrays.asList(report, live, report));

        assertEquals(Arrays.asList("report", "live", "report"), started);
        // the second start of the module replaced the first registration
        assertEquals(3, ServiceManager.getService(CounterProtocol.class).count());
        assertNull(ServiceManager.getService(UnregisteredProtocol.class));
    }

    @Test
    public void aServiceRegisteredByClassIsCreatedOnceOnFirstLookUp() {
        // The counter is static and survives across tests, so it is reset before counting.
        LazyService.created = 0;
        ServiceManager.getInstance().register(LazyProtocol.class, LazyService.class);
        // Registering by class must not create an instance yet.
        assertEquals(0, LazyService.created);

        LazyProtocol first = ServiceManager.getService(LazyProtocol.class);
        assertSame(first, ServiceManager.getService(LazyProtocol.class));
        assertEquals(1, LazyService.created);
    }
}
