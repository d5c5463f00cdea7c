package prefs;

import de.greenrobot.event.EventBus;

import events.EventMessage;

/**
 * Posts app events on the event bus.
 */
public final class IntPrefs {
    private IntPrefs() {
    }

    public static void post(int code) {
        EventBus.getDefault().post(new EventMessage(code));
    }
}
