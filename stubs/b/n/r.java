// Stand-in for AndroidX Lifecycle's ProcessLifecycleOwner (obfuscated name b.n.r): the app's
// lifecycle. Observers get ON_START when the app's first activity starts and ON_STOP when its last
// started one stops, through their generated <class>_LifecycleAdapter.
package b.n;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class r implements j, Application.ActivityLifecycleCallbacks {
    /** The process's owner. */
    public static final r i = new r();

    /** Its lifecycle: f.a(observer) adds an observer. */
    public final f_2 f = new f_2() {
        @Override
        public void a(i observer) {
            addObserver(observer);
        }
    };

    private final List<e_2> adapters = new ArrayList<>();
    private final Set<Activity> started = new HashSet<>();
    private Application application;

    private r() {
    }

    private void addObserver(i observer) {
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
        e_2 adapter = adapterFor(observer);
        adapters.add(adapter);
        if (!started.isEmpty()) {
            dispatch(adapter, f_2.a_2.ON_START);
        }
    }

    /** Finds and builds the generated adapter of the observer's class or nearest superclass. */
    private static e_2 adapterFor(i observer) {
        for (Class<?> type = observer.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Class<?> adapterClass = Class.forName(type.getName() + "_LifecycleAdapter", true,
                        type.getClassLoader());
                return (e_2) adapterClass.getConstructor(type).newInstance(observer);
            } catch (ClassNotFoundException e) {
                // try the superclass
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        throw new IllegalArgumentException("No _LifecycleAdapter for " + observer.getClass().getName());
    }

    private void dispatch(e_2 adapter, f_2.a_2 event) {
        adapter.a(this, event, false, null);
        adapter.a(this, event, true, null);
    }

    private void dispatchAll(f_2.a_2 event) {
        for (e_2 adapter : new ArrayList<>(adapters)) {
            dispatch(adapter, event);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started.add(activity) && started.size() == 1) {
            dispatchAll(f_2.a_2.ON_START);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started.remove(activity) && started.isEmpty()) {
            dispatchAll(f_2.a_2.ON_STOP);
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
