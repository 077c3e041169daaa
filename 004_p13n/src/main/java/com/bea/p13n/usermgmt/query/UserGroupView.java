package com.bea.p13n.usermgmt.query;

import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.usermgmt.internal.AtnProxyHelper;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

/**
 * Base view of a user or group, identified by name within its authentication provider.
 */
public abstract class UserGroupView
  implements Comparable<UserGroupView>, Serializable {
  /**
   * Separator placed between the provider's unique name and the member name.
   */
  public static final String PROVIDER_SCOPE = "::";

  private final String name;
  private final String providerName;

  /**
   * Instantiates a new user/group view.
   * 
   * @param nameIn - the name of the group/user
   * @param providerNameIn - the provider name the group/user belongs to
   */
  public UserGroupView(String nameIn, String providerNameIn) { 
    this.name = nameIn;
    this.providerName = providerNameIn;
  }

  /**
   * Gets the name of the group/user.
   * 
   * @return the group/user name
   */
  public String getName() { 
    return this.name;
  }

  /**
   * Gets the name of the provider.
   * 
   * @return the provider name
   */
  public String getProviderName() { 
    return this.providerName;
  }

  /**
   * Override this method to return the group/user description retrieved from
   * the Authenticator implementation.
   * 
   * @return the group/user description
   */
  public abstract String getDescription(); 

  /**
   * Gets the authentication manager proxy.
   * 
   * @return the authentication manager proxy
   */
  protected AtnManagerProxy getProvider() {
    return AtnProxyHelper.getAtnProxy(this.providerName);
  }

  /**
   * Gets the unique group/user name.
   * 
   * @return the unique name
   */
  private String getUniqueName() {
    // Calls out to the provider proxy every time it is used, including on each hashCode.
    return getProvider().getUniqueName() + PROVIDER_SCOPE + this.name;
  }

  public String toString() { 
    return this.getUniqueName();
  }

  public int hashCode() { 
    // equals is not overridden, so equal hash codes do not make two views equal.
    return this.getUniqueName().hashCode();
  }

  /**
   * Compares two UserGroupViews. Instances are first compared by name,
   * and then provider if the names match.
   * 
   * @param that The other instance to compare
   * @return A negative, 0, or positive number, depending on how this
   * instance compares to that.
   */
  public int compareTo(UserGroupView that) {
    // Plain String ordering by name, then provider name. The nested Comparator uses locale-aware
    // collation instead.
    int result = this.name.compareTo(that.name);
    if (result == 0) {
      result = this.getProviderName().compareTo(that.getProviderName());
    }
    return result;
  }
  
  /*
   * Nested comparator class for reuse when sorting
   */
  static public class Comparator implements java.util.Comparator<UserGroupView>
  {
    private Collator collator;
    
    public Comparator(Locale locale) {
      // Collation uses the locale's default strength.
      this.collator = Collator.getInstance(locale);
    }
    
    public Comparator(Collator collatorDesired) {
      this.collator = collatorDesired;
    }
    
    public int compare(UserGroupView a, UserGroupView b) {
      // Ties on name are broken by provider name, so the same name from two providers still has a
      // fixed order.
      int result = this.collator.compare(a.name, b.name);
      if (result == 0) {
        result = collator.compare(a.getProviderName(), b.getProviderName());
      }
      return result;
    }
  }
}
