package com.bea.p13n.user;

import java.io.Serializable;

/**
 * A classification of a user, such as "FirstVisit", that a classifier rule gives the user when
 * its conditions hold. Scenarios are valid for users by the names of their classifications.
 */
public class Classification implements Serializable
{
    private final String name;

    /**
     * A null name is allowed. equals and hashCode both treat it as a value of its own.
     */
    public Classification(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public boolean equals(Object o)
    {
        // Two classifications are equal when their names are equal or both are null. hashCode
        // gives 0 for null to stay consistent with this.
        return (o instanceof Classification &&
                (name == null ? ((Classification)o).name == null
                              : name.equals(((Classification)o).name)));
    }

    public int hashCode()
    {
        return (name == null ? 0 : name.hashCode());
    }

    public String toString()
    {
        return "Classification[" + name + "]";
    }
}
