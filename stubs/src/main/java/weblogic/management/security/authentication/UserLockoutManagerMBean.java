// Stand-in for the application server's management API: the realm's user lockout settings.
package weblogic.management.security.authentication;

public interface UserLockoutManagerMBean {
}
