// Stand-in for the application server's security API: the subject the current thread runs as.
// runAs pushes a subject for the length of the action; a thread that runs as nobody is anonymous.
package weblogic.security;

import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.security.auth.Subject;

public class Security {
  private static final ThreadLocal<Deque<Subject>> SUBJECTS = new ThreadLocal<Deque<Subject>>() {
    protected Deque<Subject> initialValue() {
      return new ArrayDeque<Subject>();
    }
  };

  public static Subject getCurrentSubject() {
    Subject s = SUBJECTS.get().peek();
    return s == null ? SubjectUtils.getAnonymousUser() : s;
  }

  public static Object runAs(Subject subject, PrivilegedAction action) {
    SUBJECTS.get().push(subject == null ? SubjectUtils.getAnonymousUser() : subject);
    try {
      return action.run();
    } finally {
      SUBJECTS.get().pop();
    }
  }

  public static Object runAs(Subject subject, PrivilegedExceptionAction action)
      throws PrivilegedActionException {
    SUBJECTS.get().push(subject == null ? SubjectUtils.getAnonymousUser() : subject);
    try {
      return action.run();
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new PrivilegedActionException(e);
    } finally {
      SUBJECTS.get().pop();
    }
  }
}
