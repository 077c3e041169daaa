package com.soldarex.commerce.foundation;

/**
* This interface is the super-interface for all Smart home interfaces
* We use it here so that we can declare methods that work on all
* SmartHomes
* 
* @see SmartEJBHome
* 
*/
public interface SmartHome { 
}
