package com.bribera.tourguide;

import b.n.e_2;
import b.n.f_2;
import b.n.j;
import b.n.n;

public class MapActivity_LifecycleAdapter implements e_2 {
    public final MapActivity mReceiver;

    public MapActivity_LifecycleAdapter(MapActivity mapActivity) {
        this.mReceiver = mapActivity;
    }

    @Override
    public void a(j owner, f_2.a_2 event, boolean onAny, n logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == f_2.a_2.ON_START) {
            if (!hasLogger || logger.a("onEnterForeground", 1)) {
                this.mReceiver.onEnterForeground();
            }
        } else if (event == f_2.a_2.ON_STOP && (!hasLogger || logger.a("onEnterBackground", 1))) {
            this.mReceiver.onEnterBackground();
        }
    }
}
