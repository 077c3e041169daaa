package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.common.PolicyMigrationException;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.util.debug.Debug;

import weblogic.management.security.ImportMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.PolicyAuxiliaryMBean;
import weblogic.management.security.authorization.RoleAuxiliaryMBean;
import weblogic.management.security.authorization.RoleMapperMBean;

/**
 * Exports and imports WLP security policies to and from external data files.
 */
public class PolicyMigration {

	/** Debug facility for this class. */
	private static Debug debug = Debug.getInstance(PolicyMigration.class);

	// search the repository for all data associated with this product.
	// i.e. containing: type=<wlp>, EntApp=..., Webapp=...*
	private static final String TYPE_SUBSTRING = "type=<wlp>";
	/**
	 * The leading comma and space must match how the provider writes resource ids, or the wildcard
	 * query finds nothing.
	 */
	private static final String ENTAPP_SUBSTRING = ", EntApp=";
	private static final String WEBAPP_SUBSTRING = ", Webapp=";
	/**
	 * Trailing wildcard, so that deeper fields such as Resource still match.
	 */
	private static final String WILD_SUBSTRING = "*";
	
	/**
	 * The scope values choose both the query filter and the file name; import and export must use
	 * the same scope so the file names match.
	 */
	private static final int REALM_SCOPE = 0;
	private static final int APPLICATION_SCOPE = 1;
	private static final int WEBAPP_SCOPE = 2;
	
	// used to generate export/import file names
	private static final String ROLEMAP_NAME = "WLP_ROLEMAP_";
	/**
	 * Prefix of the Authorizer data file, kept apart from the role map file.
	 */
	private static final String ATZ_NAME = "WLP_AUTH_";
	private static final String FILE_EXT = ".dat";

	/**
	 * This method is used to export the entire set of WLP policies from the
	 * WebLogic Security repository to an external data file.
	 * 
	 * @throws PolicyMigrationException
	 */
	public static void exportWLPPolicies() throws PolicyMigrationException {

		// export the WLP role map data
		exportRoleMapperPolicies(REALM_SCOPE, "");

		// export the WLP atz data
		exportAuthorizerPolicies(REALM_SCOPE, "");
	}

	/**
	 * This method is used to export the WLP policies of the current
	 * application from the WebLogic Security repository to an external data
	 * file.
	 * 
	 * @throws PolicyMigrationException
	 */
	public static void exportWLPApplicationPolicies()
			throws PolicyMigrationException {

		// export the WLP role map data
		exportRoleMapperPolicies(APPLICATION_SCOPE, "");

		// export the WLP atz data
		exportAuthorizerPolicies(APPLICATION_SCOPE, "");
	}

	/**
	 * This method is used to export the WLP policies of a particular web
	 * application from the WebLogic Security repository to an external data
	 * file.
	 * 
	 * @param aWebAppName
	 *            String Web application name this policy belongs to.
	 * @throws PolicyMigrationException
	 */
	public static void exportWLPWebAppPolicies(String aWebAppName)
			throws PolicyMigrationException {

		// export the WLP role map data
		exportRoleMapperPolicies(WEBAPP_SCOPE, aWebAppName);

		// export the WLP atz data
		exportAuthorizerPolicies(WEBAPP_SCOPE, aWebAppName);
	}

	/**
	 * This method is used to import the entire set of WLP policies from an
	 * external data file.
	 * 
	 * @throws PolicyMigrationException
	 */
	public static void importWLPPolicies() throws PolicyMigrationException {

		// import the WLP role map data
		importRoleMapperPolicies(REALM_SCOPE, "");

		// import the WLP atz data
		importAuthorizerPolicies(REALM_SCOPE, "");
	}

	/**
	 * This method is used to import the WLP policies of the current
	 * application from an external data file.
	 * 
	 * @throws PolicyMigrationException
	 */

	public static void importWLPApplicationPolicies()
			throws PolicyMigrationException {

		// import the WLP role map data
		importRoleMapperPolicies(APPLICATION_SCOPE, "");

		// import the WLP atz data
		importAuthorizerPolicies(APPLICATION_SCOPE, "");
	}
	
	/**
	 * This method is used to import the WLP policies of a particular web
	 * application from an external data file.
	 * 
	 * @param aWebAppName
	 *            String Web application name this policy belongs to.
	 * @throws PolicyMigrationException
	 */

	public static void importWLPWebAppPolicies(String aWebAppName)
			throws PolicyMigrationException {

		// import the WLP role map data
		importRoleMapperPolicies(WEBAPP_SCOPE, aWebAppName);

		// import the WLP atz data
		importAuthorizerPolicies(WEBAPP_SCOPE, aWebAppName);
	}

	/**
	 * Imports only the Authorizer half at application scope; the role map file is not read.
	 */
	public static void importWLPAtzApplicationPolicies()
			throws PolicyMigrationException {

		// import the WLP atz data
		importAuthorizerPolicies(APPLICATION_SCOPE, "");
	}
	
	/**
	 * Imports only the role map half at application scope.
	 */
	public static void importWLPRoleMapperApplicationPolicies()
	throws PolicyMigrationException {

		// import the WLP role map data
		importRoleMapperPolicies(APPLICATION_SCOPE, "");
	}

	/**
	 * The web app name must match the one given at export, since it is part of the file name.
	 */
	public static void importWLPAtzWebAppPolicies(String aWebAppName)
			throws PolicyMigrationException {

		// import the WLP atz data
		importAuthorizerPolicies(WEBAPP_SCOPE, aWebAppName);
	}
	
	/**
	 * Role-map-only import for one web app; the file name comes from the application and web app
	 * names.
	 */
	public static void importWLPRoleMapperWebAppPolicies(String aWebAppName)
	throws PolicyMigrationException {

		// import the WLP role map data
		importRoleMapperPolicies(WEBAPP_SCOPE, aWebAppName);
	}


	/**
	 * Called internally to export the weblogic role map data
	 * 
	 * @throws PolicyMigrationException
	 */
	private static void exportRoleMapperPolicies(int aScope,
			String aWebAppName) throws PolicyMigrationException {

		// retrieve the RoleMapperMBean

		RoleMapperMBean mBean = SecurityHelper
				.getRoleMapperMBean(true);

		// Export writes a file named from the scope; see buildMigrationFilename.
		try {

			// export resources matching the resourceId search string.
			((RoleAuxiliaryMBean) mBean).exportResource(
					buildMigrationFilename(ROLEMAP_NAME, aScope, aWebAppName),
					buildQueryString(aScope, aWebAppName));

			// Any failure, including a ClassCastException from the cast, is wrapped as a
			// PolicyMigrationException.
			return;

		} catch (Exception e) {

			EntitlementsLogger.policyMigrationException(
					"Export Role Mapper policies",
					SecurityHelper.getApplicationName() + ":" + aWebAppName, e);
			throw new PolicyMigrationException(
					new EntitlementsExceptionTextFormatter()
							.policyMigrationException(
									"Export Role Mapper policies",
									SecurityHelper.getApplicationName() + ":"
											+ aWebAppName), e);
		}

	}

	/**
	 * Called internally to export the weblogic atz data.
	 * 
	 * @throws PolicyMigrationException
	 */
	private static void exportAuthorizerPolicies(int aScope, String aWebAppName)
			throws PolicyMigrationException {

		// retrieve the AuthorizerMBean

		AuthorizerMBean mBean = SecurityHelper
				.getAuthorizerMBean(true);

		// The Authorizer MBean is cast to PolicyAuxiliaryMBean here; if it does not implement that
		// type the cast fails and the failure is reported.
		try {

			// export resources matching the resourceId search string.
			((PolicyAuxiliaryMBean) mBean).exportResource(
					buildMigrationFilename(ATZ_NAME, aScope, aWebAppName),
					buildQueryString(aScope, aWebAppName));

			return;

		} catch (Exception e) {

			// This error is reported with the "Export Role Mapper policies" text even though it
			// comes from the Authorizer export.
			EntitlementsLogger.policyMigrationException(
					"Export Role Mapper policies",
					SecurityHelper.getApplicationName() + ":" + aWebAppName, e);
			throw new PolicyMigrationException(
					new EntitlementsExceptionTextFormatter()
							.policyMigrationException(
									"Export Role Mapper policies",
									SecurityHelper.getApplicationName() + ":"
											+ aWebAppName), e);
		}

	}

	/**
	 * Called internally to import the weblogic role map data.
	 * 
	 * @param aScope
	 * int scope of the migration
	 * @param aWebAppName
	 *            String name of the webapp whose policies are being migrated.
	 * @throws PolicyMigrationException
	 */
	private static void importRoleMapperPolicies(int aScope, String aWebAppName)
			throws PolicyMigrationException {

		// Import reads the file whose name export produced for the same scope and web app.
		RoleMapperMBean mBean = SecurityHelper
				.getRoleMapperMBean(true);

		// The third argument is null, so no import constraints are passed.
		try {
			((ImportMBean) mBean).importData(getSupportedFormat(((ImportMBean)mBean)), buildMigrationFilename(
					ROLEMAP_NAME, aScope, aWebAppName), null);

			return;

		} catch (Exception e) {
			EntitlementsLogger.policyMigrationException(
					"Import Role Mapper policies",
					SecurityHelper.getApplicationName() + ":" + aWebAppName, e);
			// The cause is kept on the thrown exception.
			throw new PolicyMigrationException(
					new EntitlementsExceptionTextFormatter()
							.policyMigrationException(
									"Import Role Mapper policies",
									SecurityHelper.getApplicationName() + ":"
											+ aWebAppName), e);
		}
	}

	/**
	 * Called internally to import the weblogic atz data.
	 * 
	 * @throws PolicyMigrationException
	 */
	private static void importAuthorizerPolicies(int aScope, String aWebAppName)
			throws PolicyMigrationException {

		// Authorizer import follows the same pattern as the role map import, using the ATZ file
		// name.
		AuthorizerMBean mBean = SecurityHelper
				.getAuthorizerMBean(true);

		try {

			((ImportMBean) mBean).importData(getSupportedFormat(((ImportMBean)mBean)),
					buildMigrationFilename(ATZ_NAME, aScope, aWebAppName), null);
			return;

		} catch (Exception e) {

			EntitlementsLogger.policyMigrationException(
					"Import Authorizer policies",
					SecurityHelper.getApplicationName() + ":" + aWebAppName, e);
			throw new PolicyMigrationException(
					new EntitlementsExceptionTextFormatter()
							.policyMigrationException(
									"Import Authorizer policies",
									SecurityHelper.getApplicationName() + ":"
											+ aWebAppName), e);
		}

	}

	/**
	 * To generate predicates for export routines based on current migration
	 * scope context.
	 */
	private static String buildQueryString(int aScope, String aWebAppName) {

		// Examples with application "app" and web app "w": realm gives "type=<wlp>*", application
		// gives "type=<wlp>, EntApp=app*", web app gives "type=<wlp>, EntApp=app, Webapp=w*".
		String typeQueryString = TYPE_SUBSTRING;
		String entAppQueryString = ENTAPP_SUBSTRING;
		String webAppQueryString = WEBAPP_SUBSTRING;

		if (aScope == APPLICATION_SCOPE) {

			entAppQueryString += SecurityHelper.getApplicationName();
			typeQueryString += entAppQueryString;
			typeQueryString += WILD_SUBSTRING;
			return typeQueryString;

		} else if (aScope == WEBAPP_SCOPE) {

			// The EntApp part comes first to keep the field order used in the stored resource id.
			entAppQueryString += SecurityHelper.getApplicationName();
			webAppQueryString += aWebAppName;
			typeQueryString += entAppQueryString;
			typeQueryString += webAppQueryString;
			typeQueryString += WILD_SUBSTRING;
			return typeQueryString;

		} else {

			// root, default scope
			typeQueryString += WILD_SUBSTRING;
			return typeQueryString;
		}
	}

	/**
	 * To generate a consistent filename for the given policy type and scope.
	 */
	private static String buildMigrationFilename(String aPolicyType, int aScope,
			String aWebAppName) {

		// Examples: realm gives "WLP_AUTH_.dat", application "app" gives "WLP_AUTH_app.dat", web
		// app "w" gives "WLP_AUTH_app_w.dat".
		String fileName = aPolicyType;

		if (aScope == APPLICATION_SCOPE) {

			fileName += SecurityHelper.getApplicationName();
			return fileName += FILE_EXT;

		} else if (aScope == WEBAPP_SCOPE) {

			fileName += SecurityHelper.getApplicationName();
			fileName += "_";
			fileName += aWebAppName;
			return fileName += FILE_EXT;

		} else {

			return fileName += FILE_EXT;
		}
	}

	/**
	 * Returns the first format the provider lists, or null if it lists none; null is then handed
	 * to importData.
	 */
	private static String getSupportedFormat(ImportMBean aProviderImpl) throws PolicyMigrationException {
		
		// The parameter's type already guarantees this is true for a non-null argument, so the
		// else branch runs only for null.
		if (aProviderImpl instanceof ImportMBean) {
			// retrieve the first supported format.
			String importFormat = null;
			String[] supportedFormats = aProviderImpl.getSupportedImportFormats();
			for (int f=0; f<supportedFormats.length;f++){
				debug.out("Supported format: " + supportedFormats[f]);
				// Later formats are only logged.
				if (f == 0) importFormat = supportedFormats[f];
			}
			
			return importFormat;
		} else {
			EntitlementsLogger.policyMigrationException(
					"Import not supported or no import format supported",
					SecurityHelper.getApplicationName(), (Throwable)null);
			throw new PolicyMigrationException(
					new EntitlementsExceptionTextFormatter()
					.policyMigrationException(
							"Import not supported or no import format supported",
							SecurityHelper.getApplicationName()), (Throwable)null);
			
		}
		
	}
}
