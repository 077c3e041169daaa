/*
 * Stand-in for the application server's RMI layer: the arguments of an incoming call.
 */
package weblogic.rmi.spi;

import java.io.IOException;
import java.io.ObjectInput;

public interface MsgInput extends ObjectInput
{
    /** Reads an object written for the declared type. */
    Object readObject(Class declaredType) throws IOException, ClassNotFoundException;
}
