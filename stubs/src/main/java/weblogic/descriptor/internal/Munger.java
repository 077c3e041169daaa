/*
 * Stand-in for the application server's descriptor reader: only the types that beans name.
 */
package weblogic.descriptor.internal;

public class Munger
{
    /** The older form of schema helper; generated beans that have none return null. */
    public interface SchemaHelper
    {
    }

    /**
     * What the reader knows about the element being read.
     */
    public static class ReaderEventInfo
    {
        private final String elementName;
        private final String xpath;

        public ReaderEventInfo(String elementName, String xpath)
        {
            this.elementName = elementName;
            this.xpath = xpath;
        }

        public String getElementName()
        {
            return elementName;
        }

        /** @return whether the element being read is at the given path */
        public boolean compareXpaths(String otherXpath)
        {
            return xpath != null && xpath.equals(otherXpath);
        }
    }
}
