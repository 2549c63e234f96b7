/*
 * Maps each event type to its receivers in a static map guarded by the class lock; delivery
 * happens outside the lock on the publisher's thread.
 */
package alma.obsprep.guiutil.events;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends each published event to the receivers subscribed to its type, in the order they
 * subscribed.
 */
public class EventManager {

	private static final Map<String, List<EventReceiver>> receivers = new HashMap<String, List<EventReceiver>>();

	public static synchronized void subscribeByType(String type, EventReceiver receiver) {
		List<EventReceiver> list = receivers.get(type);
		if (list == null) {
			list = new CopyOnWriteArrayList<EventReceiver>();
			receivers.put(type, list);
		}
		// A receiver already in the list (by equals) is not added twice.
		if (!list.contains(receiver))
			list.add(receiver);
	}

	public static void publish(Event event) {
		List<EventReceiver> list;
		synchronized (EventManager.class) {
			list = receivers.get(event.getType());
		}
		// Iterating the copy-on-write list sees a snapshot, so a subscription made during delivery
		// cannot break it; a receiver's exception stops delivery to the rest.
		if (list != null)
			for (EventReceiver r : list)
				r.receiveEvent(event);
	}
}
