package com.bea.p13n.placeholder;

import com.bea.p13n.http.Request;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * A kind of placeholder: the service that picks and renders the content a
 * placeholder of its type shows. Each bucket type is an EJB bound under
 * java:comp/env/ejb/bucketTypes.
 */
public interface ContentBucket extends EJBObject
{
    /**
     * One previewed piece of content.
     */
    public static class PreviewInfo implements Serializable
    {
        /** Identifier of the content. */
        public String identifier;
        /** Weight of the content in the query. */
        public int weight;
        /** Rendered content, or null if not rendered. */
        public String content;
    }

    /**
     * Gets the rendered content for a placeholder and user.
     * @param placeholderName the placeholder
     * @param mixGlobals whether the placeholder's global queries take part
     * @param userId the user, or null
     * @param servletBase the base URL for rendering
     * @param request the request
     * @param height the desired height, 0 if any
     * @param width the desired width, 0 if any
     * @return the rendered content
     */
    public String getContent(String placeholderName, boolean mixGlobals, String userId,
                             String servletBase, Request request, int height, int width)
        throws RemoteException, ContentException;

    /**
     * Previews the content that a query finds.
     * @return a Collection of PreviewInfo
     */
    public Collection previewContent(String servletBase, String query, boolean renderContent)
        throws RemoteException, ContentException;

    /**
     * Previews the content that a query finds, rendered.
     * @return a Collection of PreviewInfo
     */
    public Collection previewContent(String userId, String servletBase, String query)
        throws RemoteException, ContentException;

    /**
     * Adds a default query (an expression) to a placeholder, alongside the
     * others: the placeholder service hands over the queries of each
     * placeholder document it deploys.
     */
    public void setGlobalQuery(String placeholderName, String query, int weight)
        throws RemoteException, ContentException;

    /**
     * Removes the default queries of a placeholder; if removeAll, also the
     * stored ones.
     */
    public void removeGlobalQueries(String placeholderName, boolean removeAll)
        throws RemoteException, ContentException;
}
