package androidx.emoji2.text;

import de.greenrobot.event.EventBus;

import events.EventMessage;

/**
 * A small runnable posted on the main thread; kind says what it does. Kinds 7 and 9 run after the
 * subscription (7) or in-app (9) prices were stored and tell the VIP pages to redraw them
 * (events 1011 and 1012). Kinds 1 (WifiActionListener) and 4 (InputToolbarListener) have no
 * action here yet.
 */
public final class p_2 implements Runnable {
    public final int kind;

    public p_2(int kind) {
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
