// Stand-in for the application server's management API: the kernel settings of a server, among
// them its SSL listener.
package weblogic.management.configuration;

public interface KernelMBean {
  public SSLMBean getSSL();
}
