package com.bea.p13n.rules.model;

import com.bea.p13n.model.Model;
import com.bea.p13n.model.XmlObjectModel;
import com.bea.p13n.rules.schema.RuleDocument;
import com.bea.p13n.rules.schema.RuleSetDocument;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.apache.xmlbeans.XmlObject;

/**
 * RuleSets represent a collection of Rules
 */
public class RuleSetModel
  extends XmlObjectModel
{
  
  /**
   * Soft reference to the description read from the rule set; clearCachedData and setDescription
   * drop it, and the collector may clear it under memory pressure, so getDescription always falls
   * back to the XML.
   */
  private transient Reference<String> descriptionCache;

  /**
   * Recomputes completeness when a direct child rule is renamed, since determineIsComplete
   * requires unique rule names among the children.
   */
  transient private Model.ChangeListener ruleNameListener =
    new Model.ChangeListener()
    {
      public void modelChanged(Model.ChangeEvent evt)
      {
        if ((Model.ChangeEvent.Type.PROPERTY_CHANGE.equals(evt.getType()))
            && (evt.getModel().getParent() == RuleSetModel.this)
            && (evt.getModel() instanceof RuleModel)
            && "name".equals(evt.getPropertyName()))
        {
          setIsComplete();
        }
      }
    };

  public RuleSetModel()
  {
  }

  public RuleSetModel(RuleSetDocument.RuleSet rs)
  {
    setXmlObject(rs);
  }
  
  /*
   * Overridden so that when a child is added we get correctly notified
   * of changes to the needed properties of that child.
   */
  protected boolean childAdded(Model child)
  {
    if (super.childAdded(child))
    {
      if (child instanceof RuleModel)
      {
        child.addChangeListener(ruleNameListener);
      }
      return true;
    }
    return false;
  }

  /*
   * Overridden so that when a child is removed that we stop listening
   * to child changes that a correlate to our properties.
   */
  protected boolean childRemoved(Model child)
  {
    if (super.childRemoved(child))
    {
      if (child instanceof RuleModel)
      {
        child.removeChangeListener(ruleNameListener);
      }
      return true;
    }
    return false;
  }

  /*
   * Overridden so we can add/remove the rule change listeners
   * as we need to
   */
  public void setXmlObject(XmlObject object) throws IllegalArgumentException
  {
    if (!(object instanceof RuleSetDocument.RuleSet))
      throw new IllegalArgumentException("Invalid object class (expected RuleSet, got "+
                                         object.getClass().getName()+")");

    RuleSetDocument.RuleSet rs = (RuleSetDocument.RuleSet)object;
    // The child count is read once because each pass removes index 0, shrinking the list; looping
    // to getChildren().size() would skip half of the children.
    int size = getChildren().size();
    for (int i=0; i< size; i++)
    {
      getChildren().get(0).preRemove();
      // Old children are detached so a discarded rule no longer triggers setIsComplete on this
      // set.
      getChildren().get(0).removeChangeListener(ruleNameListener);
      removeChild(0);
    }

    super.setRootXmlObject(rs);
	
    RuleDocument.Rule[] rules = rs.getRuleArray();
    for (RuleDocument.Rule rule:rules)
    {
      RuleModel rm = new RuleModel();
      rm.setXmlObject(null, rule);
      addChild(rm);
      // addChild alone does not attach the name listener here; childAdded is called explicitly so
      // the new rule gets ruleNameListener.
      childAdded(rm);
    }
    // Completeness is recomputed only after every rule is attached, so the uniqueness check sees
    // the full list.
    setIsComplete();    
  }

  protected void resetRootXmlObject(XmlObject root)
  {
    // Relies on the children matching the rule array one to one and in order; an array longer than
    // the child list fails in getChildren().get(i).
    RuleSetDocument.RuleSet rs = (RuleSetDocument.RuleSet)root;
    super.resetRootXmlObject(rs);
    RuleDocument.Rule[] rules = rs.getRuleArray();
    for (int i=0;i<rules.length;i++)
    {
      RuleModel rm =(RuleModel)getChildren().get(i);
      rm.resetRootXmlObject(rules[i]);
      rm.clearCachedData();
      rm.setIsComplete();
    }
    clearCachedData();
    setIsComplete();
  }

  public void clearCachedData()
  {
    if (descriptionCache != null) descriptionCache.clear();
    descriptionCache = null;
  }

  public Model copy()
  {
    RuleSetModel model = new RuleSetModel();

    /*
     * model.setXmlObject() will add rules from the new xml object.
     * But we have to get the copy's xml object first so that
     * it's changes and ours are not the same (that would
     * be bad)
     */
    model.setXmlObject(getCopyXmlObject());
    return model;
  }

  public XmlObject createNewXmlObject()
  {
    RuleSetDocument.RuleSet rs = RuleSetDocument.Factory.newInstance().addNewRuleSet();
    // A fresh document can carry no description; unsetting keeps getDescription returning null for
    // new sets.
    if (rs.isSetDescription())
    {
      rs.unsetDescription();
    }
    rs.setIsComplete(true); // new models are complete by definition
    RuleModelDocument.setSchemaLocation(rs,
       "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1 rules-core-2_1_1.xsd http://www.bea.com/servers/p13n/xsd/rules/extensions/2.1.1 rules-extensions-2_1_1.xsd");
	
    return rs;
  }

  public void initializeNew()
  {
    setXmlObject(createNewXmlObject());
  }
  
  public RuleSetDocument.RuleSet getRuleSet()
  {
    return (RuleSetDocument.RuleSet)getRootXmlObject();
  }

  public String getDescription()
  {
    String str = null;
    if (descriptionCache != null)
    {
      str = descriptionCache.get();
      if (str != null) return str;
    }

    str = getRuleSet().getDescription();
    // A null description is not cached, so every call reads the XML again until one is set.
    if (descriptionCache != null) descriptionCache.clear();
    if (str != null)
    {
      descriptionCache = new SoftReference<String>(str);
    }
    else
    {
      descriptionCache = null;
    }
    return str;
  }

  public void setDescription(String newDesc)
  {
    // Compared against the current value so no change event fires when nothing changes.
    String oldDesc = getDescription();
    if (Model.equals(oldDesc, newDesc))
    {
      return;
    }
    if (newDesc != null)
    {
      getRuleSet().setDescription(newDesc);
    }
    else if (getRuleSet().isSetDescription())
    {
      getRuleSet().unsetDescription();
    }
    if (descriptionCache != null) descriptionCache.clear();
    descriptionCache = null;
    propertyChanged("description", oldDesc, newDesc);
  }

  public void addRuleModel(RuleModel model)
  {
    assert model != null : "null rule model";
    // The name is made unique before the rule joins the set, so completeness is not spoiled by a
    // duplicate name.
    model.setName(findUniqueRuleName(this, model));
    RuleSetDocument.RuleSet rls = getRuleSet();
    // A blank slot is appended and then overwritten with the model's rule; XMLBeans copies it in,
    // so the stored element may be a different object.
    rls.addNewRule();
    rls.setRuleArray(rls.sizeOfRuleArray()-1, model.getRule());
    RuleDocument.Rule rule1 = rls.getRuleArray(rls.sizeOfRuleArray()-1);
    // When the stored rule is a copy, the model is rebound to it so later edits reach the rule
    // set's XML rather than the detached original.
    if (rule1 != model.getRule())
    {
      model.resetRootXmlObject(rule1);
    }
    addChild(model);
    childAdded(model);
  }
  
  /*
   * Locate a unique name in the model for the given rule.  This method will
   * look at the name specified by the given rule and ensure the name is unique
   * by comparing it against all other rules in "container".  If the name is
   * already taken, the name will be constructed as <name><number> where
   * <name> is the original name of the model and "<number>" is the smallest
   * positive number that gives a name not used by another rule.
   */
  public static String findUniqueRuleName(Model container, RuleModel model)
  {
    String newName = model.getName();

    // if there is no name at all, set a default
    if ((newName == null) || (newName.trim().length() <= 0))
    {
      newName = "defaultRuleName";
    }

    /*
     * what we're going to do is determine if the name is unique
     * and, if not, track rule names that are similar.
     */
    Map<String, Object> matchingChildrenNames = new HashMap<String, Object>();
    boolean foundExactName = false;
    for (Model m: container.getChildren())
    {
      if (m instanceof RuleModel)
      {
        String ruleName = ((RuleModel)m).getName();
        if (newName.equals(ruleName))
        {
          foundExactName = true;
        }
        // Prefix matches are collected to choose the suffix; for example with "r" and "r1" taken,
        // counter 1 is skipped and "r2" is returned.
        if ((ruleName != null) && (ruleName.startsWith(newName)))
        {
          matchingChildrenNames.put(ruleName, Boolean.TRUE);
        }
      }
    }

    // name is already unique and we can leave
    if (!foundExactName)
    {
      return newName;
    }

    // Counting starts at 1, so the first alternative for "rule" is "rule1".
    int counter = 1;
    while (true)
    {
      if (!matchingChildrenNames.containsKey(newName + counter))
      {
        break;
      }
      counter ++;
    }

    // counter is no one else's name, we can use it
    newName = newName + counter;
    matchingChildrenNames.clear();
    return newName;
  }

  public RuleModel addCopyRuleModel(RuleModel rm)
  {
    RuleModel copy = (RuleModel)rm.copy();
    addRuleModel(copy);
    return copy;
  }

  public boolean removeRuleModel(RuleModel rm)
  {
    int index = getChildren().indexOf(rm);
    if (index >= 0)
    {
      return removeRuleModel(index);
    }
    else
    {
      return false;
    }
  }

  public boolean removeRuleModel(int index)
  {
    // Throws on an index outside the child list; the index must also match the rule's position in
    // the XML array, as rls.removeRule uses it.
    Model model = getChildren().get(index);
	if (model != null)
    {
	  if (model instanceof RuleModel)
      {
	    RuleSetDocument.RuleSet rls = getRuleSet();
	    if (rls == null) return false;
        // preRemove runs before the XML rule is deleted so the child can still reach its element.
        model.preRemove();
	    rls.removeRule(index);
        if (removeChild(model))
        {
          childRemoved(model);
          return true;
        }
        return false;
	  }
	}
    return false;
  }
  
  public void setIsComplete(boolean isComplete)
  {
     // The XML flag is written only when it differs, avoiding needless document changes.
     if (getRuleSet().getIsComplete() != isComplete)
     {
       getRuleSet().setIsComplete(isComplete);
     }
     super.setIsComplete(isComplete);
   }
   
  /**
   * @return true if all rules in this ruleset are complete and
   *   all rulenames are unique, false otherwise
   */
  protected boolean determineIsComplete()
  {
    // track rule names
    Map<String, Object> names = new HashMap<String, Object>(getChildren().size());
    for (Model child: getChildren())
    {
      if (child instanceof RuleModel)
      {
        RuleModel kid = (RuleModel)child;
        if (!kid.isComplete())
        {
          return false;
        }
        if (names.containsKey(kid.getName()))
        {
          return false;
        }
        names.put(kid.getName(), Boolean.TRUE);
      }
    }
    return true;
  }

}
