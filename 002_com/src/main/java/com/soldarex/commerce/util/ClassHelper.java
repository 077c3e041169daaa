package com.soldarex.commerce.util;

import java.util.StringTokenizer;

/**
 * Quick utility for querying the name of the the Class this method
 * is used on.
 *
 */
public class ClassHelper
{
    /**
     * This method constructs a String representing the Class name.
     * removing any other text except for the class name.
     *
     */
    public static String className(Class which)
    {
        String className=which.toString();

        // Class.toString gives "class x.Y" or "interface x.Y"; this drops everything up to and
        // including the first space.
        return className.substring(className.indexOf(' ')+1);
    }

    /**
     * This method takes the class name of any class and removes all the
     * parents' packages.
     */
    public static String dequalifyName(String which)
    {
        String retval=which;

        // The last dot-separated token is kept, so "a.b.C" gives "C" and a name without dots is
        // returned unchanged.
        StringTokenizer st=new StringTokenizer(which, ".");
        while(st.hasMoreTokens())
        {
            retval=st.nextToken();
        }

        return retval;
    }

    /**
     * This method takes a fully qualified class name and removes the name
     * of the class returning the package name.
     */
    public static String parentName(String which)
    {
        // For "a.b.C" this gives "a.b". A name without a dot makes the end index negative and
        // throws.
        return which.substring(0, which.lastIndexOf(dequalifyName(which))-1);
    }

    public static String relationIdentifier(String target, String attribute, String destination)
    {
        String packageName=parentName(target);
        String relationTag="__Relation_";

        // For target "a.b.C", attribute "x" and destination "D" this gives "a.b.__Relation_C_x_D".
        return packageName+"."+relationTag+dequalifyName(target)+"_"+attribute+"_"+destination;
    }
}
