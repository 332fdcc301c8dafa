package com.alibaba.android.arouter.core;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Lets a test stand in for a provider whose module is not in this build: registers the test's
 * implementation in ARouter's tables as the generator's index would.
 */
public final class TestRoutes {

    private TestRoutes() {
    }

    public static void provider(Class<? extends IProvider> service, Class<? extends IProvider> impl, String path) {
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, impl, path, path.substring(1, path.indexOf('/', 1)), null, -1, Integer.MIN_VALUE);
        Warehouse.providersIndex.put(service.getName(), meta);
        Warehouse.routes.put(path, meta);
        Warehouse.providers.remove(impl);
    }
}
