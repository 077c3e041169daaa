// Stand-in for the application server's compatibility realm API: the realm that the server hands
// out for the old realm calls. It caches a delegate realm; this stand-in's delegate is a plain
// in-memory realm whose users and groups live as long as the server.
package weblogic.security.acl;

import java.security.Principal;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class CachingRealm implements ManageableRealm {

  private final Map<String, User> users = new LinkedHashMap<String, User>();
  private final Map<String, Group> groups = new LinkedHashMap<String, Group>();

  /**
   * The class of the realm this one caches.
   */
  public Class getDelegateClass() {
    return CachingRealm.class;
  }

  public synchronized User getUser(String name) {
    return users.get(name);
  }

  public synchronized Group getGroup(String name) {
    return groups.get(name);
  }

  public synchronized Enumeration getUsers() {
    return Collections.enumeration(new java.util.ArrayList<User>(users.values()));
  }

  public synchronized Enumeration getGroups() {
    return Collections.enumeration(new java.util.ArrayList<Group>(groups.values()));
  }

  public synchronized User newUser(String name, Object credential, Object constraints)
      throws SecurityException {
    if (users.containsKey(name) || groups.containsKey(name)) {
      throw new SecurityException(name + " already exists");
    }
    User user = new User(name, credential);
    users.put(name, user);
    return user;
  }

  public synchronized Group newGroup(String name) throws SecurityException {
    if (users.containsKey(name) || groups.containsKey(name)) {
      throw new SecurityException(name + " already exists");
    }
    Group group = new FlatGroup(name);
    groups.put(name, group);
    return group;
  }

  public synchronized void deleteUser(User user) throws SecurityException {
    users.remove(user.getName());
    for (Group g : groups.values()) {
      g.removeMember(user);
    }
  }

  public synchronized void deleteGroup(Group group) throws SecurityException {
    groups.remove(group.getName());
    for (Group g : groups.values()) {
      g.removeMember(group);
    }
  }

  public void clearUserCaches() {
    // the users are held by the delegate itself; there is nothing cached apart from them
  }

  public void clearGroupCaches() {
    // the groups are held by the delegate itself; there is nothing cached apart from them
  }

  private static class FlatGroup implements Group {
    private final String name;
    private final Set<Principal> members = Collections.synchronizedSet(new LinkedHashSet<Principal>());

    FlatGroup(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

    public boolean addMember(Principal user) {
      return members.add(user);
    }

    public boolean removeMember(Principal user) {
      return members.remove(user);
    }

    public boolean isMember(Principal member) {
      return isMember(member, new LinkedHashSet<Group>());
    }

    private boolean isMember(Principal member, Set<Group> seen) {
      if (!seen.add(this)) {
        return false;
      }
      synchronized (members) {
        if (members.contains(member)) {
          return true;
        }
        for (Principal p : members) {
          if (p instanceof FlatGroup && ((FlatGroup) p).isMember(member, seen)) {
            return true;
          }
        }
      }
      return false;
    }

    public Enumeration<? extends Principal> members() {
      synchronized (members) {
        return Collections.enumeration(new java.util.ArrayList<Principal>(members));
      }
    }

    public String toString() {
      return name;
    }
  }
}
