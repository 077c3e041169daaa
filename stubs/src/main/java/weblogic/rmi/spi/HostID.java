// Stand-in for the application server's RMI API: the identity of a server in a cluster.
package weblogic.rmi.spi;

public interface HostID {
}
