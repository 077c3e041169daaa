// Stand-in for the application server's cluster API: the services of the cluster this server
// belongs to.
package weblogic.cluster;

public interface ClusterServices {
  public MulticastSession createMulticastSession(Object recoverer, int cacheSize, boolean fifo);
}
