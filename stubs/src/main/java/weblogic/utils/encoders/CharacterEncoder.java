/*
 * Stand-in for the application server's character encoder base.
 */
package weblogic.utils.encoders;

public abstract class CharacterEncoder
{
    /**
     * Encode the bytes in lines, a newline between two lines.
     */
    public abstract String encodeBuffer(byte[] data);
}
