/*
 * Serves as the static entry point for reading and editing the delegation hierarchy. Every call
 * goes to one persistence manager, fixed when the class loads. When the default persistence mode
 * is on, that is the configurable manager: a class named by a system property, or RDBMS when there
 * is none. Otherwise it is LDAP. Reads return the stored DelegationHierarchy. Each edit fetches
 * the hierarchy and changes a cloned DOM, checking names and positions first. It then serializes
 * the whole document and passes it to pm.update. Nothing is cached in this class, so every
 * getHierarchy call runs pm.get again.
 */
package com.bea.p13n.delegation.management.internal;

import com.bea.p13n.delegation.common.DelegationEntity;
import com.bea.p13n.delegation.common.DelegationHierarchy;
import com.bea.p13n.delegation.common.InitializationException;
import com.bea.p13n.delegation.common.ParserHelper;
import com.bea.p13n.delegation.management.NodeMoveNotAllowedException;
import com.bea.p13n.delegation.management.NodeNameNotUniqueException;
import com.bea.p13n.delegation.management.NodeNotFoundException;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.DelegationExceptionTextFormatter;
import com.bea.p13n.i18n.DelegationLogger;
import com.bea.p13n.util.debug.Debug;

import java.util.List;
import java.util.ListIterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/*
Delegation Hierarchy DA APIs.

<DELEGATION Hierarchy>
+<NODE NAME="Head of Marketing">
++<NODE NAME="Western Region">
+++<NODE NAME="Portland Stores">
++++<NODE NAME="Business Analyst">
++<NODE NAME="Eastern Region">
+++<NODE NAME="NY Stores">
++++<NODE NAME="Western Region Manager">
+++<NODE NAME="FL Stores">
++<NODE NAME="Corporate Salesman">
++++<NODE NAME="NY Stores">
++<NODE NAME="West Salesman">
++++<NODE NAME="Portland Stores">
</DELEGATION Hierarchy>

*/
public class DelegationHierarchyDelegate
{

    /**
     * Must stay above configurablePM: static fields initialize in textual order and
     * getPersistenceManager logs through DEBUG, so declaring it later would leave it null during
     * that call.
     */
    private static final Debug DEBUG = Debug.getInstance(DelegationHierarchyDelegate.class);
    private static final String DA_HIERARCHY_PERSIST_MGR_PROPERTY="p13n.da.hierarchy.persistenceMgr";


    private static final boolean defaultPersistence = SecurityHelper.getDefaultPersistenceMode();
    /**
     * Built during class initialization even when pm ends up being the LDAP manager.
     */
    private static final DelegationHierarchyPersistenceManager configurablePM = getPersistenceManager();
    /**
     * Default persistence mode on selects the configurable manager; off selects a new LDAP
     * manager.
     */
    private static final DelegationHierarchyPersistenceManager pm = defaultPersistence?configurablePM:
                                                                             (DelegationHierarchyPersistenceManager)
                                                                             new DelegationHierarchyLDAPPersistenceManager();


    /**
     * Instantiates the class named by the p13n.da.hierarchy.persistenceMgr system property through
     * its no-argument constructor, falling back to a new RDBMS manager when the property is absent
     * or instantiation fails.
     */
    private static DelegationHierarchyPersistenceManager getPersistenceManager()
    {
      DelegationHierarchyPersistenceManager persistenceMgr=null;

      // Look for custom delegatee persistence handler
      try {
        String hierarchyPersistenceClassName = System.getProperty(DA_HIERARCHY_PERSIST_MGR_PROPERTY);
        if (hierarchyPersistenceClassName!=null) {
          persistenceMgr =(DelegationHierarchyPersistenceManager)Class.forName(hierarchyPersistenceClassName).newInstance();
          DEBUG.out("DA Hierarchy Persistence class: ",hierarchyPersistenceClassName);
        }
      }
      // Use default if we cant find the class
      catch(Throwable ignore) {
        // Any Throwable lands here, such as an unknown class, no usable constructor or a class
        // that is not a DelegationHierarchyPersistenceManager; it is printed and persistenceMgr
        // stays null, so the RDBMS default below takes over.
        ignore.printStackTrace();
      }
      if (persistenceMgr==null) {
          persistenceMgr = new DelegationHierarchyRDBMSPersistenceManager();
          DEBUG.out("No custom DA Hierarchy Persistence class, using default RDBMS persistence mgr.");
      }
      return persistenceMgr;
    }

    public static void setHierarchy(String hierarchyXml, P13nContextHandler aP13nContextHandler) {
        if(DEBUG.ON)
            DEBUG.out("Delegation Hierarchy to set:",hierarchyXml);
        // The XML is handed on as given; nothing in this method parses or checks it.
        pm.update(hierarchyXml, aP13nContextHandler);
    }

    public static DelegationHierarchy getHierarchy (P13nContextHandler aP13nContextHandler) {

        // With debugging on, pm.get runs once for the log and again for the return value.
        if(DEBUG.ON)
            DEBUG.out("Delegation Hierarchy:",pm.get(aP13nContextHandler));

       return pm.get(aP13nContextHandler);
   }

    public static DelegationEntity getHierarchyRoot(P13nContextHandler aP13nContextHandler) {

        if(DEBUG.ON)
            DEBUG.out("Delegation Hierarchy:",pm.get(aP13nContextHandler));

       DelegationHierarchy dh = pm.get(aP13nContextHandler);
       // A missing hierarchy or root is logged as missing bootstrap data and then raised as
       // InitializationException, so callers never receive null from this method.
       if (dh==null) {
           DelegationLogger.missingBootstrapDataException("Delegation Hierarchy");
           throw new InitializationException(
                new DelegationExceptionTextFormatter().initException("Delegation Hierarchy does not exist!"));
       }

       if (dh.getHierarchyRoot()==null) {
           DelegationLogger.missingBootstrapDataException("Delegation Hierarchy root");
           throw new InitializationException(
                new DelegationExceptionTextFormatter().initException("Delegation Hierarchy root does not exist!"));
       }

       return dh.getHierarchyRoot();
   }

   /**
    * Method to add node to the DOM
    **/
   public static void addDelegationNode(String aParentNodeName,
                          String aNewNodeName,
                          P13nContextHandler aP13nContextHandler) throws NodeNotFoundException,
                                                               NodeNameNotUniqueException

   {
            // Edits go to a clone, so the fetched hierarchy object is unchanged if a check below
            // throws; only pm.update stores the result.
            Document document = getHierarchy(aP13nContextHandler).getClonedDOMDocument();

            // Uniqueness is checked case-insensitively over the whole tree before the parent
            // lookup, so a duplicate name is reported even when the parent is also missing.
            if (!isUniqueNodeName(document,aNewNodeName))
            {
                if (DEBUG.ON) DEBUG.out ("Node's display name not unique..");

                throw new NodeNameNotUniqueException(aNewNodeName);
            }

            //get the parent node and add the child node
            Node aNode = ParserHelper.findChildDelegationNodeByName(document.getDocumentElement(),aParentNodeName);
            if (aNode == null)
            {
                if (DEBUG.ON) DEBUG.out ("Parent Node not found..");

                throw new NodeNotFoundException(aParentNodeName);
            }

            // Uses the same shape the parser reads: a "node" element carrying a "name" attribute.
            Element newElement = document.createElement("node");
            newElement.setAttribute("name" , aNewNodeName);
            aNode.appendChild(newElement);

            if (document != null)
            {
                String updatedDocument = ParserHelper.serialize(document);
                if (DEBUG.ON) DEBUG.out ("Document updated to: \n", updatedDocument);
                pm.update(updatedDocument, aP13nContextHandler);
            }
   }

   /**
    * Method to move node in the DOM
    **/
   public static void moveDelegationNode(String aFromNodeName,
                          String aToNodeName,
                          P13nContextHandler aP13nContextHandler) throws NodeNotFoundException,
                                                               NodeNameNotUniqueException,
                                                               NodeMoveNotAllowedException

   {
        // Moving a node under itself is rejected before any lookup.
        if (aFromNodeName.equals(aToNodeName)) {
            throw new NodeMoveNotAllowedException(
               new DelegationExceptionTextFormatter().nodeMoveNotAllowedSameName(aToNodeName));
        }

        // Make sure the target node is not below the node being moved
        DelegationEntity fromNodeDelegationEntity =
            getHierarchy(aP13nContextHandler).getDelegationEntity(aFromNodeName);
        if (fromNodeDelegationEntity == null) {
            throw new NodeNotFoundException(aFromNodeName);
        }

        // Valid delegatees are the nodes below the moved one, so appending it under one of them
        // would make it its own descendant; in the sample tree, moving "Eastern Region" to "FL
        // Stores" is refused here.
        if (fromNodeDelegationEntity.getValidDelegatees().contains(aToNodeName)) {
            throw new NodeMoveNotAllowedException(
               new DelegationExceptionTextFormatter().nodeMoveNotAllowedHierarchicallyAbove(aFromNodeName,
                                                                                            aToNodeName));
        }

        // The DOM comes from a second getHierarchy call, separate from the one used for the checks
        // above.
        Document document = getHierarchy(aP13nContextHandler).getClonedDOMDocument();

        // Find our From/To Nodes in the hierarchy
        Node aFromNode = ParserHelper.findChildDelegationNodeByName(document.getDocumentElement(),aFromNodeName);
        if (aFromNode == null)
        {
            if (DEBUG.ON) DEBUG.out ("Node (" + aFromNodeName + ") not found..");

            throw new NodeNotFoundException(aFromNodeName);
        }

        Node aToNode = ParserHelper.findChildDelegationNodeByName(document.getDocumentElement(),aToNodeName);
        if (aToNode == null)
        {
            if (DEBUG.ON) DEBUG.out ("Node (" + aToNodeName + ") not found..");
            throw new NodeNotFoundException(aToNodeName);
        }

        // appendChild detaches the from node from its current parent, so its whole subtree moves
        // and becomes the last child of the target.
        if(DEBUG.ON) DEBUG.out("Moving Node: "+aFromNodeName + " to: " + aToNodeName);

        // Move node in DOM
        aToNode.appendChild(aFromNode);

        if (document != null)
        {
            String updatedDocument = ParserHelper.serialize(document);
            if (DEBUG.ON) DEBUG.out("Document updated to: \n", updatedDocument);
            pm.update(updatedDocument, aP13nContextHandler);
        }
   }


   /**
    * Method to rename node in the DOM
    **/
   public static void renameDelegationNode(String aOldNodeName,
                          String aNewNodeName,
                          P13nContextHandler aP13nContextHandler) throws NodeNotFoundException,
                                                               NodeNameNotUniqueException

   {
            Document document = getHierarchy(aP13nContextHandler).getClonedDOMDocument();

            // The check also compares the node with itself, so renaming "NY Stores" to "ny stores"
            // throws NodeNameNotUniqueException.
            if (!isUniqueNodeName(document,aNewNodeName))
            {
                if (DEBUG.ON) DEBUG.out ("New Node display name not unique..");

                throw new NodeNameNotUniqueException(aNewNodeName);
            }

            //get the node to rename
            Node aOldNode = ParserHelper.findChildDelegationNodeByName(document.getDocumentElement(),aOldNodeName);
            if (aOldNode == null)
            {
                if (DEBUG.ON) DEBUG.out ("Node (" + aOldNodeName + ") not found..");

                throw new NodeNotFoundException(aOldNodeName);
            }

            // Only the name attribute changes; the node keeps its position and children.
            ParserHelper.updateAttributeValue (aOldNode, "name", aNewNodeName);

            if (document != null)
            {
                String updatedDocument = ParserHelper.serialize(document);
                if (DEBUG.ON) DEBUG.out ("Document updated to: \n", updatedDocument);
                pm.update(updatedDocument, aP13nContextHandler);
            }
   }


   /**
    * Method to delete node in the DOM
    **/
   public static void deleteDelegationNode(String aNodeName,
                          P13nContextHandler aP13nContextHandler) throws NodeNotFoundException

   {
            Document document = getHierarchy(aP13nContextHandler).getClonedDOMDocument();

            //get the parent node of the node to delete
            DelegationEntity de = getHierarchy(aP13nContextHandler).getDelegationEntity(aNodeName);
            if (de == null) {
               throw new NodeNotFoundException(aNodeName);
            }

            // A null immediate delegator means a top-level node, whose DOM parent is the document
            // element.
            String parentNodeName = de.getValidImmediateDelegator();

            Node aParentNode = null;
            if (parentNodeName == null) {
                aParentNode = document.getDocumentElement();
            }
            else {
                aParentNode = ParserHelper.findChildDelegationNodeByName(document.getDocumentElement(),parentNodeName);
                if (aParentNode == null)
                {
                    if (DEBUG.ON) DEBUG.out ("Parent Node of given node to be deleted ("+aNodeName +") not found..");

                    throw new NodeNotFoundException(aNodeName);
                }

            }


            //get the  node and remove it
            Node aOldNode = ParserHelper.findChildDelegationNodeByName(document.getDocumentElement(),aNodeName);
            if (aOldNode == null)
            {
                if (DEBUG.ON) DEBUG.out ("Node to be deleted (" + aNodeName + ") not found..");

                throw new NodeNotFoundException(aNodeName);
            }

            // The subtree goes with the node: deleting "Eastern Region" in the sample also drops
            // "NY Stores", "Western Region Manager" and "FL Stores".
            aParentNode.removeChild(aOldNode);

            if (document != null)
            {
                String updatedDocument = ParserHelper.serialize(document);
                if (DEBUG.ON) DEBUG.out ("Document updated to: \n", updatedDocument);
                pm.update(updatedDocument, aP13nContextHandler);
            }
   }

   /**
    * Editable roles are the role's valid delegatees, meaning every node below it in the hierarchy.
    */
   public static List getEditableRoles (String aCurrentRoleName, P13nContextHandler aP13nContextHandler) {
       DelegationEntity de = getHierarchy(aP13nContextHandler).getDelegationEntity(aCurrentRoleName);
       return de.getValidDelegatees();
   }
   /**
    * Read-only roles are the peers: the immediate children of the role's parent, the role
    * included, or the role alone at the top level.
    */
   public static List getReadOnlyRoles (String aCurrentRoleName, P13nContextHandler aP13nContextHandler) {
       DelegationEntity de = getHierarchy(aP13nContextHandler).getDelegationEntity(aCurrentRoleName);
       return de.getPeers();
   }

   /*
   * checks (ignoring case) if the node name is unique in the whole hierarchy
   */
   public static boolean isUniqueNodeName(Document aDocument, String aNodeName)
   {
        // Collects the delegation nodes beneath the document element; when that list is empty the
        // loop never runs and the name counts as unique.
        List nodes = ParserHelper.findChildDelegationNodes(aDocument.getDocumentElement());

        //check if the node is unique
        ListIterator li = nodes.listIterator();
        while (li.hasNext())
        {
            Node aNode = (Node) li.next();
            String name = ParserHelper.getAttributeValue(aNode, "name");

            if (DEBUG.ON) DEBUG.out("Node Name: ", name);

            // compareToIgnoreCase returns 0 for names that differ only in letter case, such as "FL
            // Stores" and "fl stores".
            if (name.compareToIgnoreCase(aNodeName) == 0)
                return false;
        }

        return true;
   }

		/**
		*  Method for providing the taxonomy of a given role
		*
		* @param aRoleName the role for which the taxonomy will be created
		*
		* @return a string reflecting the taxonomy separated by tabs
		*
		*/
   public static final String getTaxonomy ( String aRoleName, P13nContextHandler aP13nContextHandler) {
    // Delegates to the recursive overload, which builds the path by prepending to the buffer and
    // needs no separate reversal.
    DelegationHierarchy      aDelegationHierarchy = getHierarchy(aP13nContextHandler);
    //this is the actual string buffer
    StringBuffer              buffer              = new StringBuffer ();
    getTaxonomy ( aRoleName, aDelegationHierarchy, buffer );
    if (DEBUG.ON) DEBUG.out("Taxonomy for role: "+aRoleName+" is:" + buffer.toString());
    // returns the taxnomy to the caller
    return buffer.toString ();
  }

		/**
		*  private method for recursively getting the taxonomy
		*
		* @param aRoleName the role for which the taxonomy will be created
		*
		* @param aDelegationHierarchy the object which holds the hierarchy
		*
		* @param buffer to hold the current tax
		*
		*/

  private static final void getTaxonomy (
    String aRoleName, DelegationHierarchy aDelegationHierarchy, StringBuffer buffer )
  {
    // is there a role
    if ( aRoleName == null ) {
      // A null role leaves the buffer unchanged, so the public overload returns an empty string.
      return;
    }
    // is there a buffer
    if ( buffer == null ) {
      throw new NullPointerException ( "No valid instance of a string buffer" );
    }
            //get the delegation entity for the given delegatee
            String parent = aDelegationHierarchy.getDelegationEntity(aRoleName).getValidImmediateDelegator();

            // Reaching a role without a parent ends the walk, with the top-level name at the
            // front.
            if (parent == null) {
                buffer.insert ( 0, aRoleName );
                return;
            }

                // insert the delegatee parent
                // and recursively call with the parent
                buffer.insert(0,aRoleName);
                buffer.insert(0,"\t");
                // For "Portland Stores" the buffer grows "Portland Stores", then "\tPortland
                // Stores", then "Western Region\tPortland Stores", and ends as "Head of
                // Marketing\tWestern Region\tPortland Stores".
                getTaxonomy (parent, aDelegationHierarchy, buffer);
    }    
}
