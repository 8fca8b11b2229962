package events;

public interface EventHandler_yo {
	
	/**
	 * Runs on the dispatching thread before dispatchEvent returns.
	 */
	public void callback (Event1 event);

	
}
