/*
 * Tells ARouter that paths in the "routerecorder" group are loaded through RouteRecorder.Group,
 * which ARouter consults when a path in that group is first navigated.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.dji.store.host.RouteRecorder;

import java.util.Map;

/** The tests' route group: the route recorder (RouteRecorder). */
public class ARouter$$Root$$routerecorder implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("routerecorder", RouteRecorder.Group.class);
  }
}
