package com.bea.p13n.placeholder;

import com.bea.p13n.http.Request;
import com.bea.p13n.usermgmt.profile.ProfileNotFoundException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * Gives the content of deployed placeholders, through the content bucket
 * of each placeholder's type, and keeps placeholder preview slots.
 */
public interface PlaceholderService extends EJBObject
{
    /**
     * Gets the rendered content of the placeholder for the user.
     */
    public String getContent(String placeholder, String userId, String servletBase,
                             Request request, int height, int width)
        throws RemoteException, ContentException;

    /**
     * Previews the content a query finds for a placeholder type.
     * @return a Collection of ContentBucket.PreviewInfo
     */
    public Collection previewContent(String query, String servletBase, String phType,
                                     boolean renderContent)
        throws RemoteException, ContentException;

    /**
     * Previews the content of a preview slot for a user.
     * @return a Collection of ContentBucket.PreviewInfo
     */
    public Collection previewContent(long previewId, String userId, String servletBase,
                                     String phType)
        throws RemoteException, ContentException;

    /**
     * Gets the content expression of a preview slot, resolved for the user.
     */
    public String getPreviewSlotQuery(long previewId, String userId)
        throws RemoteException, ContentException, ProfileNotFoundException,
               IllegalArgumentException;

    /**
     * Stores a content query (XML) in a new preview slot.
     * @return the id of the slot
     */
    public long setPreviewSlot(String xmlQuery)
        throws RemoteException, ContentException;

    /**
     * Removes a preview slot.
     */
    public void removePreviewSlot(long previewId)
        throws RemoteException, ContentException;

    /**
     * Gets the content query (XML) of a preview slot.
     */
    public String getPreviewSlot(long previewId)
        throws RemoteException, ContentException;

    /**
     * Gets the URIs of the deployed placeholders.
     */
    public Collection getDeployedPlaceholderURIs()
        throws RemoteException, ContentException;
}
