/*
 * Holds the enterprise application name, web application name, description and numeric id of one
 * application, all set by the constructor and read back through getters.
 */
package com.bea.p13n.entitlements.management.persistence.internal;

public class EntitlementApplicationId
{
  String entAppName;
  String webAppName;
  String appDescription;
  int appId;
 
  /**
   * The appID argument is stored in appId, which getAppID returns.
   */
  public EntitlementApplicationId(String entAppName, String webAppName,
		  String appDescription, int appID) {
	  this.entAppName = entAppName;
	  this.webAppName = webAppName;
	  this.appDescription = appDescription;
	  this.appId = appID;
  }

  public String getEntAppName() {
	  return entAppName;
  }
	
  public String getWebAppName() {
	  return webAppName;
  }
	
  public String getAppDescription() {
	  return appDescription;
  }
	
  public int getAppID() {
	  return appId;
  }
  
}
