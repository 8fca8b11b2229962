/*
 * Pairs a type string with the handler a dispatcher calls for events of that type.
 */
package events;

public class Listner {
	
	
	public  EventHandler handler;
	public  String type;
	
	
	
	public Listner (String type, EventHandler handler){
		
		this.handler = handler;
		this.type=type;
	
	}
	
	
	public String getType(){
		return type;
	}

	
	public EventHandler getHandler(){
		return handler;
	}

}
