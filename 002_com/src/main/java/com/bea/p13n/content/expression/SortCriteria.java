package com.bea.p13n.content.expression;

import antlr.TokenBuffer;

import com.bea.p13n.content.expression.parser.SortByLexer;
import com.bea.p13n.content.expression.parser.SortByParser;

import java.io.Serializable;
import java.io.StringReader;

/**
 * Class representing a sort criteria element.
 */
public class SortCriteria
    implements Cloneable, Comparable, Serializable {

    /**
     * Property set for this property; may be null.
     */
    public String propertySet;

    /**
     * Property name for this criteria
     */
    public String propertyName;


    /**
     * True if sort is ascending.
     */

    public boolean isAscending = true;

    /**
     * @param propertySet property set
     * @param propertyName property for this criteria
     * @param isAscending sort direction
     */
    public SortCriteria(String propertySet, String propertyName,
                        boolean isAscending) {
        this.propertySet = propertySet;
        this.propertyName = propertyName;
        this.isAscending = isAscending;
    }

    /**
     * @param propertyName property for this criteria
     * @param isAscending sort direction
     * No property set is given.
     */
    public SortCriteria(String propertyName, boolean isAscending) {
        this(null, propertyName, isAscending);
    }

    /**
     * @param propertyName property for this criteria
     * This version defaults to ascending sort.
     */
    public SortCriteria(String propertyName) {
        this(propertyName, true);
    }


    /**
     * Creates and returns a copy of this object.
     */
    public Object clone() {
        try {
            return super.clone();

        } catch (CloneNotSupportedException ex) {
            throw new Error("Cloneable is not cloneable: " + ex.toString());
        }
    }

    /**
     * Compares this object with the specified object for order.
     * Returns a negative integer, zero, or a positive integer as this
     * object is less than, equal to, or greater than the specified
     * object.<p>
     * Comparison is performed most significant element first:
     * <pre>
     * 		propertySet
     * 		propertyName
     * 		isAscending
     * </pre>
     * @param obj Object to be compared.
     * @return a negative integer, zero, or a positive integer as this
     * object is less than, equal to, or greater than the specified
     * object.
     * @throws ClassCastException if the specified object's type prevents it
     *		  from being compared to this Object.
     */
    public int compareTo(Object obj) {
        // Throws ClassCastException for anything other than a SortCriteria, which equals() relies
        // on.
        SortCriteria c = (SortCriteria)obj;
        int ret = 0;

        if (this.propertySet != null && c.propertySet != null) {
            ret = this.propertySet.compareTo(c.propertySet);
        }
        else if (this.propertySet == null) {
            // A null propertySet sorts before any non-null one, and two nulls tie.
            ret = c.propertySet == null ? 0 : -1;
        }
        else {
            ret = 1;
        }

        if (ret != 0) {
            return ret;
        }

        if (this.propertyName != null && c.propertyName != null) {
            ret = this.propertyName.compareTo(c.propertyName);
        }
        else if (this.propertyName == null) {
            // A null propertyName sorts before any non-null one, and two nulls tie.
            ret = c.propertyName == null ? 0 : -1;
        }
        else {
            ret = 1;
        }

        if (ret != 0) {
            return ret;
        }

        // nulls aren't applicable here
        if (this.isAscending == c.isAscending) {
            ret = 0;
        }
        else if (this.isAscending) {
            ret = 1;
        }
        else {
            ret = -1;
        }

        return ret;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;

        }

        try {
            // Equality is defined as a compareTo result of 0. Equal objects then have equal
            // fields, which keeps them consistent with hashCode().
            return this.compareTo(o) == 0;

        } catch (ClassCastException ex) {
            return false;
        }
    }

    public int hashCode() {
        // The direction adds 13 or 29, so criteria that differ only in direction usually hash
        // differently.
        return ((this.propertySet != null ? this.propertySet.hashCode() : 0) +
                (this.propertyName != null ? this.propertyName.hashCode() : 0) +
                (this.isAscending ? 13 : 29));
    }

    /**
     * Parse sortBy expression and return array of SortCriteria elements.
     * Parsing is done using ANTLR
     * @param sortBy comma-separated list of properties with optional ascending/descending keywords for each property.
     * @return Array of SortCriteria elements corresponding to the property
     * in the sortBy expression.
     * @throws IllegalArgumentException if string cannot be parsed because
     * of syntax errors
     */
    public static SortCriteria[] getSortCriteria(String sortBy)
        throws IllegalArgumentException {
        // Null or blank input yields an empty array rather than an exception.
        if (sortBy == null) {
            return new SortCriteria[0];

        }
        sortBy = sortBy.trim();
        if (sortBy.length() <= 0) {
            return new SortCriteria[0];

        }
        try {
            SortByLexer lexer = new SortByLexer(new StringReader(sortBy));
            TokenBuffer buffer = new TokenBuffer(lexer);
            SortByParser parser = new SortByParser(buffer);
            parser.sortBy();
            return (SortCriteria[])parser.list.toArray(new SortCriteria[0]);
        } catch(IllegalArgumentException ex) {
            throw ex;
        } catch(Exception ex) {
            throw new IllegalArgumentException(ex.toString());
        }
    }

    public String toString() {
        StringBuffer buf = new StringBuffer("toProperty('");
        // The property set is printed only when present, giving toProperty('set', 'name') or
        // toProperty('name').
        if(this.propertySet != null) {
            buf.append(ExpressionHelper.toStringLiteral(this.propertySet));
            buf.append("', '");
        }
        buf.append(ExpressionHelper.toStringLiteral(this.propertyName));
        buf.append("')").append( this.isAscending ? " ASC" : " DESC");
        return buf.toString();
    }

}
