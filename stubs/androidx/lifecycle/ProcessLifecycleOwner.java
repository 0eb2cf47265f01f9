// Stand-in for AndroidX Lifecycle's ProcessLifecycleOwner (the real one is in lifecycle-process, an
// AAR started by an app-startup initializer): the app's lifecycle. Observers get ON_START when the
// app's first activity starts and ON_STOP when its last started one stops, through their generated
// <class>_LifecycleAdapter.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ProcessLifecycleOwner implements LifecycleOwner, Application.ActivityLifecycleCallbacks {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();

    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            add(observer);
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            adapters.remove(observer);
        }

        @Override
        public State getCurrentState() {
            // Never reports RESUMED, unlike the library's registry, which also reaches RESUMED
            // while an app activity is resumed.
            return started.isEmpty() ? State.CREATED : State.STARTED;
        }
    };

    private final Map<LifecycleObserver, GeneratedAdapter> adapters = new LinkedHashMap<>();
    private final Set<Activity> started = new HashSet<>();
    private Application application;

    private ProcessLifecycleOwner() {
    }

    /** The process's owner. */
    public static LifecycleOwner get() {
        return INSTANCE;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private void add(LifecycleObserver observer) {
        // Activities are counted on the observer's Application, registered when first seen.
        if (observer instanceof Context) {
            Application app = (Application) ((Context) observer).getApplicationContext();
            if (app != application) {
                application = app;
                adapters.clear();
                started.clear();
                app.registerActivityLifecycleCallbacks(this);
            }
        }
        GeneratedAdapter adapter = adapterFor(observer);
        adapters.put(observer, adapter);
        if (!started.isEmpty()) {
            // A late observer is caught up with ON_START only; the library's registry also replays
            // ON_CREATE first.
            dispatch(adapter, Lifecycle.Event.ON_START);
        }
    }

    /** Finds and builds the generated adapter of the observer's class or nearest superclass. */
    private static GeneratedAdapter adapterFor(LifecycleObserver observer) {
        for (Class<?> type = observer.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Class<?> adapterClass = Class.forName(type.getName() + "_LifecycleAdapter", true,
                        type.getClassLoader());
                return (GeneratedAdapter) adapterClass.getConstructor(type).newInstance(observer);
            } catch (ClassNotFoundException e) {
                // try the superclass
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        // The library also accepts lifecycle event observers and falls back to reflection over
        // annotated methods; this stub takes only classes with a generated adapter.
        throw new IllegalArgumentException("No _LifecycleAdapter for " + observer.getClass().getName());
    }

    private void dispatch(GeneratedAdapter adapter, Lifecycle.Event event) {
        adapter.callMethods(this, event, false, null);
        adapter.callMethods(this, event, true, null);
    }

    private void dispatchAll(Lifecycle.Event event) {
        for (GeneratedAdapter adapter : new ArrayList<>(adapters.values())) {
            dispatch(adapter, event);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started.add(activity) && started.size() == 1) {
            dispatchAll(Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started.remove(activity) && started.isEmpty()) {
            // Sent at once with no ON_PAUSE; the library sends ON_PAUSE and ON_STOP about 700 ms
            // after the last activity stops, so a rotation sends neither.
            dispatchAll(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
