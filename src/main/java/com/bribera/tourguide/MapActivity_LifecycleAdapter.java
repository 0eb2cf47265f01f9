/*
 * Passes app lifecycle events on to the MapActivity it holds: ON_START calls its onEnterForeground
 * and ON_STOP calls its onEnterBackground. Every other event is ignored.
 */
package com.bribera.tourguide;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MapActivity_LifecycleAdapter implements GeneratedAdapter {
    public final MapActivity mReceiver;

    public MapActivity_LifecycleAdapter(MapActivity mapActivity) {
        this.mReceiver = mapActivity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            // The catch-all pass does nothing; only the ON_START and ON_STOP passes reach the
            // activity.
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is given, it decides whether the call goes ahead; with no logger,
            // every call runs.
            if (!hasLogger || logger.approveCall("onEnterForeground", 1)) {
                this.mReceiver.onEnterForeground();
            }
        } else if (event == Lifecycle.Event.ON_STOP && (!hasLogger || logger.approveCall("onEnterBackground", 1))) {
            this.mReceiver.onEnterBackground();
        }
    }
}
