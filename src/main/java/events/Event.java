/*
 * Carries an event type string and a payload object; dispatchers route it by the type.
 */
package events;

public class Event {

	public String strType="";
	public Object obj;
	
	public Event(String type, Object obj){
		
		initProperties (type, obj);
	}
	
	protected void initProperties (String strType, Object obj) {
		this.strType=strType;		
		this.obj=obj;
	}
	
	public String getStrType () {
		return strType;
	}
		
}
