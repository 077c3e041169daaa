/*
 * Stand-in for the application server's listener to changes of a descriptor bean: a change is
 * first prepared (and may be rejected), then activated, or rolled back when another listener
 * rejected it.
 */
package weblogic.descriptor;

public interface BeanUpdateListener
{
    void prepareUpdate(BeanUpdateEvent event) throws BeanUpdateRejectedException;

    void activateUpdate(BeanUpdateEvent event) throws BeanUpdateFailedException;

    void rollbackUpdate(BeanUpdateEvent event);
}
