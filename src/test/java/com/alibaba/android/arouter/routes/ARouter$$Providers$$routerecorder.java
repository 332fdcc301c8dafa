/*
 * Registers RouteRecorder for the tests as the provider ARouter looks up under the
 * PretreatmentService interface name, so route requests pass through it before navigation.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dji.store.host.RouteRecorder;

import java.util.Map;

/** The tests' route recorder, ARouter's PretreatmentService. */
public class ARouter$$Providers$$routerecorder implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The -1 and the lowest int fill RouteMeta's priority and extra arguments.
    providers.put("com.alibaba.android.arouter.facade.service.PretreatmentService", RouteMeta.build(RouteType.PROVIDER, RouteRecorder.class, "/routerecorder/RouteRecorder", "routerecorder", null, -1, -2147483648));
  }
}
