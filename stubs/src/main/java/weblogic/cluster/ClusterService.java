// Stand-in for the application server's cluster API: the stand-in server is a single server and
// belongs to no cluster, so it has no cluster services and multicasts nothing.
package weblogic.cluster;

public class ClusterService {
  public static ClusterServices getServices() {
    return null;
  }
}
