package com.bea.p13n.delegation.common;

import java.io.Serializable;
import java.util.List;

/**
 *  DelegationEntity is a modeling class that abstracts 
 *  the component parts of a Role in a Delegation Hierarchy document. It exists
 *  because the DOM-based Delegation Hierarchy has limited use. For example,
 *  operations such as getAllDelegatees, getAllDelegators are not
 *  easily accomplished using DOMs. Hence, the following modeling class.
 * 
 * @see Document and Element classes from org.w3c.dom package
 *
 */
public class DelegationEntity implements Serializable {

   /**
    * All lists are held as given, without copies, so changes the caller makes later show through
    * the getters.
    */
   private String  name_;
   private List    validDelegators_;
   private List    validDelegatees_;
   private String  validImmediateDelegator_;
   private List    validImmediateDelegatees_;
   private List    peers_;

   // public constructor
   public DelegationEntity (String aName, 
                            List aListOfDelegators,
                            List aListOfDelegatees,
                            String anImmediateDelegator,
                            List aListOfImmediateDelegatees,
                            List aListOfpeers)    {
      name_ = aName;
      validDelegators_ = aListOfDelegators;
      validDelegatees_ = aListOfDelegatees; 
      validImmediateDelegator_ = anImmediateDelegator;
      validImmediateDelegatees_ = aListOfImmediateDelegatees;
      peers_ = aListOfpeers;

   }


   // accessor methods

   public String getName() {
	  return name_;
   }

   public List getValidDelegators() {
      return validDelegators_;
   }

   public List getValidDelegatees() {
      return validDelegatees_;
   }

   public String getValidImmediateDelegator() {
      return validImmediateDelegator_;
   }

   public List getValidImmediateDelegatees() {
      return validImmediateDelegatees_;
   }

   public List getPeers() {
      return peers_;
   }




   /**
    * Brackets do not balance: the output is for reading only and should not be parsed.
    */
   public String toString()
   {
      StringBuffer sb = new StringBuffer(256);

      sb.append("\n");
      sb.append("[id                       :").append(this.getName()).append("\n");
      sb.append("valid immediate delegator :" ).append(this.getValidImmediateDelegator()).append("\n");
      sb.append("valid immediate delegatees:").append(this.getValidImmediateDelegatees()).append("]\n");
      sb.append("valid delegators          :").append(this.getValidDelegators()).append("\n");
      sb.append("valid delegatees          :").append(this.getValidDelegatees()).append("]\n");
      sb.append("peers                     :").append(this.getPeers()).append("]\n");

      return sb.toString();
   }

}
