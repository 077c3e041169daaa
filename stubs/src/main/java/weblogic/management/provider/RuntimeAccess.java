// Stand-in for the application server's management API: access to the configuration and running
// state of the server the program runs in. The stand-in runs one administration server, named by
// the system property weblogic.Name (default "AdminServer"), in one domain, named by
// weblogic.Domain (default "mydomain"), listening at weblogic.ListenAddress and
// weblogic.ListenPort (default localhost:8080); production mode is on when
// weblogic.ProductionModeEnabled is "true". Its default realm "myrealm" has the server's own
// in-memory authenticator, "DefaultAuthenticator", authorizer, "DefaultAuthorizer", and role mapper,
// "DefaultRoleMapper", and credential mapper, "DefaultCredentialMapper". As a domain is made with a
// boot administrator, the authenticator starts with the user that the system properties
// weblogic.management.username and weblogic.management.password name, in the group Administrators,
// when both are set.
package weblogic.management.provider;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.SSLMBean;
import weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean;
import weblogic.management.configuration.SecurityConfigurationMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.management.security.credentials.CredentialMapperMBean;
import weblogic.security.providers.authentication.DefaultAuthenticatorMBeanImpl;
import weblogic.security.providers.authorization.DefaultAuthorizerMBeanImpl;
import weblogic.security.providers.authorization.DefaultRoleMapperMBeanImpl;
import weblogic.security.providers.credentials.DefaultCredentialMapperMBeanImpl;

public class RuntimeAccess {

  // the SSL listener: on when weblogic.ssl.Enabled is "true", at weblogic.ssl.ListenPort (default 7002)
  private final SSLMBean ssl = new SSLMBean() {
    public boolean isEnabled() {
      return Boolean.getBoolean("weblogic.ssl.Enabled");
    }

    public int getListenPort() {
      return Integer.getInteger("weblogic.ssl.ListenPort", 7002).intValue();
    }
  };

  private final ServerMBean server = new ServerMBean() {
    public String getName() {
      return System.getProperty("weblogic.Name", "AdminServer");
    }

    public String getListenAddress() {
      return System.getProperty("weblogic.ListenAddress", "localhost");
    }

    // The default port here is 8080; a WebLogic server's default listen port is 7001.
    public int getListenPort() {
      return Integer.getInteger("weblogic.ListenPort", 8080).intValue();
    }

    public SSLMBean getSSL() {
      return ssl;
    }

    public String toString() {
      return getName();
    }
  };

  private final DefaultAuthenticatorMBeanImpl authenticator =
      new DefaultAuthenticatorMBeanImpl("DefaultAuthenticator");

  private final DefaultAuthorizerMBeanImpl authorizer =
      new DefaultAuthorizerMBeanImpl("DefaultAuthorizer");

  private final DefaultRoleMapperMBeanImpl roleMapper =
      new DefaultRoleMapperMBeanImpl("DefaultRoleMapper");

  private final DefaultCredentialMapperMBeanImpl credentialMapper =
      new DefaultCredentialMapperMBeanImpl("DefaultCredentialMapper");

  private final RealmMBean realm = new RealmMBean() {
    public String getName() {
      return "myrealm";
    }

    public AuthenticationProviderMBean[] getAuthenticationProviders() {
      return new AuthenticationProviderMBean[] { authenticator };
    }

    public AuthorizerMBean[] getAuthorizers() {
      return new AuthorizerMBean[] { authorizer };
    }

    public RoleMapperMBean[] getRoleMappers() {
      return new RoleMapperMBean[] { roleMapper };
    }

    public CredentialMapperMBean[] getCredentialMappers() {
      return new CredentialMapperMBean[] { credentialMapper };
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

    // This stub always reports "RUNNING", whereas WebLogic reports the server's actual state, such
    // as "STARTING" or "SHUTDOWN".
    public String getState() {
      return "RUNNING";
    }

    // This stub always uses the plain listen port, even for "https", where WebLogic gives the SSL
    // listen port.
    public String getURL(String protocol) {
      return protocol + "://" + server.getListenAddress() + ":" + server.getListenPort();
    }

    public boolean isAdminServer() {
      return true;
    }
  };

  private final DomainRuntimeServiceMBean domainRuntimeService = new DomainRuntimeServiceMBean() {
    public ServerRuntimeMBean lookupServerRuntime(String serverName) {
      return server.getName().equals(serverName) ? serverRuntime : null;
    }
  };

  RuntimeAccess() {
    authenticator.setRealm(realm);
    authorizer.setRealm(realm);
    roleMapper.setRealm(realm);
    credentialMapper.setRealm(realm);
    String bootUser = System.getProperty("weblogic.management.username");
    String bootPassword = System.getProperty("weblogic.management.password");
    if (bootUser != null && bootPassword != null) {
      try {
        authenticator.createGroup("Administrators", "Administrators of the domain");
        authenticator.createUser(bootUser, bootPassword, "The boot administrator of the domain");
        authenticator.addMemberToGroup("Administrators", bootUser);
      } catch (Exception e) {
        throw new IllegalStateException("The boot administrator cannot be made: " + e.getMessage(), e);
      }
    }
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

  /**
   * This stub always returns true, unlike WebLogic, where a managed server returns false.
   */
  public boolean isAdminServer() {
    return true;
  }

  /** @return true when the administration server runs; the stand-in server is that server */
  public boolean isAdminServerAvailable() {
    return true;
  }

  public String getAdminServerName() {
    return domain.getAdminServerName();
  }

  public DomainRuntimeServiceMBean getDomainRuntimeService() {
    return domainRuntimeService;
  }
}
