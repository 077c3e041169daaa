package com.soldarex.commerce.foundation;

/**
* This is the SmartEJBHome.  To Create a smart version, you add 'Smart' and keep the same interface names
* For example, if you're creating something called MyHome, then you'll create <code>SmartMyHome</code>
* A Smart home is not capable of creating anything, but it knows how to find one in a container
* and how to examine the container to figure out what the components are for a component that
* you're looking for
* 
*/
public interface SmartEJBHome extends SmartHome, javax.ejb.EJBHome {
}
