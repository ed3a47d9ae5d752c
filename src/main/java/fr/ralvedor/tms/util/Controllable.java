/*
 * Contract for components that can be switched on and off.
 */
package fr.ralvedor.tms.util;

public interface Controllable {

	void activate();
	
	void deactivate();
}
