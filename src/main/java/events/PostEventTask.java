package events;

import de.greenrobot.event.EventBus;

/**
 * A small runnable posted on the main thread; kind says what it does. Kinds 7 and 9 run after the
 * subscription (7) or in-app (9) prices were stored and tell the VIP pages to redraw them
 * (events 1011 and 1012). Kind 4 (InputToolbarListener) does nothing.
 */
public final class PostEventTask implements Runnable {
    public final int kind;

    public PostEventTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                EventBus.getDefault().post(new EventMessage(1011));
                return;
            case 9:
                EventBus.getDefault().post(new EventMessage(1012));
                return;
        }
    }
}
