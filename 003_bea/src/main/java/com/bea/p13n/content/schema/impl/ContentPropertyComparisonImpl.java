/*
 * Binds one XML element holding a content property comparison, which carries thirteen repeatable
 * child operator elements and four unqualified attributes (logic, propertySet, name, type), to
 * typed Java accessors. Every accessor delegates to the XmlBeans TypeStore obtained from
 * get_store(). Each operator name has the same set of operations: read all, read one by index,
 * count, replace all, replace one, insert at an index, append and remove. Each element name keeps
 * its own index sequence, so an index counts only siblings with that name. Nearly every method
 * runs inside synchronized(monitor()) and calls check_orphaned() before it touches the store, so
 * reads and edits on one document are serialized.
 */
package com.bea.p13n.content.schema.impl;

import com.bea.p13n.content.schema.ContentPropertyComparison;
import com.bea.p13n.content.schema.LogicString;
import com.bea.p13n.content.schema.Operator;
import com.bea.p13n.content.schema.TypeString;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML ContentPropertyComparison.
 *
 * This is a complex type.
 */
public class ContentPropertyComparisonImpl extends XmlComplexContentImpl implements ContentPropertyComparison
{
    /**
     * Fixed serialization id for this bound type; changing it breaks reading streams written with
     * the current value.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Only constructor; the schema type given here is passed to the XmlComplexContentImpl base,
     * which ties this instance to that type for the typed getters below.
     */
    public ContentPropertyComparisonImpl(SchemaType sType)
    {
        // The base class must receive the type before any accessor runs, because the store casts
        // found children to Operator and the attribute types.
        super(sType);
    }
    
    /**
     * Each of the thirteen operator QNames uses the same namespace URI and differs only in local
     * name; a typo in either part makes the store match no children, so getters would return empty
     * arrays or throw IndexOutOfBoundsException.
     */
    private static final QName LIKE_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "like");
    private static final QName LIKE_IGNORE_CASE_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "like-ignore-case");
    private static final QName CONTAINS_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "contains");
    private static final QName COLLECTION_CONTAINS_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "collection-contains");
    private static final QName COLLECTION_CONTAINS_ALL_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "collection-contains-all");
    private static final QName COLLECTION_CONTAINS_ANY_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "collection-contains-any");
    private static final QName IN_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "in");
    private static final QName EQUALS_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "equals");
    private static final QName NOT_EQUALS_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "notEquals");
    private static final QName LT_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "lt");
    private static final QName GT_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "gt");
    private static final QName LTE_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "lte");
    private static final QName GTE_QNAME = new QName("http://www.bea.com/servers/p13n/xsd/content/query/1.1.1", "gte");
    /**
     * The four attribute QNames use the empty namespace, which marks them as unqualified
     * attributes; giving them the element namespace would stop the store from finding attributes
     * written without a prefix.
     */
    private static final QName LOGIC_QNAME = new QName("", "logic");
    private static final QName PROPERTY_SET_QNAME = new QName("", "propertySet");
    private static final QName NAME_QNAME = new QName("", "name");
    private static final QName TYPE_QNAME = new QName("", "type");
    
    
    /**
     * Gets array of all "like" elements
     */
    public Operator[] getLikeArray()
    {
        // The monitor lock keeps the list snapshot consistent; without it, another thread could
        // add or remove a "like" child between the find and the toArray copy.
        synchronized ( monitor() )
        {
            // check_orphaned rejects calls on an object whose underlying XML node has been
            // detached, so every accessor fails fast instead of reading a stale store.
            check_orphaned();
            List targetList = new ArrayList();
            // The store fills targetList with every "like" child in document order; children with
            // other names are skipped, so an element with like, equals, like yields two entries
            // here.
            this.get_store().find_all_element_users( LIKE_QNAME, targetList );
            // Sizing the array exactly from the list means an element with no "like" children
            // returns a zero-length array, never null.
            Operator[] result = new Operator[targetList.size()];
            targetList.toArray( result );
            return result;
        }
    }
    
    /**
     * Gets ith "like" element
     */
    public Operator getLikeArray(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // find_element_user counts only "like" siblings, so for children like, equals, like
            // the call with i = 1 returns the third child overall.
            target = (Operator)get_store().find_element_user( LIKE_QNAME, i );
            // A null from the store means i is past the last "like" child (for example i = 2 when
            // only two exist), which is turned into IndexOutOfBoundsException rather than
            // returned.
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "like" element
     */
    public int sizeOfLikeArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Counts only "like" children; the result is the upper bound (exclusive) for indexes
            // accepted by getLikeArray(int), setLikeArray(int, ...) and removeLike.
            return this.get_store().count_elements( LIKE_QNAME );
        }
    }
    
    /**
     * Sets array of all "like" element
     */
    public void setLikeArray(Operator[] likeArray)
    {
        // This array setter enters no monitor block itself; the full replacement of "like"
        // children is delegated to arraySetterHelper from the base class.
        check_orphaned();
        // After this call the "like" children match the given array in count and order; with an
        // empty array the element keeps no "like" children.
        arraySetterHelper( likeArray, LIKE_QNAME );
    }
    
    /**
     * Sets ith "like" element
     */
    public void setLikeArray(int i, Operator like)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // The slot must already exist: setting index 3 when only three "like" children exist
            // throws, so callers append with addNewLike first.
            target = (Operator)get_store().find_element_user( LIKE_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            // target.set copies the value of the passed Operator into the existing child, so the
            // caller's object does not become part of this document.
            target.set( like );
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "like" element
     */
    public Operator insertNewLike(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // The new empty "like" child is placed so that it becomes index i; with children at 0
            // and 1, inserting at 1 shifts the old index 1 to index 2.
            target = (Operator)get_store().insert_element_user( LIKE_QNAME, i );
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "like" element
     */
    public Operator addNewLike()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Appends after the last "like" child; with two existing the returned Operator is at
            // index 2 and sizeOfLikeArray then returns 3.
            target = (Operator)get_store().add_element_user( LIKE_QNAME );
            return target;
        }
    }
    
    /**
     * Removes the ith "like" element
     */
    public void removeLike(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Removing index i shifts every later "like" child down by one, so loops that remove
            // several should go from the highest index down.
            get_store().remove_element( LIKE_QNAME, i );
        }
    }
    
    /**
     * Gets array of all "like-ignore-case" elements
     */
    public Operator[] getLikeIgnoreCaseArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            List targetList = new ArrayList();
            // Collects only "like-ignore-case" children in document order into the temporary list;
            // the "like" children fetched by getLikeArray are a separate sequence.
            this.get_store().find_all_element_users( LIKE_IGNORE_CASE_QNAME, targetList );
            Operator[] result = new Operator[targetList.size()];
            // toArray fills the pre-sized array in list order, so result[0] is the first
            // "like-ignore-case" child in the document.
            targetList.toArray( result );
            return result;
        }
    }
    
    /**
     * Gets ith "like-ignore-case" element
     */
    public Operator getLikeIgnoreCaseArray(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // The index is counted among "like-ignore-case" siblings only, independent of how many
            // "like" or other operator children come before.
            target = (Operator)get_store().find_element_user( LIKE_IGNORE_CASE_QNAME, i );
            if ( target == null )
            {
                // Reached when i is at or beyond the count from sizeOfLikeIgnoreCaseArray, for
                // example i = 0 on an element with none.
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "like-ignore-case" element
     */
    public int sizeOfLikeIgnoreCaseArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Same counting rule as the other size methods: only children whose QName equals
            // LIKE_IGNORE_CASE_QNAME are counted.
            return this.get_store().count_elements( LIKE_IGNORE_CASE_QNAME );
        }
    }
    
    /**
     * Sets array of all "like-ignore-case" element
     */
    public void setLikeIgnoreCaseArray(Operator[] likeIgnoreCaseArray)
    {
        check_orphaned();
        // Replaces the whole "like-ignore-case" sequence through arraySetterHelper; children of
        // other operator names stay untouched.
        arraySetterHelper( likeIgnoreCaseArray, LIKE_IGNORE_CASE_QNAME );
    }
    
    /**
     * Sets ith "like-ignore-case" element
     */
    public void setLikeIgnoreCaseArray(int i, Operator likeIgnoreCase)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            target = (Operator)get_store().find_element_user( LIKE_IGNORE_CASE_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the value of the existing child in place, keeping its position among
            // siblings; only a missing slot triggers the exception above.
            target.set( likeIgnoreCase );
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "like-ignore-case" element
     */
    public Operator insertNewLikeIgnoreCase(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Unlike setLikeIgnoreCaseArray(int, ...), this creates a new child, so index i here
            // may equal the current count to place it after the last one of this name.
            target = (Operator)get_store().insert_element_user( LIKE_IGNORE_CASE_QNAME, i );
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "like-ignore-case" element
     */
    public Operator addNewLikeIgnoreCase()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // The returned Operator is empty and live in the document; filling it in after return
            // changes the XML directly.
            target = (Operator)get_store().add_element_user( LIKE_IGNORE_CASE_QNAME );
            return target;
        }
    }
    
    /**
     * Removes the ith "like-ignore-case" element
     */
    public void removeLikeIgnoreCase(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Deletes the i-th "like-ignore-case" child; later ones move down one index.
            get_store().remove_element( LIKE_IGNORE_CASE_QNAME, i );
        }
    }
    
    /**
     * Gets array of all "contains" elements
     */
    public Operator[] getContainsArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            List targetList = new ArrayList();
            // Gathers all "contains" children in document order; the local array copy lets callers
            // iterate without holding the monitor.
            this.get_store().find_all_element_users( CONTAINS_QNAME, targetList );
            Operator[] result = new Operator[targetList.size()];
            targetList.toArray( result );
            return result;
        }
    }
    
    /**
     * Gets ith "contains" element
     */
    public Operator getContainsArray(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // The cast to Operator relies on the schema binding each "contains" child to the
            // Operator type through the type passed to the constructor.
            target = (Operator)get_store().find_element_user( CONTAINS_QNAME, i );
            if ( target == null )
            {
                // Same guard as for the other operators: a null from the store becomes
                // IndexOutOfBoundsException, so callers never receive null here.
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "contains" element
     */
    public int sizeOfContainsArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Returns the number of "contains" children; zero when none are present.
            return this.get_store().count_elements( CONTAINS_QNAME );
        }
    }
    
    /**
     * Sets array of all "contains" element
     */
    public void setContainsArray(Operator[] containsArray)
    {
        check_orphaned();
        // Replaces every "contains" child with the values of containsArray, in its order.
        arraySetterHelper( containsArray, CONTAINS_QNAME );
    }
    
    /**
     * Sets ith "contains" element
     */
    public void setContainsArray(int i, Operator contains)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Looks up the existing "contains" child at index i before writing; with an empty
            // sequence any i fails.
            target = (Operator)get_store().find_element_user( CONTAINS_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the given value into the found child; the child keeps its place in the
            // document.
            target.set( contains );
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "contains" element
     */
    public Operator insertNewContains(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Inserts a new empty "contains" child so that it is the i-th among "contains"
            // siblings.
            target = (Operator)get_store().insert_element_user( CONTAINS_QNAME, i );
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "contains" element
     */
    public Operator addNewContains()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Appends a new empty "contains" child after the current last one of that name.
            target = (Operator)get_store().add_element_user( CONTAINS_QNAME );
            return target;
        }
    }
    
    /**
     * Removes the ith "contains" element
     */
    public void removeContains(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Removes the i-th "contains" child; indexes of later "contains" children drop by one.
            get_store().remove_element( CONTAINS_QNAME, i );
        }
    }
    
    /**
     * Gets array of all "collection-contains" elements
     */
    public Operator[] getCollectionContainsArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            List targetList = new ArrayList();
            // Collects the "collection-contains" children; the store matches the full QName, so
            // the similarly named "collection-contains-all" and "collection-contains-any" children
            // are not included.
            this.get_store().find_all_element_users( COLLECTION_CONTAINS_QNAME, targetList );
            Operator[] result = new Operator[targetList.size()];
            targetList.toArray( result );
            return result;
        }
    }
    
    /**
     * Gets ith "collection-contains" element
     */
    public Operator getCollectionContainsArray(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Index i counts "collection-contains" siblings only; a value from
            // sizeOfCollectionContainsArray or above yields null and then the exception below.
            target = (Operator)get_store().find_element_user( COLLECTION_CONTAINS_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "collection-contains" element
     */
    public int sizeOfCollectionContainsArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Counts exact "collection-contains" matches; the -all and -any variants have their
            // own size methods.
            return this.get_store().count_elements( COLLECTION_CONTAINS_QNAME );
        }
    }
    
    /**
     * Sets array of all "collection-contains" element
     */
    public void setCollectionContainsArray(Operator[] collectionContainsArray)
    {
        check_orphaned();
        // Full replacement of the "collection-contains" sequence, leaving the -all and -any
        // sequences as they are.
        arraySetterHelper( collectionContainsArray, COLLECTION_CONTAINS_QNAME );
    }
    
    /**
     * Sets ith "collection-contains" element
     */
    public void setCollectionContainsArray(int i, Operator collectionContains)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            target = (Operator)get_store().find_element_user( COLLECTION_CONTAINS_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            // Writes the given Operator value into the existing child found at index i.
            target.set( collectionContains );
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "collection-contains" element
     */
    public Operator insertNewCollectionContains(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // The new child takes index i and existing "collection-contains" children from i
            // onward move up by one.
            target = (Operator)get_store().insert_element_user( COLLECTION_CONTAINS_QNAME, i );
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "collection-contains" element
     */
    public Operator addNewCollectionContains()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Appends an empty "collection-contains" child; its index equals the count before the
            // call.
            target = (Operator)get_store().add_element_user( COLLECTION_CONTAINS_QNAME );
            return target;
        }
    }
    
    /**
     * Removes the ith "collection-contains" element
     */
    public void removeCollectionContains(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Removes the i-th "collection-contains" child only.
            get_store().remove_element( COLLECTION_CONTAINS_QNAME, i );
        }
    }
    
    /**
     * Gets array of all "collection-contains-all" elements
     */
    public Operator[] getCollectionContainsAllArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            List targetList = new ArrayList();
            // Document-order snapshot of the "collection-contains-all" children; a zero-length
            // array when there are none.
            this.get_store().find_all_element_users( COLLECTION_CONTAINS_ALL_QNAME, targetList );
            Operator[] result = new Operator[targetList.size()];
            targetList.toArray( result );
            return result;
        }
    }
    
    /**
     * Gets ith "collection-contains-all" element
     */
    public Operator getCollectionContainsAllArray(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Lookup by position among "collection-contains-all" siblings; null from the store
            // signals an out-of-range index.
            target = (Operator)get_store().find_element_user( COLLECTION_CONTAINS_ALL_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "collection-contains-all" element
     */
    public int sizeOfCollectionContainsAllArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Count of "collection-contains-all" children, usable as the loop bound for the
            // indexed getter.
            return this.get_store().count_elements( COLLECTION_CONTAINS_ALL_QNAME );
        }
    }
    
    /**
     * Sets array of all "collection-contains-all" element
     */
    public void setCollectionContainsAllArray(Operator[] collectionContainsAllArray)
    {
        check_orphaned();
        // Delegates replacement of every "collection-contains-all" child to the base helper; no
        // monitor block is entered here.
        arraySetterHelper( collectionContainsAllArray, COLLECTION_CONTAINS_ALL_QNAME );
    }
    
    /**
     * Sets ith "collection-contains-all" element
     */
    public void setCollectionContainsAllArray(int i, Operator collectionContainsAll)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            target = (Operator)get_store().find_element_user( COLLECTION_CONTAINS_ALL_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the value into the existing child; the index must already be valid.
            target.set( collectionContainsAll );
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "collection-contains-all" element
     */
    public Operator insertNewCollectionContainsAll(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Creates the new empty child at position i among "collection-contains-all" siblings.
            target = (Operator)get_store().insert_element_user( COLLECTION_CONTAINS_ALL_QNAME, i );
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "collection-contains-all" element
     */
    public Operator addNewCollectionContainsAll()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Appends after the last "collection-contains-all" child.
            target = (Operator)get_store().add_element_user( COLLECTION_CONTAINS_ALL_QNAME );
            return target;
        }
    }
    
    /**
     * Removes the ith "collection-contains-all" element
     */
    public void removeCollectionContainsAll(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Deletes the i-th "collection-contains-all" child.
            get_store().remove_element( COLLECTION_CONTAINS_ALL_QNAME, i );
        }
    }
    
    /**
     * Gets array of all "collection-contains-any" elements
     */
    public Operator[] getCollectionContainsAnyArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            List targetList = new ArrayList();
            // Snapshot of the "collection-contains-any" children in document order.
            this.get_store().find_all_element_users( COLLECTION_CONTAINS_ANY_QNAME, targetList );
            Operator[] result = new Operator[targetList.size()];
            targetList.toArray( result );
            return result;
        }
    }
    
    /**
     * Gets ith "collection-contains-any" element
     */
    public Operator getCollectionContainsAnyArray(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Only "collection-contains-any" siblings are counted when resolving index i.
            target = (Operator)get_store().find_element_user( COLLECTION_CONTAINS_ANY_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "collection-contains-any" element
     */
    public int sizeOfCollectionContainsAnyArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Number of "collection-contains-any" children; zero for an element without any.
            return this.get_store().count_elements( COLLECTION_CONTAINS_ANY_QNAME );
        }
    }
    
    /**
     * Sets array of all "collection-contains-any" element
     */
    public void setCollectionContainsAnyArray(Operator[] collectionContainsAnyArray)
    {
        check_orphaned();
        // Replaces the "collection-contains-any" sequence with the array's values.
        arraySetterHelper( collectionContainsAnyArray, COLLECTION_CONTAINS_ANY_QNAME );
    }
    
    /**
     * Sets ith "collection-contains-any" element
     */
    public void setCollectionContainsAnyArray(int i, Operator collectionContainsAny)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            target = (Operator)get_store().find_element_user( COLLECTION_CONTAINS_ANY_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the value of an existing "collection-contains-any" child; it does not
            // create one.
            target.set( collectionContainsAny );
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "collection-contains-any" element
     */
    public Operator insertNewCollectionContainsAny(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Inserts an empty "collection-contains-any" child at index i.
            target = (Operator)get_store().insert_element_user( COLLECTION_CONTAINS_ANY_QNAME, i );
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "collection-contains-any" element
     */
    public Operator addNewCollectionContainsAny()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Appends an empty "collection-contains-any" child.
            target = (Operator)get_store().add_element_user( COLLECTION_CONTAINS_ANY_QNAME );
            return target;
        }
    }
    
    /**
     * Removes the ith "collection-contains-any" element
     */
    public void removeCollectionContainsAny(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Removes the i-th "collection-contains-any" child.
            get_store().remove_element( COLLECTION_CONTAINS_ANY_QNAME, i );
        }
    }
    
    /**
     * Gets array of all "in" elements
     */
    public Operator[] getInArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            List targetList = new ArrayList();
            // Collects every "in" child; the local name "in" is matched exactly within the shared
            // namespace.
            this.get_store().find_all_element_users( IN_QNAME, targetList );
            Operator[] result = new Operator[targetList.size()];
            targetList.toArray( result );
            return result;
        }
    }
    
    /**
     * Gets ith "in" element
     */
    public Operator getInArray(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // With two "in" children, i = 1 returns the second and i = 2 finds nothing and throws
            // below.
            target = (Operator)get_store().find_element_user( IN_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "in" element
     */
    public int sizeOfInArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Count of "in" children.
            return this.get_store().count_elements( IN_QNAME );
        }
    }
    
    /**
     * Sets array of all "in" element
     */
    public void setInArray(Operator[] inArray)
    {
        check_orphaned();
        // Replaces all "in" children with the array's values.
        arraySetterHelper( inArray, IN_QNAME );
    }
    
    /**
     * Sets ith "in" element
     */
    public void setInArray(int i, Operator in)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            target = (Operator)get_store().find_element_user( IN_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the value of in into the existing child at index i.
            target.set( in );
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "in" element
     */
    public Operator insertNewIn(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Inserts an empty "in" child at index i.
            target = (Operator)get_store().insert_element_user( IN_QNAME, i );
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "in" element
     */
    public Operator addNewIn()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Appends an empty "in" child.
            target = (Operator)get_store().add_element_user( IN_QNAME );
            return target;
        }
    }
    
    /**
     * Removes the ith "in" element
     */
    public void removeIn(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Removes the i-th "in" child.
            get_store().remove_element( IN_QNAME, i );
        }
    }
    
    /**
     * Gets array of all "equals" elements
     */
    public Operator[] getEqualsArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            List targetList = new ArrayList();
            // Document-order snapshot of all "equals" children.
            this.get_store().find_all_element_users( EQUALS_QNAME, targetList );
            Operator[] result = new Operator[targetList.size()];
            targetList.toArray( result );
            return result;
        }
    }
    
    /**
     * Gets ith "equals" element
     */
    public Operator getEqualsArray(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Index i counts "equals" siblings only.
            target = (Operator)get_store().find_element_user( EQUALS_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "equals" element
     */
    public int sizeOfEqualsArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Count of "equals" children.
            return this.get_store().count_elements( EQUALS_QNAME );
        }
    }
    
    /**
     * Sets array of all "equals" element
     */
    public void setEqualsArray(Operator[] equalsArray)
    {
        check_orphaned();
        // Replaces the whole "equals" sequence; an empty array leaves none.
        arraySetterHelper( equalsArray, EQUALS_QNAME );
    }
    
    /**
     * Sets ith "equals" element
     */
    public void setEqualsArray(int i, Operator equals)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            target = (Operator)get_store().find_element_user( EQUALS_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the value into the existing "equals" child found at index i.
            target.set( equals );
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "equals" element
     */
    public Operator insertNewEquals(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Inserts an empty "equals" child so that it becomes index i.
            target = (Operator)get_store().insert_element_user( EQUALS_QNAME, i );
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "equals" element
     */
    public Operator addNewEquals()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Appends an empty "equals" child.
            target = (Operator)get_store().add_element_user( EQUALS_QNAME );
            return target;
        }
    }
    
    /**
     * Removes the ith "equals" element
     */
    public void removeEquals(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Removes the i-th "equals" child.
            get_store().remove_element( EQUALS_QNAME, i );
        }
    }
    
    /**
     * Gets array of all "notEquals" elements
     */
    public Operator[] getNotEqualsArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            List targetList = new ArrayList();
            // The local name here is "notEquals" in camel case, unlike the hyphenated operator
            // names above; the store matches it exactly.
            this.get_store().find_all_element_users( NOT_EQUALS_QNAME, targetList );
            Operator[] result = new Operator[targetList.size()];
            targetList.toArray( result );
            return result;
        }
    }
    
    /**
     * Gets ith "notEquals" element
     */
    public Operator getNotEqualsArray(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Index i counts "notEquals" siblings only.
            target = (Operator)get_store().find_element_user( NOT_EQUALS_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "notEquals" element
     */
    public int sizeOfNotEqualsArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Count of "notEquals" children.
            return this.get_store().count_elements( NOT_EQUALS_QNAME );
        }
    }
    
    /**
     * Sets array of all "notEquals" element
     */
    public void setNotEqualsArray(Operator[] notEqualsArray)
    {
        check_orphaned();
        // Replaces every "notEquals" child with the array's values.
        arraySetterHelper( notEqualsArray, NOT_EQUALS_QNAME );
    }
    
    /**
     * Sets ith "notEquals" element
     */
    public void setNotEqualsArray(int i, Operator notEquals)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            target = (Operator)get_store().find_element_user( NOT_EQUALS_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the value into the existing child at index i.
            target.set( notEquals );
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "notEquals" element
     */
    public Operator insertNewNotEquals(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Inserts an empty "notEquals" child at index i.
            target = (Operator)get_store().insert_element_user( NOT_EQUALS_QNAME, i );
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "notEquals" element
     */
    public Operator addNewNotEquals()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Appends an empty "notEquals" child.
            target = (Operator)get_store().add_element_user( NOT_EQUALS_QNAME );
            return target;
        }
    }
    
    /**
     * Removes the ith "notEquals" element
     */
    public void removeNotEquals(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Removes the i-th "notEquals" child.
            get_store().remove_element( NOT_EQUALS_QNAME, i );
        }
    }
    
    /**
     * Gets array of all "lt" elements
     */
    public Operator[] getLtArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            List targetList = new ArrayList();
            // Snapshot of all "lt" children in document order.
            this.get_store().find_all_element_users( LT_QNAME, targetList );
            Operator[] result = new Operator[targetList.size()];
            targetList.toArray( result );
            return result;
        }
    }
    
    /**
     * Gets ith "lt" element
     */
    public Operator getLtArray(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // With children lt, gt, lt, i = 1 resolves to the third child overall because "gt" is
            // not counted.
            target = (Operator)get_store().find_element_user( LT_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "lt" element
     */
    public int sizeOfLtArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Count of "lt" children.
            return this.get_store().count_elements( LT_QNAME );
        }
    }
    
    /**
     * Sets array of all "lt" element
     */
    public void setLtArray(Operator[] ltArray)
    {
        check_orphaned();
        // Replaces the whole "lt" sequence.
        arraySetterHelper( ltArray, LT_QNAME );
    }
    
    /**
     * Sets ith "lt" element
     */
    public void setLtArray(int i, Operator lt)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            target = (Operator)get_store().find_element_user( LT_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the value into the existing "lt" child at index i.
            target.set( lt );
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "lt" element
     */
    public Operator insertNewLt(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Inserts an empty "lt" child at index i.
            target = (Operator)get_store().insert_element_user( LT_QNAME, i );
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "lt" element
     */
    public Operator addNewLt()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Appends an empty "lt" child.
            target = (Operator)get_store().add_element_user( LT_QNAME );
            return target;
        }
    }
    
    /**
     * Removes the ith "lt" element
     */
    public void removeLt(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Removes the i-th "lt" child.
            get_store().remove_element( LT_QNAME, i );
        }
    }
    
    /**
     * Gets array of all "gt" elements
     */
    public Operator[] getGtArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            List targetList = new ArrayList();
            // Snapshot of all "gt" children in document order.
            this.get_store().find_all_element_users( GT_QNAME, targetList );
            Operator[] result = new Operator[targetList.size()];
            targetList.toArray( result );
            return result;
        }
    }
    
    /**
     * Gets ith "gt" element
     */
    public Operator getGtArray(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Index i counts "gt" siblings only.
            target = (Operator)get_store().find_element_user( GT_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "gt" element
     */
    public int sizeOfGtArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Count of "gt" children.
            return this.get_store().count_elements( GT_QNAME );
        }
    }
    
    /**
     * Sets array of all "gt" element
     */
    public void setGtArray(Operator[] gtArray)
    {
        check_orphaned();
        // Replaces the whole "gt" sequence.
        arraySetterHelper( gtArray, GT_QNAME );
    }
    
    /**
     * Sets ith "gt" element
     */
    public void setGtArray(int i, Operator gt)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            target = (Operator)get_store().find_element_user( GT_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the value into the existing "gt" child at index i.
            target.set( gt );
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "gt" element
     */
    public Operator insertNewGt(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Inserts an empty "gt" child at index i.
            target = (Operator)get_store().insert_element_user( GT_QNAME, i );
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "gt" element
     */
    public Operator addNewGt()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Appends an empty "gt" child.
            target = (Operator)get_store().add_element_user( GT_QNAME );
            return target;
        }
    }
    
    /**
     * Removes the ith "gt" element
     */
    public void removeGt(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Removes the i-th "gt" child.
            get_store().remove_element( GT_QNAME, i );
        }
    }
    
    /**
     * Gets array of all "lte" elements
     */
    public Operator[] getLteArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            List targetList = new ArrayList();
            // Snapshot of all "lte" children; "lt" children are a different QName and are not
            // included.
            this.get_store().find_all_element_users( LTE_QNAME, targetList );
            Operator[] result = new Operator[targetList.size()];
            targetList.toArray( result );
            return result;
        }
    }
    
    /**
     * Gets ith "lte" element
     */
    public Operator getLteArray(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Index i counts "lte" siblings only.
            target = (Operator)get_store().find_element_user( LTE_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "lte" element
     */
    public int sizeOfLteArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Count of "lte" children.
            return this.get_store().count_elements( LTE_QNAME );
        }
    }
    
    /**
     * Sets array of all "lte" element
     */
    public void setLteArray(Operator[] lteArray)
    {
        check_orphaned();
        // Replaces the whole "lte" sequence.
        arraySetterHelper( lteArray, LTE_QNAME );
    }
    
    /**
     * Sets ith "lte" element
     */
    public void setLteArray(int i, Operator lte)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            target = (Operator)get_store().find_element_user( LTE_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the value into the existing "lte" child at index i.
            target.set( lte );
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "lte" element
     */
    public Operator insertNewLte(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Inserts an empty "lte" child at index i.
            target = (Operator)get_store().insert_element_user( LTE_QNAME, i );
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "lte" element
     */
    public Operator addNewLte()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Appends an empty "lte" child.
            target = (Operator)get_store().add_element_user( LTE_QNAME );
            return target;
        }
    }
    
    /**
     * Removes the ith "lte" element
     */
    public void removeLte(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Removes the i-th "lte" child.
            get_store().remove_element( LTE_QNAME, i );
        }
    }
    
    /**
     * Gets array of all "gte" elements
     */
    public Operator[] getGteArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            List targetList = new ArrayList();
            // Snapshot of all "gte" children; "gt" children are not included.
            this.get_store().find_all_element_users( GTE_QNAME, targetList );
            Operator[] result = new Operator[targetList.size()];
            targetList.toArray( result );
            return result;
        }
    }
    
    /**
     * Gets ith "gte" element
     */
    public Operator getGteArray(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Index i counts "gte" siblings only.
            target = (Operator)get_store().find_element_user( GTE_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "gte" element
     */
    public int sizeOfGteArray()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Count of "gte" children.
            return this.get_store().count_elements( GTE_QNAME );
        }
    }
    
    /**
     * Sets array of all "gte" element
     */
    public void setGteArray(Operator[] gteArray)
    {
        check_orphaned();
        // Replaces the whole "gte" sequence.
        arraySetterHelper( gteArray, GTE_QNAME );
    }
    
    /**
     * Sets ith "gte" element
     */
    public void setGteArray(int i, Operator gte)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            target = (Operator)get_store().find_element_user( GTE_QNAME, i );
            if ( target == null )
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the value into the existing "gte" child at index i.
            target.set( gte );
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "gte" element
     */
    public Operator insertNewGte(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Inserts an empty "gte" child at index i.
            target = (Operator)get_store().insert_element_user( GTE_QNAME, i );
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "gte" element
     */
    public Operator addNewGte()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            Operator target = null;
            // Appends an empty "gte" child.
            target = (Operator)get_store().add_element_user( GTE_QNAME );
            return target;
        }
    }
    
    /**
     * Removes the ith "gte" element
     */
    public void removeGte(int i)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            // Removes the i-th "gte" child.
            get_store().remove_element( GTE_QNAME, i );
        }
    }
    
    /**
     * Gets the "logic" attribute
     */
    public LogicString.Enum getLogic()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            SimpleValue target = null;
            // Attributes are looked up by their unqualified QName; an element written without a
            // logic attribute gives null here.
            target = (SimpleValue)get_store().find_attribute_user( LOGIC_QNAME );
            if ( target == null )
            {
                // A missing attribute yields null rather than an exception, unlike the indexed
                // element getters.
                return null;
            }
            // getEnumValue returns the enum constant matching the attribute text, cast to the
            // LogicString enumeration.
            return (LogicString.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "logic" attribute
     */
    public LogicString xgetLogic()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            LogicString target = null;
            // Returns the live attribute object, or null when absent; no attribute is created by
            // this read.
            target = (LogicString)get_store().find_attribute_user( LOGIC_QNAME );
            return target;
        }
    }
    
    /**
     * Sets the "logic" attribute
     */
    public void setLogic(LogicString.Enum logic)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            SimpleValue target = null;
            // Reuses the existing attribute when present, so repeated calls overwrite one
            // attribute instead of adding another.
            target = (SimpleValue)get_store().find_attribute_user( LOGIC_QNAME );
            if ( target == null )
            {
                // Created only on first set; after this call xgetLogic no longer returns null.
                target = (SimpleValue)get_store().add_attribute_user( LOGIC_QNAME );
            }
            // Stores the enum constant as the attribute value.
            target.setEnumValue( logic );
        }
    }
    
    /**
     * Sets (as xml) the "logic" attribute
     */
    public void xsetLogic(LogicString logic)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            LogicString target = null;
            target = (LogicString)get_store().find_attribute_user( LOGIC_QNAME );
            if ( target == null )
            {
                // Same create-if-missing step as setLogic, so both setters work on an element that
                // had no logic attribute.
                target = (LogicString)get_store().add_attribute_user( LOGIC_QNAME );
            }
            // Copies the value from the given LogicString into this element's attribute.
            target.set( logic );
        }
    }
    
    /**
     * Gets the "propertySet" attribute
     */
    public String getPropertySet()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            SimpleValue target = null;
            // The propertySet attribute is plain string-typed, so no enum conversion is needed.
            target = (SimpleValue)get_store().find_attribute_user( PROPERTY_SET_QNAME );
            if ( target == null )
            {
                // Absent attribute gives null, which callers must tell apart from an attribute
                // whose text is empty.
                return null;
            }
            // Returns the attribute text as stored.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "propertySet" attribute
     */
    public XmlString xgetPropertySet()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            XmlString target = null;
            // Live XmlString view of the attribute, or null when it is absent.
            target = (XmlString)get_store().find_attribute_user( PROPERTY_SET_QNAME );
            return target;
        }
    }
    
    /**
     * Sets the "propertySet" attribute
     */
    public void setPropertySet(String propertySet)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            SimpleValue target = null;
            // Looks for an existing propertySet attribute before creating one.
            target = (SimpleValue)get_store().find_attribute_user( PROPERTY_SET_QNAME );
            if ( target == null )
            {
                // Adds the attribute only when the lookup found none.
                target = (SimpleValue)get_store().add_attribute_user( PROPERTY_SET_QNAME );
            }
            // Writes the given string as the attribute text.
            target.setStringValue( propertySet );
        }
    }
    
    /**
     * Sets (as xml) the "propertySet" attribute
     */
    public void xsetPropertySet(XmlString propertySet)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user( PROPERTY_SET_QNAME );
            if ( target == null )
            {
                // Create-if-missing, as in setPropertySet.
                target = (XmlString)get_store().add_attribute_user( PROPERTY_SET_QNAME );
            }
            // Copies the value of the given XmlString into the attribute.
            target.set( propertySet );
        }
    }
    
    /**
     * Gets the "name" attribute
     */
    public String getName()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            SimpleValue target = null;
            // Same lookup as getPropertySet, but for the unqualified name attribute.
            target = (SimpleValue)get_store().find_attribute_user( NAME_QNAME );
            if ( target == null )
            {
                // Null signals that the name attribute is absent.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "name" attribute
     */
    public XmlString xgetName()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            XmlString target = null;
            // Live XmlString for the name attribute, or null when absent.
            target = (XmlString)get_store().find_attribute_user( NAME_QNAME );
            return target;
        }
    }
    
    /**
     * Sets the "name" attribute
     */
    public void setName(String name)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user( NAME_QNAME );
            if ( target == null )
            {
                // The name attribute is added on first set and reused afterwards.
                target = (SimpleValue)get_store().add_attribute_user( NAME_QNAME );
            }
            // Writes the given string as the name attribute text.
            target.setStringValue( name );
        }
    }
    
    /**
     * Sets (as xml) the "name" attribute
     */
    public void xsetName(XmlString name)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user( NAME_QNAME );
            if ( target == null )
            {
                // Create-if-missing before copying the XmlString value.
                target = (XmlString)get_store().add_attribute_user( NAME_QNAME );
            }
            // Copies the value of the given XmlString into the name attribute.
            target.set( name );
        }
    }
    
    /**
     * Gets the "type" attribute
     */
    public TypeString.Enum getType()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            SimpleValue target = null;
            // The type attribute is enum-typed like logic, but uses the TypeString enumeration.
            target = (SimpleValue)get_store().find_attribute_user( TYPE_QNAME );
            if ( target == null )
            {
                // Null when the element carries no type attribute.
                return null;
            }
            // Converts the stored text to its TypeString enum constant.
            return (TypeString.Enum)target.getEnumValue();
        }
    }
    
    /**
     * Gets (as xml) the "type" attribute
     */
    public TypeString xgetType()
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            TypeString target = null;
            // Live TypeString attribute, or null when absent.
            target = (TypeString)get_store().find_attribute_user( TYPE_QNAME );
            return target;
        }
    }
    
    /**
     * Sets the "type" attribute
     */
    public void setType(TypeString.Enum type)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            SimpleValue target = null;
            // Reuses the existing type attribute if there is one.
            target = (SimpleValue)get_store().find_attribute_user( TYPE_QNAME );
            if ( target == null )
            {
                // Added only on first set, so there is never more than one type attribute on the
                // element.
                target = (SimpleValue)get_store().add_attribute_user( TYPE_QNAME );
            }
            // Stores the enum constant as the attribute value.
            target.setEnumValue( type );
        }
    }
    
    /**
     * Sets (as xml) the "type" attribute
     */
    public void xsetType(TypeString type)
    {
        synchronized ( monitor() )
        {
            check_orphaned();
            TypeString target = null;
            target = (TypeString)get_store().find_attribute_user( TYPE_QNAME );
            if ( target == null )
            {
                // Create-if-missing before the copy, matching setType.
                target = (TypeString)get_store().add_attribute_user( TYPE_QNAME );
            }
            // Copies the value of the given TypeString into the attribute.
            target.set( type );
        }
    }
}
