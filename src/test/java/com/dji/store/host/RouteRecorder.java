package com.dji.store.host;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Records every ARouter navigation the app starts (ARouter asks its PretreatmentService first),
 * so a test sees the route asked for also where its screen is not in this build; lets each go on.
 */
public class RouteRecorder implements PretreatmentService {

    public static final List<Postcard> NAVIGATIONS = new ArrayList<>();

    @Override
    public boolean onPretreatment(Context context, Postcard postcard) {
        synchronized (NAVIGATIONS) {
            NAVIGATIONS.add(postcard);
        }
        return true;
    }

    @Override
    public void init(Context context) {
    }

    /** The paths navigated to, in order. */
    public static List<String> paths() {
        List<String> paths = new ArrayList<>();
        synchronized (NAVIGATIONS) {
            for (Postcard postcard : NAVIGATIONS) {
                paths.add(postcard.getPath());
            }
        }
        return paths;
    }

    public static class Group implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/routerecorder/RouteRecorder", RouteMeta.build(RouteType.PROVIDER, RouteRecorder.class, "/routerecorder/routerecorder", "routerecorder", null, -1, Integer.MIN_VALUE));
        }
    }
}
