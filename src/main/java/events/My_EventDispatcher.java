/*
 * Keeps listeners in one list and calls, in registration order, each handler whose type equals the
 * event's type. Adding a listener first removes any listener with the same type, so each type
 * holds at most one handler.
 */
package events;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class My_EventDispatcher implements EventDispatcher {
	
	public ArrayList<Listner> listners = new ArrayList<Listner>();
	
	
	@Override
	public Listner addEventListner ( String type, EventHandler referenz){
		
		Listner l = new Listner (type, referenz);
		//remove doppelte Einträge
		removeEventListner(type);
		listners.add( l);
				
		return l;
	}
	

	public void removeEventListner (Listner obj){
		
		try{
		listners.remove(obj);
		}catch (Exception e){}
	}
	
	@Override
	public void removeEventListner (String type){
		// Walks backwards so that removing an entry does not shift the indices still to be
		// visited.
		for (int i = listners.size() - 1; i >= 0; i--){
			if ( Objects.equals(listners.get(i).getType(), type)) listners.remove(i);
		}
	}
	
	public void removeEventListner (List<Listner> list){
		
		for ( int i=0;i<list.size();i++){
			try{
				listners.remove(list.get(i));
			}catch (Exception e ){};
		}
		
	}

	@Override
	public void dispatchEvent(Event event) {
		// Rufe alle callbacks von allen eventHandlern auf mit dem strTyp
		for (Listner listne :listners){
			
			// Objects.equals lets an event with a null type reach listeners registered with a null
			// type.
			if ( Objects.equals(listne.getType(), event.getStrType())){
				listne.getHandler().callback(event);
			
			
			}
			
		}
		
		
	}

	@Override
	public boolean hasEventListener(String type) {
		return false;
	}

	@Override
	public void removeAllListners() {
		listners.clear();
	}

}
