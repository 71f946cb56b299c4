// Stand-in for RongCloud's bundled copy of EventBus (io.rong.eventbus.EventBus): hands on to greenrobot's
// EventBus 2.4 through an instance of its own, so its events stay apart from de.greenrobot.event.EventBus.getDefault().
package io.rong.eventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private final de.greenrobot.event.EventBus bus = new de.greenrobot.event.EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
