// Stand-in for the application server's entitlement data: the id of a role, the resource id it is
// scoped to (null for a global role) and its name, written "resource::role".
package weblogic.entitlement.data;

public class ERoleId {
  private final String resourceName;
  private final String roleName;

  public ERoleId(String resourceName, String roleName) {
    this.resourceName = resourceName;
    this.roleName = roleName;
  }

  public String getResourceName() {
    return resourceName;
  }

  public String getRoleName() {
    return roleName;
  }

  public boolean equals(Object o) {
    if (!(o instanceof ERoleId)) {
      return false;
    }
    ERoleId other = (ERoleId) o;
    return (resourceName == null ? other.resourceName == null : resourceName.equals(other.resourceName))
        && roleName.equals(other.roleName);
  }

  public int hashCode() {
    return (resourceName == null ? 0 : resourceName.hashCode()) * 31 + roleName.hashCode();
  }

  public String toString() {
    return (resourceName == null ? "" : resourceName) + "::" + roleName;
  }
}
