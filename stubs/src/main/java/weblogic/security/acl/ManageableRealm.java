// Stand-in for the application server's compatibility realm API: a realm whose users and groups
// can be created and deleted.
package weblogic.security.acl;

public interface ManageableRealm {
  public User newUser(String name, Object credential, Object constraints) throws SecurityException;

  public Group newGroup(String name) throws SecurityException;

  public void deleteUser(User user) throws SecurityException;

  public void deleteGroup(Group group) throws SecurityException;
}
