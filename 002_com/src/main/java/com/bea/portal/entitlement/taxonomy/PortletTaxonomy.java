/*
 * Builds portlet taxonomy names of the form portal/group/page/portlet and parses them back into
 * parts. Each parser reverses the string and counts slashes from its end, so the last three
 * segments are group, page and portlet, and all text before them, which may hold slashes of its
 * own, is the portal name.
 */
package com.bea.portal.entitlement.taxonomy;

/**
 * This class defines the grammar for taxonomy names for portlets.
 */
public class PortletTaxonomy extends PortalTaxonomyBase {
    
    /**
     * This constructor accepts the PortalName, GroupName, PortalPageName and PortletName
     * arguments to construct the taxonomy name.
     * @param aPortalName Portal Name
     * @param aPortalGroupName Group Name
     * @param aPortalPageName Portal Page Name
     * @param aPortletName Portlet Resource Name
     */
    public PortletTaxonomy(String aPortalName, String aPortalGroupName, 
                               String aPortalPageName, String aPortletName) {
        super(aPortalName, aPortalGroupName);
        StringBuffer pt = new StringBuffer(aPortalName);
        // Null parts are skipped rather than kept as empty segments, so a name built with a null
        // page has one segment fewer and the positional parsers below would read it shifted.
        if (aPortalGroupName != null) {
            pt.append("/");
            pt.append(aPortalGroupName);
        }
        if (aPortalPageName != null) {
            pt.append("/");
            pt.append(aPortalPageName);
        }
        if (aPortletName != null) {
            pt.append("/");
            pt.append(aPortletName);
        }
        taxonomyIdentifier = pt.toString();
    }
    
    
    
    public static String getPortalNameFromTaxonomy(String taxonomy) {
        
        StringBuffer buffer = new StringBuffer(taxonomy);
        
        buffer.reverse();
        String revTaxonomy = buffer.toString();
        
        int firstIndex = revTaxonomy.indexOf("/");
        int secondIndex = revTaxonomy.indexOf("/", firstIndex + 1);
        // Starts past the third slash from the end. In the 45-character sample the reversed string
        // has slashes at 11, 20 and 26, so startIndex is 27 and substring(27, 45) reversed yields
        // "appname/webappname".
        int startIndex = revTaxonomy.indexOf("/", secondIndex + 1) + 1;
        int endMarker = revTaxonomy.indexOf("/", startIndex);
       
        buffer = new StringBuffer(revTaxonomy.substring(startIndex, taxonomy.length()));
        buffer.reverse();
        
        return buffer.toString();
    }

    public static String getGroupNameFromTaxonomy(String taxonomy) {
        
        StringBuffer buffer = new StringBuffer(taxonomy);
        
        buffer.reverse();
        String revTaxonomy = buffer.toString();
        
        int firstIndex = revTaxonomy.indexOf("/");
        // The group lies between the second and third slash from the end: reversed indexes 21 to
        // 26 in the sample, giving "group".
        int startIndex = revTaxonomy.indexOf("/", firstIndex + 1) + 1;
        int endMarker = revTaxonomy.indexOf("/", startIndex);
        
        buffer = new StringBuffer(revTaxonomy.substring(startIndex, endMarker));
        buffer.reverse();
        
        return buffer.toString();
    }
    
    public static String getPageNameFromTaxonomy(String taxonomy) {
        StringBuffer buffer = new StringBuffer(taxonomy);
        
        buffer.reverse();
        String revTaxonomy = buffer.toString();
        
        // The page lies between the first and second slash from the end, reversed indexes 12 to 20
        // in the sample, giving "pagename".
        int startIndex = revTaxonomy.indexOf("/") + 1;
        int endMarker = revTaxonomy.indexOf("/", startIndex);
       
        buffer = new StringBuffer(revTaxonomy.substring(startIndex, endMarker));
        buffer.reverse();
        
        return buffer.toString();
    }
    
    public static String getPortletNameFromTaxonomy(String taxonomy) {
        StringBuffer buffer = new StringBuffer(taxonomy);
        
        buffer.reverse();
        String revTaxonomy = buffer.toString();
        
        int startIndex = 0;
        // The portlet name is the text after the last slash; with no slash endMarker is -1 and
        // substring throws.
        int endMarker = revTaxonomy.indexOf("/");
       
        buffer = new StringBuffer(revTaxonomy.substring(startIndex, endMarker));
        buffer.reverse();
        
        return buffer.toString();
    }
    
    /**
     * Prints all four parts of a sample name: portal appname/webappname, group, pagename and
     * portletname.
     */
    public static void main(String[] argz) {
        
       String taxonomy = "appname/webappname/group/pagename/portletname";
       
       String portalName = PortletTaxonomy.getPortalNameFromTaxonomy(taxonomy);
       String groupName = PortletTaxonomy.getGroupNameFromTaxonomy(taxonomy);
       String pageName = PortletTaxonomy.getPageNameFromTaxonomy(taxonomy);
       String portletName = PortletTaxonomy.getPortletNameFromTaxonomy(taxonomy);
       
       System.out.println("Entitled check for portal: " + portalName + ", group: " 
      		             + groupName + ", page: " + pageName + ", portlet: " + portletName);
    }
    
    
}
