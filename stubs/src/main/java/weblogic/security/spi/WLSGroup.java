// Stand-in for the application server's security API: a principal that names a group. A
// subject's principals that are not groups name its user.
package weblogic.security.spi;

import java.security.Principal;

public interface WLSGroup extends Principal {
}
