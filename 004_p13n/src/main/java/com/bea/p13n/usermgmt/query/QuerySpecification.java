package com.bea.p13n.usermgmt.query;

import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Immutable filter, sort and size settings shared by user and group queries.
 */
public abstract class QuerySpecification implements Serializable { 

  private final FilterMethod filterMethod;
  private final String filterString;
  private final Locale sortLocale;
  private final SortOrder sortOrder;
  private final int maxResultSize;
  /**
   * Holds null or a read-only view of the caller's list. The view still reflects later changes the
   * caller makes to that list.
   */
  private List<String> exclusionList;

  /**
   * Instantiates a new query specification.
   * 
   * @param filter - the filter method
   * @param filterStr - the filter string
   * @param local - the desired Locale
   * @param order - the sorting order
   * @param maxSize - the max query result size
   * @param exclusions - add users/groups to exclude in result
   * (can be null)
   */
  public QuerySpecification(FilterMethod filter, String filterStr,
    Locale local, SortOrder order, int maxSize,
    List<String> exclusions) {

    this.filterMethod = filter;
    this.filterString = filterStr;
    this.sortLocale = local;
    this.sortOrder = order;
    this.maxResultSize = maxSize;
    this.exclusionList = (exclusions == null) ? null :
      Collections.unmodifiableList(exclusions);
  }

  public QuerySpecification(FilterMethod filter, String filterStr,
    Locale local, SortOrder order, int maxSize) { 
       
    this(filter, filterStr, local, order, maxSize, null);
  }

  public QuerySpecification(int maxSize, List<String> exclusions) { 
       
    this(FilterMethod.UNFILTERED, null, Locale.getDefault(),
      SortOrder.ASCENDING, maxSize, exclusions);
  }
  
  /**
   * Instantiates a new query specification.
   * 
   * @param maxSize - the max query result size
   */
  public QuerySpecification(int maxSize) { 
       
    this(FilterMethod.UNFILTERED, null, Locale.getDefault(),
      SortOrder.ASCENDING, maxSize, null);
  }

  /**
   * Gets the max result size.
   * 
   * @return the max result size
   */
  public int getMaxResultSize() { 
    return this.maxResultSize;
  }

  /**
   * Gets the sort locale.
   * 
   * @return the sort locale
   */
  public Locale getSortLocale() { 
    return this.sortLocale;
  }

  /**
   * Gets the sort order.
   * 
   * @return the sort order
   */
  public SortOrder getSortOrder() { 
    return this.sortOrder;
  }

  /**
   * Gets the exclusionList.
   * 
   * @return the exclusionList.
   */
  public List<String> getExclusionList() {
    return this.exclusionList;
  }

  /**
   * Gets the filter string represented in a regular expression format, 
   * suitable for use in the java.util.regex classes.
   * 
   * <P>If the resulting expression is not valid, an empty string
   * is returned.
   * 
   * @return the regular expression filter string
   */
  public String getRegexFilterString() { 

    String regEx = null;

    if (this.filterMethod == null) { 
      // Every method except UNFILTERED needs a non-empty filter string, so that the patterns built
      // below are never empty.
      throw new IllegalArgumentException( "filterMethod null");
    } 
    else if ((this.filterMethod != FilterMethod.UNFILTERED)) { 
      if (this.filterString == null) { 
        throw new IllegalArgumentException( "filterString null");
      } 
      else if (this.filterString.length() == 0) { 
        throw new IllegalArgumentException( "filterString empty");
      }
    }

    switch (this.filterMethod) { 

      case BEGINS_WITH:
        // The filter string is inserted without quoting, so regex metacharacters in it act as
        // pattern syntax. For example, "a.b" matches "axb".
        regEx = "^" + this.filterString + ".*";
        break;
      
      case ENDS_WITH:
        regEx = ".*" + this.filterString + "$";
        break;
      
      case CONTAINS:
        regEx = ".*" + this.filterString + ".*";
        break;

      case NOT_CONTAINS:
        // Negative lookahead rejects any name that contains the filter string.
        regEx = "^(?!.*(" + this.filterString + ")).*$";
        break;

      case EQUALS:
        regEx = this.filterString;
        break;

      case NOT_EQUALS:
        // Negative lookahead rejects only a name equal to the filter string.
        regEx = "^(?!(" + this.filterString + ")$).*$";
        break;

      case UNFILTERED:
        regEx = ".*";
        break;

      default:
        regEx = "";
        break;
    }

    // check for legal regular expression syntax
    try { 
      Pattern.compile(regEx);
    } 
    catch (PatternSyntaxException ex) { 
      regEx = "";
    }

    return regEx;
  }

  /**
   * Gets the filter string represented in a wildcard format, 
   * suitable for use in a directory LDAP search.
   * 
   * <P>Note that some methods are not easily represented in an LDAP
   * search and these methods may require different types of filtering.
   * 
   * @return the wildcard filter string
   */
  public String getWildcardFilterString() { 

    String wildCard = null;

    if (this.filterMethod == null) { 
      throw new IllegalArgumentException( "filterMethod null");
    } 
    else if ((this.filterMethod != FilterMethod.UNFILTERED)) { 
      if (this.filterString == null) { 
        throw new IllegalArgumentException( "filterString null");
      } 
      else if (this.filterString.length() == 0) { 
        throw new IllegalArgumentException( "filterString empty");
      }
    }

    switch (this.filterMethod) { 

      case BEGINS_WITH:
        // For example, the filter string "adm" gives "adm*". The string is not escaped for LDAP.
        wildCard = this.filterString + "*";
        break;
      
      case ENDS_WITH:
        wildCard = "*" + this.filterString;
        break;
      
      case CONTAINS:
        wildCard = "*" + this.filterString + "*";
        break;

      case NOT_CONTAINS:
        // can not be represented with an LDAP wildcard.
        // caller must handle as special case.
        wildCard = null;
        break;

      case EQUALS:
        wildCard = this.filterString;
        break;

      case NOT_EQUALS:
        // can not be represented with an LDAP wildcard.
        // caller must handle as special case.
        wildCard = null;
        break;

      case UNFILTERED:
        wildCard = "*";
        break;

      // Unlisted methods also return null.
      default:
        break;
    }

    return wildCard;
  }
}
