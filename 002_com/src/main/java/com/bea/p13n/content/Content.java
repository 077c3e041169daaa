package com.bea.p13n.content;

import com.bea.p13n.property.ConfigurableEntity;

import java.rmi.RemoteException;

/**
 * A piece of content held by a ContentManager: an identifier, a MIME type
 * and the properties (metadata) that content queries match against.
 */
public interface Content extends ConfigurableEntity
{
    /**
     * Gets the identifier of this content, unique within its ContentManager.
     * @return String the identifier
     */
    public String getIdentifier() throws RemoteException;

    /**
     * Gets the MIME type of this content.
     * @return String the MIME type, or null if unknown
     */
    public String getMimeType() throws RemoteException;

    /**
     * Sets the MIME type of this content.
     * @param mimeType The new value
     */
    public void setMimeType(String mimeType) throws RemoteException;

    /**
     * Gets the values of this content as a value object.
     * @return ContentValue the values
     */
    public ContentValue getContentByValue() throws RemoteException;
}
