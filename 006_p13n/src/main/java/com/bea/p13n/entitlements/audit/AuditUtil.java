package com.bea.p13n.entitlements.audit;

import com.bea.p13n.util.debug.Debug;

import java.security.AccessController;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import weblogic.management.internal.AuditInvokeConfigurationEventImpl;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.Auditor;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityService;
import weblogic.security.service.SecurityServiceManager;
import weblogic.security.spi.AuditSeverity;

/**
 *  This Class contains, and all of the procedures to support, the auditing of
 *  invoked operations through the WebLogic security auditor.
 *
 */
public class AuditUtil {


	/**
	 * Debug output is written only when debug.ON is set; every debug.out call below is guarded by
	 * it.
	 */
	private static Debug debug = Debug.getInstance(AuditUtil.class);
	private Auditor auditor=null;
    private AuthenticatedSubject KERNEL_ID;


	/**
	 * Holder idiom: the instance, and with it the properties file and auditor lookup, is created
	 * on the first getInstance call, and class initialization makes that creation happen once.
	 */
	private static final class InstanceHolder {
	    static final AuditUtil instance = new AuditUtil();
	}

	public static AuditUtil getInstance(){
	    return InstanceHolder.instance;
	}

	private AuditUtil() {
    	initProtectedMethods();
		init();

    }



	private static HashMap protectedMethodList = new HashMap();

	/**
	 * Builds the table of masked methods from protectedMethodNames.properties. Each key is cut to
	 * the text after its last '.', so "foo.Bar.update" becomes "update". The value is the 1-based
	 * position of the argument to mask. When two keys end in the same method name, only one value
	 * is kept, and which one depends on key-set iteration order.
	 */
	private void initProtectedMethods() {
		try {
			Properties p = new Properties();
			// With the resource missing, the stream is null and load throws. The catch only prints
			// it, so the table stays empty and nothing is masked.
			p.load(getClass().getResourceAsStream("protectedMethodNames.properties"));
			for (Iterator i = p.keySet().iterator(); i.hasNext();) {
				String key = (String)i.next();
				String values = p.getProperty(key);
				int methodNameIdx = key.lastIndexOf('.');
				String methodName = null;
				if (methodNameIdx > -1) {
					methodName = key.substring(methodNameIdx+1);
				} else {
					methodName = key;
				}
				if (!protectedMethodList.containsKey(methodName)) {
					protectedMethodList.put(methodName, values);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        if(debug.ON) debug.out("protectedMethodList: " + protectedMethodList);

	}






	private void init() {

        KERNEL_ID = (AuthenticatedSubject)AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
        String realmName              = "weblogicDEFAULT";
        // The auditor may be null. No event is written then, and audit calls return without error.
        auditor = (Auditor)(Object)SecurityServiceManager.getSecurityService(KERNEL_ID, realmName, SecurityService.ServiceType.AUDIT);
        if(debug.ON) {
            debug.out("KERNEL_ID: " + KERNEL_ID);
            debug.out("realmName: " + realmName);
            debug.out("auditor: " + auditor);
        }
	}



	/**
	 * args[0] is the object name, args[1] the method name, and the rest are parameters. Fewer than
	 * two elements makes the array size negative and throws. Exactly two gives an empty parameter
	 * list.
	 */
	public void audit(String[] args,
	                  Object  result) {
	    String   objectName = null;
	    String   methodName = null;
	    String[] params     = new String[args.length - 2];

        for (int i = 0; i < args.length ; i++) {
            // only the object and method names are logged; parameters may hold passwords
            if(debug.ON && i < 2) debug.out("args[" + i + "]: " + args[i]);
            if (i == 0) objectName = args[i];
            else if (i == 1) methodName = args[i];
            else params[i-2] = args[i];
        }
        if(debug.ON) debug.out("params: " + params);

        // Only an Exception result makes the event a failure; null or any other result is recorded
        // as success.
        if (result != null && result instanceof Exception) {
            audit(objectName, methodName, params, (Exception)result);
        } else {
            audit(objectName, methodName, params, null);
        }
	}


	private static final String ARRAY_DELIMITOR_FOR_PARAMS_STRING = "; ";

    /**
     * Audits an invoked operation, joining its arguments into one string and
     * masking the protected argument of protected methods.
     *
     * @param objectName the name of the invoked object
     * @param methodName the name of the invoked method
     * @param args the arguments of the operation
     * @param ex the failure, or null if the operation succeeded
     *
     */
	public void audit(String objectName,
	                  String methodName,
	                  Object[] args,
                      Exception ex) {
        // Joins the arguments with "; " between elements and none after the last. {"a", 1, null}
        // gives "a; 1; null", and null args gives "".
        StringBuffer params = new StringBuffer();

        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                params.append(args[i]);
                if (args.length - 1 > i) {
                    params.append(ARRAY_DELIMITOR_FOR_PARAMS_STRING);
                }
            }
		}
        String humanReadableParams = params.toString();
        if (isProtectedMethod(methodName)) {
        	// The value from the properties file is parsed here; a non-numeric value throws
        	// NumberFormatException out of audit.
        	Integer value = new Integer((String)protectedMethodList.get(methodName));
    		// Masking works on the arguments themselves, so an argument whose own text contains
    		// "; " still counts as one position.
    		humanReadableParams = replaceClearTextPasswords(args, value);
            if(debug.ON) debug.out("humanReadableParams: " + humanReadableParams);
        }
		audit(objectName, methodName, humanReadableParams, ex);
	}



	/**
     * Writes an audit event for an invoked operation.
     *
     * @param objectName the name of the invoked object
     * @param methodName the name of the invoked method
     * @param params the arguments of the operation as one string
     * @param ex the failure, or null if the operation succeeded
     *
     */
    public void audit(String objectName,
                      String methodName,
                      String params,
                      Exception ex) {

        if(debug.ON) {
            debug.out("objectName: " + objectName);
            debug.out("methodName: " + methodName);
            debug.out("params: " + params);
            debug.out("ex: " + ex);
        }

        // No auditor found at start-up means the event is dropped.
        if (auditor != null) {
            AuditInvokeConfigurationEventImpl invokeAuditEvent;
            if (ex == null) {
                invokeAuditEvent = new AuditInvokeConfigurationEventImpl(AuditSeverity.SUCCESS,
                SecurityServiceManager.getCurrentSubject(KERNEL_ID), objectName, methodName, params);
            } else {
                invokeAuditEvent = new AuditInvokeConfigurationEventImpl(AuditSeverity.FAILURE,
                SecurityServiceManager.getCurrentSubject(KERNEL_ID), objectName, methodName, params);
                invokeAuditEvent.setFailureException(ex);
            }
            auditor.writeEvent(invokeAuditEvent);
        }
    }



    private boolean isProtectedMethod(String methodName) {
    	// Matches on method name only; the object name plays no part.
    	if (protectedMethodList.containsKey(methodName)) {
    		return true;
    	} else {
    		return false;
    	}

    }



    /**
     * Replaces the argument at 1-based position index with "****". Every argument is followed by
     * "; ", so {"u", "s", "x"} with index 2 gives "u; ****; x; ". An index outside 1..n masks
     * nothing, and any exception yields "ERROR".
     */
    private String replaceClearTextPasswords(Object[] args, int index) {
    	StringBuffer buf = new StringBuffer();
    	try {
			int i = 1;
			while (args != null && i <= args.length) {
				if (index == i) {
					buf.append("****"); // mask the protected value
				} else {
			    	buf.append(args[i - 1]);
				}
				buf.append(ARRAY_DELIMITOR_FOR_PARAMS_STRING);
				i++;
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    		return "ERROR";
    	}

    	return buf.toString();
    }




}
