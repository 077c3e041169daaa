/*
 * Stand-in for the application server's character decoder base.
 */
package weblogic.utils.encoders;

import java.io.IOException;

public abstract class CharacterDecoder
{
    /**
     * Decode text made by the matching CharacterEncoder.
     */
    public abstract byte[] decodeBuffer(String text) throws IOException;
}
