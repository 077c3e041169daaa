// Stand-in for the application server's security providers: the in-memory store behind the
// server's own authorizer and role mapper. Entries are keyed by resource id and, for roles, role
// name; each holds an entitlement expression and an auxiliary value. Lists go through cursors
// over a snapshot (a role is listed under its role id, "<resource id>:role:<role name>"); exports
// and imports use a properties file, one entry a line.
package weblogic.security.providers.authorization;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import weblogic.entitlement.parser.ParseException;
import weblogic.entitlement.parser.Parser;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

class PolicyStore {
  static final String FORMAT = "Properties";
  private static final char SEPARATOR = '\u0000';

  /** key: resource id, or resource id SEPARATOR role name; value: {expression, auxiliary} */
  private final Map<String, String[]> entries = new TreeMap<String, String[]>();
  private final Map<String, List<Properties>> cursors = new HashMap<String, List<Properties>>();
  private int cursorCount = 0;

  static String key(String resourceId, String roleName) {
    return roleName == null ? resourceId : resourceId + SEPARATOR + roleName;
  }

  static void check(String expression) throws CreateException {
    try {
      Parser.parseResourceExpression(expression);
    } catch (ParseException e) {
      throw new CreateException(e.getMessage(), e);
    }
  }

  synchronized void create(String key, String expression, String auxiliary)
      throws AlreadyExistsException, CreateException {
    if (entries.containsKey(key)) {
      throw new AlreadyExistsException("Already exists: " + key.replace(SEPARATOR, ':'));
    }
    check(expression);
    entries.put(key, new String[] { expression, auxiliary });
  }

  synchronized String[] get(String key) throws NotFoundException {
    String[] entry = entries.get(key);
    if (entry == null) {
      throw new NotFoundException("Not found: " + key.replace(SEPARATOR, ':'));
    }
    return entry;
  }

  synchronized String find(String key) {
    String[] entry = entries.get(key);
    return entry == null ? null : entry[0];
  }

  synchronized boolean exists(String key) {
    return entries.containsKey(key);
  }

  synchronized void remove(String key) throws NotFoundException {
    if (entries.remove(key) == null) {
      throw new NotFoundException("Not found: " + key.replace(SEPARATOR, ':'));
    }
  }

  /** The role names defined on the resource. */
  synchronized String[] roleNames(String resourceId) {
    List<String> names = new ArrayList<String>();
    String prefix = resourceId + SEPARATOR;
    for (String key : entries.keySet()) {
      if (key.startsWith(prefix)) {
        names.add(key.substring(prefix.length()));
      }
    }
    return names.toArray(new String[names.size()]);
  }

  /** Opens a cursor over the entries whose resource id holds "type=" + the type. */
  synchronized String list(String resourceType, int max) throws NotFoundException {
    List<Properties> found = new ArrayList<Properties>();
    for (Map.Entry<String, String[]> e : entries.entrySet()) {
      String key = e.getKey();
      int sep = key.indexOf(SEPARATOR);
      String resourceId = sep < 0 ? key : key.substring(0, sep);
      if (resourceType == null || resourceId.indexOf("type=" + resourceType) >= 0) {
        Properties p = new Properties();
        // a role is listed under its role id: the resource id, ":role:" and the role name
        p.setProperty("ResourceId", sep < 0 ? resourceId : resourceId + ":role:" + key.substring(sep + 1));
        if (sep >= 0) {
          p.setProperty("RoleName", key.substring(sep + 1));
        }
        p.setProperty("Expression", e.getValue()[0]);
        found.add(p);
        if (max > 0 && found.size() == max) {
          break;
        }
      }
    }
    if (found.isEmpty()) {
      throw new NotFoundException("No entries of type " + resourceType);
    }
    String cursor = "cursor" + (++cursorCount);
    cursors.put(cursor, found);
    return cursor;
  }

  synchronized boolean haveCurrent(String cursor) throws InvalidCursorException {
    return !cursor(cursor).isEmpty();
  }

  synchronized Properties current(String cursor) throws InvalidCursorException {
    List<Properties> list = cursor(cursor);
    if (list.isEmpty()) {
      throw new InvalidCursorException("Cursor at end: " + cursor);
    }
    return list.get(0);
  }

  synchronized String currentName(String cursor) throws InvalidCursorException {
    Properties p = current(cursor);
    String role = p.getProperty("RoleName");
    return role != null ? role : p.getProperty("ResourceId");
  }

  synchronized void advance(String cursor) throws InvalidCursorException {
    List<Properties> list = cursor(cursor);
    if (!list.isEmpty()) {
      list.remove(0);
    }
  }

  synchronized void close(String cursor) {
    cursors.remove(cursor);
  }

  private List<Properties> cursor(String cursor) throws InvalidCursorException {
    List<Properties> list = cursors.get(cursor);
    if (list == null) {
      throw new InvalidCursorException("No cursor " + cursor);
    }
    return list;
  }

  /** Writes the entries whose resource id matches the query ('*' ends a prefix). */
  synchronized void export(String filename, String query)
      throws InvalidParameterException, ErrorCollectionException {
    if (filename == null) {
      throw new InvalidParameterException("No file name");
    }
    Properties out = new Properties();
    String prefix = query == null ? "" : query.endsWith("*") ? query.substring(0, query.length() - 1) : query;
    boolean exact = query != null && !query.endsWith("*");
    for (Map.Entry<String, String[]> e : entries.entrySet()) {
      String key = e.getKey();
      int sep = key.indexOf(SEPARATOR);
      String resourceId = sep < 0 ? key : key.substring(0, sep);
      if (exact ? resourceId.equals(prefix) : resourceId.startsWith(prefix)) {
        out.setProperty(key, e.getValue()[0] + SEPARATOR + (e.getValue()[1] == null ? "" : e.getValue()[1]));
      }
    }
    try (OutputStream os = new FileOutputStream(filename)) {
      out.store(os, null);
    } catch (IOException e) {
      throw new ErrorCollectionException("Export to " + filename + " failed", e);
    }
  }

  /** Adds or replaces the entries written by export. */
  synchronized void importFrom(String format, String filename)
      throws InvalidParameterException, ErrorCollectionException {
    if (!FORMAT.equals(format)) {
      throw new InvalidParameterException("Unsupported format " + format);
    }
    Properties in = new Properties();
    try (InputStream is = new FileInputStream(filename)) {
      in.load(is);
    } catch (IOException e) {
      throw new ErrorCollectionException("Import from " + filename + " failed", e);
    }
    for (String key : in.stringPropertyNames()) {
      String value = in.getProperty(key);
      int sep = value.indexOf(SEPARATOR);
      String expression = sep < 0 ? value : value.substring(0, sep);
      String aux = sep < 0 || sep == value.length() - 1 ? null : value.substring(sep + 1);
      entries.put(key, new String[] { expression, aux });
    }
  }
}
