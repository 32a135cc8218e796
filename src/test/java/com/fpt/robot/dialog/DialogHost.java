package com.fpt.robot.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays Android's part for the floating dialogs: each intent that StandOutWindow.show / close /
 * sendData starts is delivered to its dialog service (created once, as Android would).
 */
final class DialogHost {
    /**
     * Keyed by class name: each dialog service is created once and then receives every later
     * intent.
     */
    private final Map<String, ServiceController<? extends Service>> mServices = new HashMap<>();
    private int mStartId;

    /** Delivers every started service intent, then lets the main thread run. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void deliver() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String cls = intent.getComponent().getClassName();
            ServiceController c = mServices.get(cls);
            if (c == null) {
                // The service is created with the first intent that names it.
                c = Robolectric.buildService((Class) Class.forName(cls), intent).create();
                mServices.put(cls, c);
            }
            // Every start gets a new, increasing start id, across all services.
            c.withIntent(intent).startCommand(0, ++mStartId);
        }
        // Runs what the services posted to the main thread, such as adding their windows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    <T extends Service> T service(Class<T> cls) {
        // Only valid after deliver has started that service; otherwise the lookup is null.
        return (T) mServices.get(cls.getName()).get();
    }

    /** The floating windows on the screen, last added last. */
    static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** The floating window added last. */
    static View lastWindow() {
        List<View> windows = windows();
        // Throws when no floating window is open.
        return windows.get(windows.size() - 1);
    }
}
