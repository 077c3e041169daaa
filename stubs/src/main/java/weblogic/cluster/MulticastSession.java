// Stand-in for the application server's cluster API: a channel that multicasts group messages
// to the other members of the cluster.
package weblogic.cluster;

import java.io.IOException;

public interface MulticastSession {
  public void send(GroupMessage message) throws IOException;
}
