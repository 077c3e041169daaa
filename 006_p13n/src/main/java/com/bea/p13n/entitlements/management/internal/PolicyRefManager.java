/*
 * Keeps a per-entity list of policy reference items as an XML document, stored as the auxiliary
 * data of a role policy named RP_REF. That role sits on a HierarchyRoleResource built from the
 * enterprise app, web app and entity id. Each public method first calls checkForPolicyRefDoc,
 * which creates an empty document when none exists, so later reads and writes have a role to work
 * on. getPolicyRefList fetches and parses the stored document, setPolicyRefList serializes a whole
 * list and overwrites it, and getPolicyRefItem searches a list the caller passes in. The static
 * delegate is the only shared state, and delegate failures are logged and rethrown as
 * PolicyRefException.
 */
package com.bea.p13n.entitlements.management.internal;

import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.entitlements.common.internal.PolicyExpressionHelper;
import com.bea.p13n.entitlements.management.internal.policyref.PolicyRefItem;
import com.bea.p13n.entitlements.management.internal.policyref.ResourceElement;
import com.bea.p13n.entitlements.management.internal.policyref.ResourceParser;
import com.bea.p13n.entitlements.resource.HierarchyRoleResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.i18n.EntitlementsExceptionTextFormatter;
import com.bea.p13n.i18n.EntitlementsLogger;
import com.bea.p13n.util.debug.Debug;

import java.util.List;
import java.util.ListIterator;

/**
 * This class manages the intermediate policy which itself has a policy on it.  This is needed to maintain a list
 * of policies which apply to sub-resources of a given resource
 */
public class PolicyRefManager {
    /**
     * Debug output is built only when debug.ON is set, so the string concatenations below cost
     * nothing otherwise.
     */
    private static Debug debug = Debug.getInstance(PolicyRefManager.class);

    /**
     * String identifier for the Policy Reference List
     */
    public static final String POLICY_REF_LIST = "POLICY_REF_LIST";

    /**
     * Every stored document begins with this XML declaration and root element; an empty document
     * is just this prefix followed by POLICY_REF_LIST_CLOSE.
     */
    private static final String POLICY_REF_LIST_OPEN = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + POLICY_REF_LIST + ">";
    private static final String POLICY_REF_LIST_CLOSE = "\n</" + POLICY_REF_LIST + ">";

    /**
     * One delegate instance is shared by all static methods; each call gets a fresh CallerContext
     * from getCallerContext.
     */
    private static final RolePolicyDelegate rolePolicyDelegate = new RolePolicyDelegate();

    /**
     * String ID of the PolicyRef Policy
     */
    public static final String PR_NAME = "RP_REF";

    /**
     * Create an empty reference document
     *
     * @throws PolicyRefException if the role policy could not be created
     */
    private static void createPolicyRefDoc(String anEntAppName,
                                           String aWebAppName,
                                           String anEntityID,
                                           P13nContextHandler aContextHandler)
            throws PolicyRefException {
        // The entity id is passed through unchanged; every method builds the resource the same
        // way, so the same app, web app and entity triple always addresses the same stored role.
        String non_normalized_id = anEntityID;

        // The empty fourth argument is used identically in every method here, and the resource's
        // toString() is the key passed to the delegate.
        HierarchyRoleResource role_res = new HierarchyRoleResource(anEntAppName,
                                                                   aWebAppName,
                                                                   non_normalized_id,
                                                                   "");

        // The role is created with the predicate expression returned by this helper; only its
        // auxiliary document is read or written later.
        String role_expression = PolicyExpressionHelper.getValidUnusedPredicate();

        // Appending the close tag directly yields a document with no items, which is what
        // setPolicyRefList also produces for an empty list.
        StringBuffer role_segment = new StringBuffer(POLICY_REF_LIST_OPEN);
        role_segment.append(POLICY_REF_LIST_CLOSE);

        if (debug.ON) {
            debug.out("create Ref policy doc:\n id: " +
                                   role_res.toString() +
                                   "\npolicy name: " + PR_NAME +
                                   "\nrole segment: " + role_segment);
        }

        // Any exception from the delegate, checked or not, is logged with the entity id and the
        // attempted document and then wrapped, so callers only see PolicyRefException.
        try {
            rolePolicyDelegate.createRole(role_res.toString(), PR_NAME,
                                          role_expression,
                                          role_segment.toString(), getCallerContext( aContextHandler ));

        } catch (Exception e) {
            EntitlementsLogger.policyRefException(
                    non_normalized_id,
                    role_segment.toString(), e);
            throw new PolicyRefException(new EntitlementsExceptionTextFormatter().
                    policyRefException(non_normalized_id, role_segment.toString()), e);

        }
    }

    /**
     * Test if a reference document exists
     *
     * @return true if the reference document exists
     *
     * @throws PolicyRefException if the lookup fails
     */
    private static boolean policyRefDocExists(String anEntAppName,
                                              String aWebAppName,
                                              String anEntityID,
                                              P13nContextHandler aContextHandler)
            throws PolicyRefException {
        String non_normalized_id = anEntityID;

        HierarchyRoleResource role_res = new HierarchyRoleResource(anEntAppName,
                                                                   aWebAppName,
                                                                   non_normalized_id,
                                                                   "");

        // Stays false unless the delegate call returns true; a failing lookup throws rather than
        // reporting false.
        boolean exists = false;

        if (debug.ON) {
            debug.out(" Ref policy doc:\n id: " +
                                   role_res.toString() +
                                   "\npolicy name: " + PR_NAME +
                                   "\nrole segment: ");
        }

        // The check matches on both the resource string and the PR_NAME policy name, the same pair
        // that createPolicyRefDoc writes.
        try {
            exists = rolePolicyDelegate.roleExists(role_res.toString(),
                                                   PR_NAME, getCallerContext( aContextHandler ));
        } catch (Exception e) {
            EntitlementsLogger.policyRefException(role_res.toString(), "", e );
            throw new PolicyRefException(
                    new EntitlementsExceptionTextFormatter().
                            policyRefException(role_res.toString(), ""), e);
        }

        if (debug.ON) {
            debug.out(" exists: " + exists);
        }

        return exists;
    }

    /**
     * Check if a reference document exists, if not the create a blank document
     *
     * @throws PolicyRefException if the check or the creation fails
     */
    private static void checkForPolicyRefDoc(String anEntAppName,
                                             String aWebAppName,
                                             String anEntityID,
                                             P13nContextHandler aContextHandler)
            throws PolicyRefException {
        // Check and create run as two separate delegate calls, so nothing here guards against
        // another caller creating the role between them.
        if (!policyRefDocExists(anEntAppName, aWebAppName, anEntityID, aContextHandler)) {
            createPolicyRefDoc(anEntAppName, aWebAppName, anEntityID, aContextHandler);
        }

    }

    /**
     * Returns whatever ResourceParser builds from the stored document; for a freshly created
     * entity that is the parse of the empty root element.
     */
    public static List getPolicyRefList(String anEntAppName,
                                        String aWebAppName,
                                        String anEntityID,
                                        P13nContextHandler aContextHandler)
            throws PolicyRefException {
        // Guarantees the role exists before its auxiliary data is read, so a missing document
        // becomes a blank one instead of a lookup failure.
        checkForPolicyRefDoc(anEntAppName, aWebAppName, anEntityID, aContextHandler);
        String non_normalized_id = anEntityID;
        HierarchyRoleResource role_res = new HierarchyRoleResource(anEntAppName,
                                                                   aWebAppName,
                                                                   non_normalized_id,
                                                                   "");

        List policy_ref_list = null;
        // Kept outside the try so the catch can log the raw document when parsing fails; it is
        // still null if the fetch itself threw.
        String role_policy_ref_doc = null;
        try {
            role_policy_ref_doc = rolePolicyDelegate.
                    getRoleAuxiliary(role_res.toString(), PR_NAME, getCallerContext( aContextHandler ));
            policy_ref_list = ResourceParser.parseRolePolicyRefDoc(
                    role_policy_ref_doc);
        } catch (Exception e) {
            EntitlementsLogger.policyRefException(
                    role_res.toString(),
                    role_policy_ref_doc, e);
            throw new PolicyRefException(new EntitlementsExceptionTextFormatter().
                    policyRefException(role_res.toString(), role_policy_ref_doc), e);
        }
        return policy_ref_list;
    }

    /**
     * Store a PolicyRefList reference document
     *
     * @throws PolicyRefException if the document could not be stored
     */
    public static void setPolicyRefList(String anEntAppName,
                                        String aWebAppName,
                                        String anEntityID,
                                        List thePolicyRefList,
                                        P13nContextHandler aContextHandler)
            throws PolicyRefException {
        checkForPolicyRefDoc(anEntAppName, aWebAppName, anEntityID, aContextHandler);
        String non_normalized_id = anEntityID;
        HierarchyRoleResource role_res = new HierarchyRoleResource(anEntAppName,
                                                                   aWebAppName,
                                                                   non_normalized_id,
                                                                   "");

        // The stored document is rebuilt from scratch from the given list and replaces the
        // previous one entirely; nothing is merged.
        StringBuffer policy_ref_doc = new StringBuffer(POLICY_REF_LIST_OPEN);

        // A null list throws NullPointerException and any element that is not a PolicyRefItem
        // throws ClassCastException, both before the delegate is called, so nothing is stored in
        // those cases.
        ListIterator policy_ref_item_list = thePolicyRefList.listIterator();
        while (policy_ref_item_list.hasNext()) {
            PolicyRefItem policy_ref_item = (PolicyRefItem) policy_ref_item_list.next();
            // Each item contributes its own toString() text with no separator, so each item's text
            // must be a complete XML fragment for the result to parse back.
            policy_ref_doc.append(policy_ref_item.toString());
        }

        // For an empty list this gives OPEN immediately followed by CLOSE, the same text
        // createPolicyRefDoc stores.
        policy_ref_doc.append(POLICY_REF_LIST_CLOSE);

        if (debug.ON) {
            debug.out("create policy ref doc:\n id: " +
                                   role_res.toString() +
                                   "\npolicy name: " + PR_NAME +
                                   "\npolicy: " + policy_ref_doc.toString());
        }

        try {
            // Only the auxiliary document is replaced; the role and its predicate expression
            // created earlier are left as they are.
            rolePolicyDelegate.setRoleAuxiliary(role_res.toString(), PR_NAME,
                                                policy_ref_doc.toString(), getCallerContext( aContextHandler ));
        } catch (Exception e) {
            EntitlementsLogger.policyRefException(role_res.toString(),
                                                  policy_ref_doc.toString(), e);

            throw new PolicyRefException(new EntitlementsExceptionTextFormatter().
                    policyRefException(role_res.toString(), policy_ref_doc.toString()), e);
        }
    }

    /**
     * Returns the first item in aPolicyRefItemList whose resource element equals aResourceElement,
     * or null when the list is empty or nothing matches.
     */
    public static PolicyRefItem getPolicyRefItem(ResourceElement aResourceElement,
                                                 List aPolicyRefItemList,
                                                 String aPolicyRefNamespace,
                                                 P13nContextHandler aContextHandler)
            throws PolicyRefException {
        // The existence check uses aPolicyRefNamespace as the entity id, but the search below
        // reads only the caller's list, not the stored document.
        checkForPolicyRefDoc(aResourceElement.getEntAppName(),
                             aResourceElement.getWebAppName(),
                             aPolicyRefNamespace, aContextHandler);
        for (ListIterator policy_ref_item_list_iterator =
                aPolicyRefItemList.listIterator();
             policy_ref_item_list_iterator.hasNext();) {
            PolicyRefItem policy_ref_item =
                    (PolicyRefItem) policy_ref_item_list_iterator.next();
            if (debug.ON) {
                debug.out("comparing " +
                                       policy_ref_item.getResourceElement().toString() +
                                       "\nand: " +
                                       aResourceElement.toString());
            }
            // Matching relies on ResourceElement.equals; with duplicates, the earliest item in
            // list order wins.
            if (policy_ref_item.getResourceElement().equals(aResourceElement)) {
                if (debug.ON) {
                    debug.out("found match!!");
                }
                return policy_ref_item;
            }
        }
        return null;
    }


    /**
     * A new context is created on every delegate call, so no caller state is cached between calls.
     */
    private static CallerContext getCallerContext( P13nContextHandler aContextHandler )
    {
        return new CallerContext( aContextHandler );
    }

}
