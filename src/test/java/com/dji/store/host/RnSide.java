package com.dji.store.host;

import com.alibaba.android.arouter.core.TestRoutes;
import com.dji.store.basic.communication.service.EventAction;
import com.dji.store.basic.communication.service.EventModel;
import com.dji.store.basic.communication.service.RNService;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the React Native side (the RN module, whose RNService is not in this build): keeps the
 * events the app sends to it.
 */
public final class RnSide implements RNService {
    public static final List<String> EVENTS = new ArrayList<>();

    /** Puts this side in as the app's RNService provider, with no events yet. */
    public static void install() {
        EVENTS.clear();
        TestRoutes.provider(RNService.class, RnSide.class, "/app/RnCommunicateServiceImpl");
    }

    @Override
    public void init(android.content.Context context) {
    }

    @Override
    public void sendEvent(EventAction type, EventModel event) {
        EVENTS.add(type.getValue() + ":" + event.getEventId());
    }

    @Override
    public void callRn(EventAction type, String params) {
        EVENTS.add(type.getValue());
    }
}
