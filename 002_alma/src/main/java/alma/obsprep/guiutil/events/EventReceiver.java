/*
 * Called by EventManager.publish for each event of a subscribed type.
 */
package alma.obsprep.guiutil.events;

public interface EventReceiver {

	void receiveEvent(Event event);
}
