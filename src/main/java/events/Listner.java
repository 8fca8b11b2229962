package events;

public class Listner {
	
	
	public  EventHandler_yo handler;
	public  String type;
	
	
	
	/**
	 * Removal finds this object by identity because equals is not overridden.
	 */
	public Listner (String type, EventHandler_yo handler){
		
		this.handler = handler;
		this.type=type;
	
	}
	
	
	public String getType(){
		return type;
	}

	
	public EventHandler_yo getHandler(){
		return handler;
	}

}
