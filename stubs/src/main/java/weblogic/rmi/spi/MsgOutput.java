/*
 * Stand-in for the application server's RMI layer: the result of a call on its way back.
 */
package weblogic.rmi.spi;

import java.io.IOException;
import java.io.ObjectOutput;

public interface MsgOutput extends ObjectOutput
{
    /** Writes an object for the declared type. */
    void writeObject(Object value, Class declaredType) throws IOException;
}
