/*
 * Declares how handlers are registered under a type string, how they are removed (by listener,
 * type, list or all), and how events reach handlers of the matching type.
 */
package events;

import java.util.List;

public interface EventDispatcher {

	public Listner addEventListner ( String type, EventHandler handler);
	
	public void removeEventListner (Listner listner);
	
	public void removeEventListner (String type);	
	
	public void removeEventListner (List<Listner> list);

	public void dispatchEvent (Event event);
	
	public boolean hasEventListener (String type);
	
	public void removeAllListners ();

}
