package events;

import java.util.List;

public interface Event1Disopatcher {

	public Listner addEventListner ( String type, EventHandler_yo handler);
	
	public void removeEventListner (Listner listner);
	
	public void removeEventListner (String type);	
	
	public void removeEventListner (List<Listner> list);

	/**
	 * Calls every registered handler whose type equals the event's type.
	 */
	public void dispatchEvent (Event1 event);
	
	public boolean hasEventListener (String type);
	
	public void removeAllListners ();

}
