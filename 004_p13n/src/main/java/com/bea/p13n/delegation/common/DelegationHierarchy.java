package com.bea.p13n.delegation.common;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;

import org.w3c.dom.Document;

/**
 *  DelegationHierarchy is a modeling class that abstracts 
 *  the component parts of a Delegation Hierarchy document. It exists
 *  because the DOM-based Delegation Hierarchy has limited use. For example,
 *  operations such as getAllDelegatees, getAllDelegators are not
 *  easily accomplished using DOMs. Hence, the following modeling class.
 * 
 * There is an interdepence between the DelegationHierarchy & DelegationEntity
 * classes.  
 * @see DelegationEntity
 * @see Document and Element classes of org.w3c.dom package
 *
 */
public class DelegationHierarchy {
   /**
    * Entities are keyed by role name; getDelegationEntity looks them up by that key.
    */
   private Hashtable delegationEntitites_;
   private String delegationHierarchyDocument_;
   private Document delegationHierarchyDOMDocument_;
   private DelegationEntity root_;

   // public constructor

   public DelegationHierarchy(String aDocument,
                               Document aDOMDocument,
                               Hashtable delegationEntities,
                               DelegationEntity root )  {
      this.delegationEntitites_ = delegationEntities;
      this.delegationHierarchyDocument_ = aDocument;
      this.delegationHierarchyDOMDocument_ = aDOMDocument;
      this.root_ = root;
   }


   // accessor methods

   public String getDocument() {
      return delegationHierarchyDocument_;
   }

   public Document getDOMDocument() {
      return delegationHierarchyDOMDocument_;
   }

   /**
    * A deep clone, so callers can edit the result without touching the shared DOM that
    * getDOMDocument returns.
    */
   public Document getClonedDOMDocument() {
	  return (Document) delegationHierarchyDOMDocument_.cloneNode(true);
   }

   /**
    * Read-only view over the live table, not a snapshot: later changes to the table show through.
    */
   public Map getDelegationEntities() {
      return Collections.unmodifiableMap(delegationEntitites_);
   }

   public DelegationEntity getHierarchyRoot() {
     return root_;
   }

   public DelegationEntity getDelegationEntity(String aRoleName) {
      return (DelegationEntity) delegationEntitites_.get(aRoleName);
   }


   public String toString()
   {
      StringBuffer sb = new StringBuffer(256);

      sb.append("Hierarchy Root: ").append(this.getHierarchyRoot())
        .append("\n");
      sb.append("Document: ").append(this.getDocument())
        .append("\n");
      sb.append("Delegation Entities ").append(this.getDelegationEntities())
        .append("\n");
      return sb.toString();
   }
}
