package com.bea.campaign.internal;

import com.bea.campaign.CampaignInfo;

import java.sql.Timestamp;

/**
 * Identity is the unique id alone: equals, hashCode and compareTo ignore every other field.
 */
public class CampaignInfoImpl
  implements CampaignInfo
  {
    private String id;
    private String name;
    private boolean isActive;
    private boolean isShutdown;
    protected String description;

    protected String sponsor = null;
    protected String valueProposition = null;
    protected String goalDescription = null;
    protected Timestamp startDate = null;
    protected Timestamp stopDate = null;
  
    /**
     * Partial constructor.
     */
    public CampaignInfoImpl(String id, String name, boolean isActive, boolean isShutdown, String description)
      {
        this.id = id;
        this.name = name;
        this.isActive = isActive;
        this.isShutdown = isShutdown;
        this.description = description;
      }

    public CampaignInfoImpl(String id, String name, boolean isActive, boolean isShutdown)
      {
        this(id,name,isActive,isShutdown,null);
      }

  /**
   * Convenience constructor from a CampaignInfo instance.
   */
    public CampaignInfoImpl(CampaignInfo other)
      {
        // Copies only the core fields; sponsor, value proposition, goal description and dates stay
        // null.
        this(other.getUniqueId(), other.getName(), other.getActiveFlag(), other.isShutdown(), other.getDescription());
      }
  
    public String getUniqueId()
      { return id; }

    /**
     * Changing the id changes equality and hash code, so an instance must not be re-keyed while it
     * sits in a hashed collection.
     */
    public void setUniqueId(String id)
      { this.id = id; }

    public String getName()
      { return name; }

    public void setName(String name)
      { this.name = name; }

    public boolean getActiveFlag()
      { return this.isActive; }

    public void setActiveFlag(boolean b)
      { isActive = b; }

    public boolean isShutdown()
      { return this.isShutdown; }

    public void setIsShutdown(boolean b)
      { isShutdown = b; }

  /**
   * Get the descriptive string.
   */
    public String getDescription()
      { return description; }

  /**
   * Set the descriptive string.
   */
    public void setDescription(String desc)
      {
        description = desc;
      }

  /**
   * Get the Sponsor field of the campaign description.
   */
    public String getSponsor()
      {
        return sponsor;
      }

  /**
   * Set the Sponsor field of the campaign description.
   */
    public void setSponsor(String s)
      {
        sponsor = s;
      }

  /**
   * Get the Value Proposition field of the campaign description.
   */
    public String getValueProposition()
      {
        return valueProposition;
      }

  /**
   * Set the Value Proposition field of the campaign description.
   */
    public void setValueProposition(String s)
      {
        valueProposition = s;
      }

  /**
   * Get the Goal Description field of the campaign description.
   */
    public String getGoalDescription()
      {
        return goalDescription;
      }

  /**
   * Set the Goal Description field of the campaign description.
   */
    public void setGoalDescription(String s)
      {
        goalDescription = s;
      }

  /**
   * Get the Start Date field of the campaign description.
   */
    public Timestamp getStartDate() {
        return startDate;
    }

  /**
   * Set the Start Date field of the campaign description.
   */
    public void setStartDate(Timestamp s) {
        startDate = s;
    }


  /**
   * Get the Stop Date field of the campaign description.
   */
    public Timestamp getStopDate() {
        return stopDate;
    }

  /**
   * Set the Stop Date field of the campaign description.
   */
    public void setStopDate(Timestamp s) {
        stopDate = s;
    }

    public String toString()
      {
        return "CampaignInfo[id="+getUniqueId()+",name="+getName()+", "+(!getActiveFlag()?"in":"")+"active"+(isShutdown()?", shutdown":"")+"]";
      }

  /**
   * Convenience comparison.  Compare on unique ids.
   */
    public int compareTo(Object o)
      {
        CampaignInfo i = (CampaignInfo)o;
        // A null id on either side throws; a non-CampaignInfo argument throws ClassCastException.
        return getUniqueId().compareTo(i.getUniqueId());
      }

  /**
   * Objects with the same unique id are logically equal.
   */
    public boolean equals(Object o)
      {
        if (o==null)
            return false;
        try {
            // Any exception from compareTo, such as a foreign type or null id, means not equal.
            return compareTo(o)==0;
        }
        catch (Exception ignore) {
            return false;
        }
      }

  /**
   * Our hash code is the hash code of our unique id string.
   */
    public int hashCode()
      {
        // Matches equals: equal ids give equal hashes. A null id throws here.
        return getUniqueId().hashCode();
      }

    public Object clone()
      {
        try {
            // The copy is shallow: the new object shares the same String and Timestamp references.
            return super.clone();
        }
        catch (Exception ignore) {
            throw new Error("CampaignInfoImpl implements Cloneable, but got exception: "+ignore);
        }
      }
  
  }
