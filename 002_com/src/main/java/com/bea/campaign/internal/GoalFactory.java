package com.bea.campaign.internal;

import com.bea.campaign.Goal;
import com.bea.campaign.ScenarioHelper;
import com.bea.campaign.i18n.CampaignLogger;

import org.w3c.dom.Element;

/**
 * Factory used to create Goals.
 */
public class GoalFactory {
    /**
     * Cached on first use by getDefaultGoalClassName; the check-then-set is unsynchronized, so
     * concurrent callers may each load the class, harmlessly resolving to the same Class.
     */
    static Class adCountGoalClass;
    public GoalFactory() {
        super();
    }
    
    /**
     * Creates a Goal using the specified XML fragement
     * that conforms to the campaign.xsd schema.
     * 
     * @param e root element of the goal
     * @return Goal created, else null if unable to create it
     */
    public static Goal createGoal(Element e) {
        // Returns null both for an unknown tag and for a goal whose init rejects the element; the
        // failure is logged, not thrown.
        Goal g = getGoal(ScenarioHelper.getTagName(e));
        if (g == null) {
            return null;
        }
        try {
            g.init(e);
        }
        catch (IllegalArgumentException ex) {
            CampaignLogger.goalInitFailed(g.getClass().getName(), ScenarioHelper.getTagName(e), ex.toString());
            return null;
        }
        return g;
    }

    /**
     * Deteremines which type of Goal should be used to represent the
     * specified Node type, loads its Class, creates an instance,
     * and returns it.
     * @return Goal instance created, null if not able to create it
     */ 
    protected static Goal getGoal(String tagName) {
        String clName = getGoalClassName(tagName);
        if (clName == null) {
	    return null;
        }
        else {
	    // Try to load the Class and create an object instance
	    try {
		// Needs a public no-argument constructor; any failure here is logged and ends in null
		// rather than an exception.
		return (Goal)Class.forName(clName).newInstance();
	    }
	    catch (java.lang.ClassCastException ex) {
		// Not a subclass of Goal
		CampaignLogger.invalidGoal(clName, tagName, ex);
	    }
	    catch (java.lang.ClassNotFoundException ex) {
		// Class not found
		CampaignLogger.goalNotFound(clName, tagName, ex);
	    }
	    catch (Exception ex) {
		// Other exceptions thrown while creating the instance
		CampaignLogger.goalNotFound(clName, tagName, ex);
	    }
	    
	    return null;
        }
    }
    
    /**
     * Returns the Goal classname to use to represent the specified tag name.
     *
     * @param tagName
     * @return Goal class name, else null if tag name is invalid
     */
    public static String getGoalClassName(String tagName) {
        return getDefaultGoalClassName(tagName);
    }
    
    /**
     * Returns the default Goal classname to use to represent the specified Node type.
     *
     * @param tagName
     * @return Goal class name, else null if tag name is invalid
     */
    public static String getDefaultGoalClassName(String tagName) {
        String ret = null;
        if ("ad-count-goal".equals(tagName)) {
	    // Only "ad-count-goal" maps to a class; any other tag, including null, yields null. A
	    // missing class surfaces as NoClassDefFoundError, not as null.
	    ret = (adCountGoalClass == null ? 
		   (adCountGoalClass = 
		    loadClass("com.bea.campaign.AdCountGoal"))
		   : adCountGoalClass).getName();
        }
        return ret;
    }

    /**
     * Loads specified Class
     */
    static Class loadClass(String className) {
        try {
	    return Class.forName(className);
        } catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
