/*
 * Single-method callback that a dispatcher invokes with each matching event.
 */
package events;

public interface EventHandler {
	
	public void callback (Event event);

	
}
