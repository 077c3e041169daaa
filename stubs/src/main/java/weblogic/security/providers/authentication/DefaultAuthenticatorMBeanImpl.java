// Stand-in for the application server's security providers: the server's own authenticator,
// keeping users (with their passwords and descriptions) and groups (with their members, users or
// groups) in memory. Names are case sensitive. The list methods hand out cursors over a snapshot
// of the names, as the server's providers do.
package weblogic.security.providers.authentication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import weblogic.management.security.RealmMBean;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

public class DefaultAuthenticatorMBeanImpl implements DefaultAuthenticatorMBean {

  private final String name;
  private RealmMBean realm;

  private final Map<String, String> passwords = new LinkedHashMap<String, String>();
  private final Map<String, String> userDescriptions = new HashMap<String, String>();
  private final Map<String, Set<String>> groupMembers = new LinkedHashMap<String, Set<String>>();
  private final Map<String, String> groupDescriptions = new HashMap<String, String>();

  private final Map<String, List<String>> cursors = new HashMap<String, List<String>>();
  private int cursorCount = 0;

  public DefaultAuthenticatorMBeanImpl(String name) {
    this.name = name;
  }

  public void setRealm(RealmMBean realm) {
    this.realm = realm;
  }

  // ProviderMBean

  public String getName() {
    return name;
  }

  public String getDescription() {
    return "In-memory authenticator";
  }

  public String getVersion() {
    return "1.0";
  }

  public RealmMBean getRealm() {
    return realm;
  }

  public String getControlFlag() {
    // This stub always returns REQUIRED. The server's provider returns its configured JAAS control
    // flag, which may also be REQUISITE, SUFFICIENT or OPTIONAL.
    return "REQUIRED";
  }

  /**
   * Checks a user's password: the sign-in of this authenticator.
   */
  public synchronized boolean authenticate(String userName, String password) {
    String stored = passwords.get(userName);
    return stored != null && stored.equals(password);
  }

  // users

  public synchronized boolean userExists(String userName) {
    return passwords.containsKey(userName);
  }

  public synchronized void createUser(String userName, String password, String description)
      throws AlreadyExistsException, InvalidParameterException {
    checkName(userName);
    // This stub refuses only a null password. The server also checks new passwords against the
    // realm's password rules, such as a minimum length, and rejects those that fail.
    if (password == null) {
      throw new InvalidParameterException("A password is required");
    }
    if (passwords.containsKey(userName) || groupMembers.containsKey(userName)) {
      throw new AlreadyExistsException(userName + " already exists");
    }
    passwords.put(userName, password);
    userDescriptions.put(userName, description);
  }

  public synchronized void removeUser(String userName) throws NotFoundException {
    if (passwords.remove(userName) == null) {
      throw new NotFoundException("User " + userName + " not found");
    }
    userDescriptions.remove(userName);
    for (Set<String> members : groupMembers.values()) {
      members.remove(userName);
    }
  }

  public synchronized String getUserDescription(String userName) throws NotFoundException {
    requireUser(userName);
    return userDescriptions.get(userName);
  }

  public synchronized void setUserDescription(String userName, String description)
      throws NotFoundException {
    requireUser(userName);
    userDescriptions.put(userName, description);
  }

  public synchronized void changeUserPassword(String userName, String oldPassword, String newPassword)
      throws NotFoundException, InvalidParameterException {
    requireUser(userName);
    if (!passwords.get(userName).equals(oldPassword)) {
      throw new InvalidParameterException("The old password of " + userName + " does not match");
    }
    resetUserPassword(userName, newPassword);
  }

  public synchronized void resetUserPassword(String userName, String newPassword)
      throws NotFoundException, InvalidParameterException {
    requireUser(userName);
    if (newPassword == null) {
      throw new InvalidParameterException("A password is required");
    }
    passwords.put(userName, newPassword);
  }

  public synchronized String listUsers(String nameWildcard, int maximumToReturn)
      throws InvalidParameterException {
    return openCursor(match(passwords.keySet(), nameWildcard, maximumToReturn));
  }

  // groups

  public synchronized boolean groupExists(String groupName) {
    return groupMembers.containsKey(groupName);
  }

  public synchronized void createGroup(String groupName, String description)
      throws AlreadyExistsException, InvalidParameterException {
    checkName(groupName);
    if (groupMembers.containsKey(groupName) || passwords.containsKey(groupName)) {
      throw new AlreadyExistsException(groupName + " already exists");
    }
    groupMembers.put(groupName, new LinkedHashSet<String>());
    groupDescriptions.put(groupName, description);
  }

  public synchronized void removeGroup(String groupName) throws NotFoundException {
    if (groupMembers.remove(groupName) == null) {
      throw new NotFoundException("Group " + groupName + " not found");
    }
    groupDescriptions.remove(groupName);
    for (Set<String> members : groupMembers.values()) {
      members.remove(groupName);
    }
  }

  public synchronized String getGroupDescription(String groupName) throws NotFoundException {
    requireGroup(groupName);
    return groupDescriptions.get(groupName);
  }

  public synchronized void setGroupDescription(String groupName, String description)
      throws NotFoundException {
    requireGroup(groupName);
    groupDescriptions.put(groupName, description);
  }

  public synchronized void addMemberToGroup(String groupName, String memberUserOrGroupName)
      throws NotFoundException, InvalidParameterException {
    requireGroup(groupName);
    requireMember(memberUserOrGroupName);
    if (groupName.equals(memberUserOrGroupName)
        || isMember(memberUserOrGroupName, groupName, true, new TreeSet<String>())) {
      throw new InvalidParameterException(memberUserOrGroupName + " cannot be a member of "
                                          + groupName + ": groups may not contain themselves");
    }
    groupMembers.get(groupName).add(memberUserOrGroupName);
  }

  public synchronized void removeMemberFromGroup(String groupName, String memberUserOrGroupName)
      throws NotFoundException {
    requireGroup(groupName);
    if (!groupMembers.get(groupName).remove(memberUserOrGroupName)) {
      throw new NotFoundException(memberUserOrGroupName + " is not a member of " + groupName);
    }
  }

  public synchronized boolean isMember(String parentGroupName, String memberUserOrGroupName,
                                       boolean recursive) throws NotFoundException {
    requireGroup(parentGroupName);
    return isMember(parentGroupName, memberUserOrGroupName, recursive, new TreeSet<String>());
  }

  private boolean isMember(String group, String member, boolean recursive, Set<String> seen) {
    if (!seen.add(group)) {
      return false;
    }
    Set<String> members = groupMembers.get(group);
    if (members == null) {
      return false;
    }
    if (members.contains(member)) {
      return true;
    }
    if (recursive) {
      for (String m : members) {
        if (groupMembers.containsKey(m) && isMember(m, member, true, seen)) {
          return true;
        }
      }
    }
    return false;
  }

  public synchronized String listGroups(String nameWildcard, int maximumToReturn)
      throws InvalidParameterException {
    return openCursor(match(groupMembers.keySet(), nameWildcard, maximumToReturn));
  }

  public synchronized String listGroupMembers(String groupName, String memberUserOrGroupNameWildcard,
                                              int maximumToReturn)
      throws NotFoundException, InvalidParameterException {
    requireGroup(groupName);
    return openCursor(match(groupMembers.get(groupName), memberUserOrGroupNameWildcard,
                            maximumToReturn));
  }

  public synchronized String listMemberGroups(String memberUserOrGroupName) throws NotFoundException {
    requireMember(memberUserOrGroupName);
    List<String> groups = new ArrayList<String>();
    for (Map.Entry<String, Set<String>> entry : groupMembers.entrySet()) {
      if (entry.getValue().contains(memberUserOrGroupName)) {
        groups.add(entry.getKey());
      }
    }
    return openCursor(groups);
  }

  public synchronized String[] listAllUsersInGroup(String groupName, String userNameWildcard,
                                                   int maximumToReturn)
      throws NotFoundException, InvalidParameterException {
    requireGroup(groupName);
    Set<String> users = new LinkedHashSet<String>();
    collectUsers(groupName, users, new TreeSet<String>());
    List<String> matched = match(users, userNameWildcard, maximumToReturn);
    return matched.toArray(new String[matched.size()]);
  }

  private void collectUsers(String group, Set<String> users, Set<String> seen) {
    if (!seen.add(group)) {
      return;
    }
    for (String m : groupMembers.get(group)) {
      if (passwords.containsKey(m)) {
        users.add(m);
      }
      else if (groupMembers.containsKey(m)) {
        collectUsers(m, users, seen);
      }
    }
  }

  // cursors

  public synchronized boolean haveCurrent(String cursor) throws InvalidCursorException {
    return !cursor(cursor).isEmpty();
  }

  public synchronized String getCurrentName(String cursor) throws InvalidCursorException {
    List<String> names = cursor(cursor);
    if (names.isEmpty()) {
      throw new InvalidCursorException("Cursor " + cursor + " is past its end");
    }
    return names.get(0);
  }

  public synchronized void advance(String cursor) throws InvalidCursorException {
    List<String> names = cursor(cursor);
    if (!names.isEmpty()) {
      names.remove(0);
    }
  }

  public synchronized void close(String cursor) {
    cursors.remove(cursor);
  }

  private List<String> cursor(String cursor) throws InvalidCursorException {
    List<String> names = cursors.get(cursor);
    if (names == null) {
      throw new InvalidCursorException("Unknown cursor " + cursor);
    }
    return names;
  }

  private String openCursor(List<String> names) {
    String cursor = name + "-cursor-" + (++cursorCount);
    cursors.put(cursor, names);
    return cursor;
  }

  // helpers

  /**
   * The names that match the wildcard, where '*' stands for any run of characters; a maximum of
   * 0 or less returns them all.
   */
  private static List<String> match(Iterable<String> names, String wildcard, int maximum)
      throws InvalidParameterException {
    if (wildcard == null) {
      throw new InvalidParameterException("A name wildcard is required");
    }
    StringBuffer regex = new StringBuffer();
    for (String part : wildcard.split("\\*", -1)) {
      if (regex.length() > 0 || wildcard.startsWith("*")) {
        regex.append(".*");
      }
      regex.append(Pattern.quote(part));
    }
    Pattern pattern = Pattern.compile(regex.toString());
    List<String> result = new ArrayList<String>();
    for (Iterator<String> it = names.iterator(); it.hasNext();) {
      String n = it.next();
      if (pattern.matcher(n).matches()) {
        if (maximum > 0 && result.size() >= maximum) {
          break;
        }
        result.add(n);
      }
    }
    return result;
  }

  private static void checkName(String name) throws InvalidParameterException {
    if (name == null || name.length() == 0) {
      throw new InvalidParameterException("A name is required");
    }
  }

  private void requireUser(String userName) throws NotFoundException {
    if (!passwords.containsKey(userName)) {
      throw new NotFoundException("User " + userName + " not found");
    }
  }

  private void requireGroup(String groupName) throws NotFoundException {
    if (!groupMembers.containsKey(groupName)) {
      throw new NotFoundException("Group " + groupName + " not found");
    }
  }

  private void requireMember(String name) throws NotFoundException {
    if (!passwords.containsKey(name) && !groupMembers.containsKey(name)) {
      throw new NotFoundException("User or group " + name + " not found");
    }
  }

  public String toString() {
    return name;
  }
}
