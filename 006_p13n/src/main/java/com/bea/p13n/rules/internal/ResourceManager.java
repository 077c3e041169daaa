/*
 * Static lookups of string resources. Rules resources are read directly, and supplemental ones
 * fall back to a caller default. Array lookups merge both sources with the rules entries first.
 */
package com.bea.p13n.rules.internal;

import java.util.MissingResourceException;

public abstract class ResourceManager {

    public static String getRulesResource(String key) {
        return RulesResourceManager.getString(key);
    }


    public static String getSupplementalResource(String key, String defaultValue) {
        String suppValue = null;
        try {
            suppValue = SupplementalResourceManager.getString(key);
        } catch (MissingResourceException mre) {
            suppValue = null;
        }
        // A missing key and a null value both yield defaultValue.
        return suppValue == null ? defaultValue : suppValue;
    }

    public static String[] getAggregateResource(String key) {
        String[] resArray = RulesResourceManager.getStringArray(key);
        String[] suppArray;
        try {
            suppArray = SupplementalResourceManager.getStringArray(key);
        } catch (MissingResourceException mre) {
            suppArray = new String[0];
        }
        // With 2 rules entries and 3 supplemental entries the result has 5, with the supplemental
        // ones at indexes 2 to 4; a missing supplemental key adds none.
        String[] aggrArray = new String[resArray.length + suppArray.length];
        System.arraycopy(resArray, 0, aggrArray, 0, resArray.length);
        System.arraycopy(suppArray, 0, aggrArray, resArray.length, suppArray.length);
        return aggrArray;
    }
}
