package events;

public class MyEventObj extends My_EventDispatcher{

	/*
	 Dispatches an event of the given type carrying the given object
	 to the registered listeners.
	 */
	public void myCallback (Object obj, String type){
		
		// Handlers run before this returns; a null type matches only null-type listeners.
		dispatchEvent(new Event ( type, obj));
		
	}
	
}
