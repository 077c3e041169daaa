// Stand-in for the application server's management API: access to the configuration and running
// state of the server the program runs in. The stand-in runs one administration server, named by
// the system property weblogic.Name (default "AdminServer"), in one domain, named by
// weblogic.Domain (default "mydomain"), listening at weblogic.ListenAddress and
// weblogic.ListenPort (default localhost:8080); production mode is on when
// weblogic.ProductionModeEnabled is "true". Its default realm "myrealm" has the server's own
// in-memory authenticator, "DefaultAuthenticator".
package weblogic.management.provider;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.SecurityConfigurationMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.security.providers.authentication.DefaultAuthenticatorMBeanImpl;

public class RuntimeAccess {

  private final ServerMBean server = new ServerMBean() {
    public String getName() {
      return System.getProperty("weblogic.Name", "AdminServer");
    }

    public String getListenAddress() {
      return System.getProperty("weblogic.ListenAddress", "localhost");
    }

    public int getListenPort() {
      return Integer.getInteger("weblogic.ListenPort", 8080).intValue();
    }

    public ClusterMBean getCluster() {
      return null;
    }

    public String toString() {
      return getName();
    }
  };

  private final DefaultAuthenticatorMBeanImpl authenticator =
      new DefaultAuthenticatorMBeanImpl("DefaultAuthenticator");

  private final RealmMBean realm = new RealmMBean() {
    public String getName() {
      return "myrealm";
    }

    public AuthenticationProviderMBean[] getAuthenticationProviders() {
      return new AuthenticationProviderMBean[] { authenticator };
    }

    public AuthorizerMBean[] getAuthorizers() {
      return new AuthorizerMBean[0];
    }

    public RoleMapperMBean[] getRoleMappers() {
      return new RoleMapperMBean[0];
    }

    public CredentialMapperMBean[] getCredentialMappers() {
      return new CredentialMapperMBean[0];
    }

    public String toString() {
      return getName();
    }
  };

  private final SecurityConfigurationMBean securityConfiguration = new SecurityConfigurationMBean() {
    public RealmMBean getDefaultRealm() {
      return realm;
    }

    public RealmMBean lookupRealm(String name) {
      return realm.getName().equals(name) ? realm : null;
    }

    public RealmMBean[] getRealms() {
      return new RealmMBean[] { realm };
    }
  };

  private final DomainMBean domain = new DomainMBean() {
    public String getName() {
      return System.getProperty("weblogic.Domain", "mydomain");
    }

    public boolean isProductionModeEnabled() {
      return Boolean.getBoolean("weblogic.ProductionModeEnabled");
    }

    public String getAdminServerName() {
      return server.getName();
    }

    public ServerMBean[] getServers() {
      return new ServerMBean[] { server };
    }

    public ServerMBean lookupServer(String name) {
      return server.getName().equals(name) ? server : null;
    }

    public SecurityConfigurationMBean getSecurityConfiguration() {
      return securityConfiguration;
    }

    public String toString() {
      return getName();
    }
  };

  private final ServerRuntimeMBean serverRuntime = new ServerRuntimeMBean() {
    public String getName() {
      return server.getName();
    }

    public String getState() {
      return "RUNNING";
    }

    public String getURL(String protocol) {
      return protocol + "://" + server.getListenAddress() + ":" + server.getListenPort();
    }

    public boolean isAdminServer() {
      return true;
    }
  };

  RuntimeAccess() {
    authenticator.setRealm(realm);
  }

  public DomainMBean getDomain() {
    return domain;
  }

  public String getDomainName() {
    return domain.getName();
  }

  public ServerMBean getServer() {
    return server;
  }

  public String getServerName() {
    return server.getName();
  }

  public ServerRuntimeMBean getServerRuntime() {
    return serverRuntime;
  }

  public boolean isAdminServer() {
    return true;
  }

  public String getAdminServerName() {
    return domain.getAdminServerName();
  }
}
