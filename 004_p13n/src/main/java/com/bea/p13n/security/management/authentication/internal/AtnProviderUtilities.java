/*
 * Answers group-hierarchy and existence questions about authentication providers through
 * AtnManagerProxy. Top-level groups are found in three steps: fetch every group name, recursively
 * collect every name reached as some group's child into one set, then drop those names from the
 * list. The existence checks visit each provider returned by AtnSecurityMgmtHelper.getProviders()
 * and stop at the first one that reports a match.
 */
package com.bea.p13n.security.management.authentication.internal;

import com.bea.p13n.security.management.OperationNotSupportedException;
import com.bea.p13n.security.management.authentication.AtnManagerProxy;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.p13n.security.management.authentication.AtnSecurityMgmtHelper;
import com.bea.p13n.util.debug.Debug;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class AtnProviderUtilities {

    private final static Debug debug = Debug.getInstance(AtnProviderUtilities.class);

    private void AtnProviderUtilities() { }

    /**
     * Get a List of the names of the groups in an authentication provider
     * that are not children of any other group.
     *
     * @return a List of group names
     * @exception OperationNotSupportedException
     */
    public static List getTopLevelGroupNames(AtnManagerProxy providerProxy) throws OperationNotSupportedException {

        // filterTopLevel removes entries from this list in place through its iterator, so the list
        // returned by getAllGroupNames must support removal; the same list object is returned.
        List tops = providerProxy.getAllGroupNames();
        filterTopLevel(providerProxy, tops, true);
        return tops;
    }

    /**
     * When listIsAllGroups is true the list being filtered also serves as the full set of groups;
     * otherwise all group names are fetched separately so children of groups outside the list are
     * still seen.
     */
    private static void filterTopLevel(AtnManagerProxy providerProxy, List list, boolean listIsAllGroups) throws OperationNotSupportedException {
        // An empty list needs no filtering, so the provider is never queried.
        if (list.isEmpty()) {
            return;
        }
        List allGroups;
        if (listIsAllGroups) {
            allGroups = list;
        } else {
            allGroups = providerProxy.getAllGroupNames();
        }

        Set children = new HashSet(allGroups.size());

        Iterator i = allGroups.iterator();
        while (i.hasNext()) {
            String groupName = (String) i.next();
            // A group already in the set was reached as a child, and its descendants were added
            // then, so walking it again adds nothing. Example: with A containing B and B
            // containing C, visiting A records B and C, both are then skipped, and only A is left
            // as top level.
            if (!children.contains(groupName)) {
                addChildrenToSet(providerProxy, groupName, children);
            }
        }

        i = list.iterator();
        while (i.hasNext()) {
            String groupName = (String) i.next();
            if (children.contains(groupName)) {
                i.remove();
            }
        }
    }


    private static void addChildrenToSet(AtnManagerProxy providerProxy, String groupName, Set children) throws OperationNotSupportedException {
        debug.out("looking for children of", groupName);
         List groupNamesList = providerProxy.getChildGroupNames(groupName);

        ListIterator groupNameIterator = groupNamesList.listIterator();
        while (groupNameIterator.hasNext()) {
            String childName = (String) groupNameIterator.next();
            debug.out("found child", childName);
            // Set.add returns false for a name already recorded, which skips both repeated
            // children and names seen through another parent.
            if (!children.add(childName)) {
                continue;
            }

            // Recursion happens only for names that exist as groups and were not already recorded,
            // so group membership that loops back on itself is walked only once.
            if(providerProxy.groupExists(childName)) {
                addChildrenToSet(providerProxy, childName, children);
            } else {
                if (debug.ON) {
                    debug.out("Not recursing for non-group [" + childName + "]");
                }
            }
        }
    }

    public static List<String> getParentGroupNames(AtnManagerProxy providerProxy, String groupName) throws OperationNotSupportedException {
        return providerProxy.getParentGroupNames(groupName);
    }

    public static boolean userExistsAnyProvider(String userName) {
        List atnProviderDescriptionList = AtnSecurityMgmtHelper.getProviders();
        ListIterator atnListIterator = atnProviderDescriptionList.listIterator();

        while (atnListIterator.hasNext()) {
            AtnProviderDescription atnProviderDescription = (AtnProviderDescription)atnListIterator.next();
            // Only providers whose description reports a user reader are queried; a fresh proxy is
            // built for each one.
            if (atnProviderDescription.isUserReaderImplemented()) {
                AtnManagerProxy atnManagerProxy =
                    new AtnManagerProxy(atnProviderDescription);
                // Any exception from one provider is ignored, so that provider counts as not
                // having the user and the search moves on.
                try {
                    if (atnManagerProxy.userExists(userName))
                        return true;
                }catch (Exception ex) {}
            }
        }
        // Reached when no provider matched, including when there are no providers.
        return false;
    }

    public static boolean groupExistsAnyProvider(String groupName) {
        List atnProviderDescriptionList = AtnSecurityMgmtHelper.getProviders();
        ListIterator atnListIterator = atnProviderDescriptionList.listIterator();

        while (atnListIterator.hasNext()) {
            AtnProviderDescription atnProviderDescription = (AtnProviderDescription)atnListIterator.next();
            // Same scan as userExistsAnyProvider, limited to providers that implement a group
            // reader.
            if (atnProviderDescription.isGroupReaderImplemented()) {
                AtnManagerProxy atnManagerProxy =
                    new AtnManagerProxy(atnProviderDescription);
                try {
                    if (atnManagerProxy.groupExists(groupName))
                        return true;
                }catch (Exception ex) {}
            }
        }
        return false;
    }
}
