package com.soldarex.commerce.foundation;

/**  
* Policy interface for the Transition class on indirectly through a container proxy. 
*/

public interface TransitionPolicy extends BusinessPolicy{

/** Fire a transition event
*/
public void transition(Transition trans) throws java.rmi.RemoteException;

}
