/*
 * Builds page taxonomy names of the form portal/group/page and parses them back into parts. The
 * parsers reverse the string and count slashes from its end, so the last two segments are group
 * and page and everything before them, slashes included, is the portal name.
 */
package com.bea.portal.entitlement.taxonomy;

/**
 * This class defines the grammar for taxonomy names for portal pages.
 */
public class PortalPageTaxonomy extends PortalTaxonomyBase {
    
    /**
     * This constructor accepts the PortalName, PortalGroupName and PortalPageName
     * to construct the taxonomy name.
     * @param aPortalName Portal Name
     * @param aPortalGroupName Group Name
     * @param aPortalPageName Portal Page Name
     */
    public PortalPageTaxonomy(String aPortalName, String aPortalGroupName, 
                               String aPortalPageName) {
        super(aPortalName, aPortalGroupName);
        StringBuffer pt = new StringBuffer(aPortalName);
        // Null group or page parts are left out, shortening the name; the static parsers assume
        // both are present.
        if (aPortalGroupName != null) {
            pt.append("/");
            pt.append(aPortalGroupName);
        }
        if (aPortalPageName != null) {
            pt.append("/");
            pt.append(aPortalPageName);
        }
        taxonomyIdentifier = pt.toString();
    }
    
    
    
    public static String getPortalNameFromTaxonomy(String taxonomy) {
        
        StringBuffer buffer = new StringBuffer(taxonomy);
        
        buffer.reverse();
        String revTaxonomy = buffer.toString();
        
        
        int firstIndex = revTaxonomy.indexOf("/");
        // Starts past the second slash from the end: for "appname/webappname/group/pagename" the
        // reversed string has slashes at 8 and 14, so startIndex is 15 and the reversed tail gives
        // "appname/webappname".
        int startIndex = revTaxonomy.indexOf("/", firstIndex + 1) + 1;
        int endMarker = revTaxonomy.indexOf("/", startIndex);
       
        buffer = new StringBuffer(revTaxonomy.substring(startIndex, taxonomy.length()));
        buffer.reverse();
        
        return buffer.toString();
    }

    public static String getGroupNameFromTaxonomy(String taxonomy) {
        
        StringBuffer buffer = new StringBuffer(taxonomy);
        
        buffer.reverse();
        String revTaxonomy = buffer.toString();
        
        
        // The group lies between the first and second slash from the end, reversed indexes 9 to 14
        // in the sample; with only one slash endMarker is -1 and substring throws.
        int startIndex = revTaxonomy.indexOf("/") + 1;
        int endMarker = revTaxonomy.indexOf("/", startIndex);
       
        buffer = new StringBuffer(revTaxonomy.substring(startIndex, endMarker));
        buffer.reverse();
        
        return buffer.toString();
    }
    
    public static String getPageNameFromTaxonomy(String taxonomy) {
        StringBuffer buffer = new StringBuffer(taxonomy);
        
        buffer.reverse();
        String revTaxonomy = buffer.toString();
        
        int startIndex = 0;
        // The page is the text after the last slash; with no slash endMarker is -1 and substring
        // throws.
        int endMarker = revTaxonomy.indexOf("/");
       
        buffer = new StringBuffer(revTaxonomy.substring(startIndex, endMarker));
        buffer.reverse();
        
        return buffer.toString();
    }
    
    /**
     * Prints the three parsed parts of a sample name.
     */
    public static void main(String[] argz) {
        
       String taxonomy = "appname/webappname/group/pagename";
       
       String portalName = PortalPageTaxonomy.getPortalNameFromTaxonomy(taxonomy);
       String groupName = PortalPageTaxonomy.getGroupNameFromTaxonomy(taxonomy);
       String pageName = PortalPageTaxonomy.getPageNameFromTaxonomy(taxonomy);
       
       System.out.println("Entitled check for portal: " + portalName + ", group: " 
      		             + groupName + ", page: " + pageName);
        
    }
    
    
}
