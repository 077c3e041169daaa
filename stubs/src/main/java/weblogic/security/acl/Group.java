// Stand-in for the application server's compatibility realm API: a group of principals (users or
// groups), in the form the server's old realms hand out groups.
package weblogic.security.acl;

import java.security.Principal;
import java.util.Enumeration;

public interface Group extends Principal {
  public boolean addMember(Principal user);

  public boolean removeMember(Principal user);

  /**
   * Whether the principal belongs to this group, directly or through a member group.
   */
  public boolean isMember(Principal member);

  public Enumeration<? extends Principal> members();
}
