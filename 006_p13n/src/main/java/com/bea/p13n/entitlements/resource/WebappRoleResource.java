package com.bea.p13n.entitlements.resource;

public class WebappRoleResource extends P13nCachedResource
{
    // capability is used as the initial capability of the security resource
	public WebappRoleResource(String entAppName, String webAppName,
		String appResourceID, String capability) {
		super();
		this.init(new String[]{entAppName,webAppName,"",""}, ResourceScopes.WEB_APPLICATION);
		setSecurityResource(new P13nSecurityResource(entAppName, webAppName, appResourceID, capability));
	}

    public final int getResourceScope()    { return ResourceScopes.WEB_APPLICATION; }

  }
