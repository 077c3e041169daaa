// Stand-in for the application server's cluster API: a message multicast to every member of the
// cluster, which runs it on arrival.
package weblogic.cluster;

import java.io.Serializable;

import weblogic.rmi.spi.HostID;

public interface GroupMessage extends Serializable {
  public void execute(HostID sender);
}
