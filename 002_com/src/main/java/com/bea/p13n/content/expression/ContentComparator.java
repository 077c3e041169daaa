package com.bea.p13n.content.expression;

import com.bea.p13n.content.Content;
import com.bea.p13n.property.ConfigurableEntity;
import com.bea.p13n.util.debug.Debug;

import java.util.Comparator;
import java.util.Date;

/**
 * ContentComparator implements the Java 2 Comparator interface.  It prioritizes
 * the properties used to compare one Content object to another.  It is intented
 * to be used to sort one Content after retrieving it from a DataSource.
 */
public class ContentComparator implements Comparator
{
    /** get the debugging Debug object for this class */
    private static final Debug debug =
        Debug.getInstance(ContentComparator.class);

    /**
     * Criteria are in priority order: the first one that does not tie decides the result, and
     * later ones only break ties.
     */
    protected SortCriteria[] criteria;


    /**
     * Constructs a ContentComparator
     *
     * @param criteria     Prioritized list of properties to compare
     */
    public ContentComparator(SortCriteria[] criteria)
    {
        this.criteria = criteria;
    }


    /**
     * Constructs a ContentComparator from a string description of the comparison criteria.
     * The string format is as follows:
     * <pre>
     *       sortBy       ::= sortCriteria
     *                     || sortCriteria ',' sortBy;
     *       sortCriteria ::= propertyName
     *                     || propertyName ':' isAscending;
     *       propertyName ::= <property name from config> ;
     *       isAscending  ::= 'true' || 'false';
     * </pre>
     * @param sortBy      Description of properties to compare
     */
    public ContentComparator(String sortBy)
        throws IllegalArgumentException
    {
        this(SortCriteria.getSortCriteria(sortBy));
    }


    /**
     * Compares two Content objects, returning an integer stating which object
     * should be after the other in the list after it is sorted.
     *
     * @param obj1 		left Content object
     * @param obj2 		right Content object
     * @return int      order to place the objects: negative :obj1 before obj2; 0 :don't care; positive :obj1 after obj2
     */
    public int compare(Object obj1, Object obj2)
        throws ClassCastException
    {
        // Both arguments must be Content; anything else throws ClassCastException here.
        Content md1 = (Content)obj1;
        Content md2 = (Content)obj2;
        String property = null; // Property name to compare
        String propertySet = null;
        int isAscending = 1;  // +1: ascending order; -1: descending order
        int ret = 0;          // +1: Metadata m1 is greater than m2
                              //  0: Metadata m1 and m2 are equal
                              // -1: Metdata m1 is less than m2

        for ( int i = 0; i < this.criteria.length; i++ )
        {
            property = this.criteria[i].propertyName;
            propertySet = this.criteria[i].propertySet;
            isAscending = this.criteria[i].isAscending ? 1 : -1;
            Object val1 = null;
            Object val2 = null;

            // If a property cannot be read for either object, that criterion is skipped as a tie
            // and the next one is tried.
            try
            {
                val1 = ((ConfigurableEntity)md1).getProperty(propertySet, property);
                val2 = ((ConfigurableEntity)md2).getProperty(propertySet, property);
            }
            catch ( Exception ex )
            {
                if ( debug.ON )
                    debug.out("Exception getting property " + property + " for comparing", ex);
                continue;
            }

            if ( debug.ON )
                debug.out("property=(" + property + ") isAscending=" + isAscending + " val1=(" + val1 + ") val2=(" + val2 + ")");

            // A null value sorts before a non-null one in ascending order and after it in
            // descending order. Two nulls tie.
            if ( val1 == null && val2 == null )
                ret = 0;
            else if ( val1 != null && val2 == null )
                ret = 1;
            else if ( val1 == null && val2 != null )
                ret = -1;
            else if ( val1 instanceof Comparable && val1 instanceof String && val2 instanceof String
                      || val1 instanceof Number && val2 instanceof Number
                      || val1 instanceof Date && val2 instanceof Date )
                ret = ((Comparable)val1).compareTo(val2);
            else if ( val1 instanceof Boolean && val2 instanceof Boolean )
            {
                // Booleans order false before true.
                Boolean b1 = (Boolean)val1;
                Boolean b2 = (Boolean)val2;
                if ( b1.booleanValue() == b2.booleanValue() )
                    ret = 0;
                else if ( b1.booleanValue() )
                    ret = 1;
                else
                    ret = -1;
            }
            else if ( val1 instanceof Comparable )
            {
                // If val1 cannot be compared with val2, val1 is placed after val2.
                try {
                    ret = ((Comparable)val1).compareTo(val2);
                }
                catch ( ClassCastException ex ) {
                    ret = 1;
                }
            }
            else if ( val2 instanceof Comparable )
            {
                try {
                    // The result is negated so that it is still from val1's side. If the values
                    // cannot be compared, val1 is placed first.
                    ret = (-1) * ((Comparable)val2).compareTo(val1);
                }
                catch ( ClassCastException ex ) {
                    ret = -1;
                }
            }

            // The direction flips only the sign. For example, a compareTo result of 3 on a
            // descending criterion returns -3.
            if ( ret != 0 )
                return ret * isAscending;
        }

        // This is reached when every criterion ties or was skipped, and always when the criteria
        // array is empty.
        return 0;   // They are equal
    }

    public String toString()
    {
        // Produces the criteria joined by ", ", for example "a, b".
        StringBuffer buf = new StringBuffer();

        for ( int i = 0; i < this.criteria.length; i++ )
        {
            if ( i != 0 )
                buf.append(", ");

            buf.append(this.criteria[i].toString());
        }

        return buf.toString();
    }
}
