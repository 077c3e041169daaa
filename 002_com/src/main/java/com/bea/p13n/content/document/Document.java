package com.bea.p13n.content.document;

import com.bea.p13n.content.Content;

import java.rmi.RemoteException;
import java.sql.Timestamp;

/**
 * A document content entity.
 *
 */
public interface Document extends Content
{

    /**
	 * Gets the value of the DocumentByValue attribute of this document.
	 * @return DocumentValue the value of the DocumentByValue
	 */
	public DocumentValue getDocumentByValue() throws RemoteException;

    /**
	 * Sets the value of the DocumentByValue attribute of this document.
	 * @param documentByValue The new value
	 */
	public void setDocumentByValue(DocumentValue documentByValue) throws RemoteException;


    /**
	 * Gets the value of the Description attribute of this document.
	 * @return String the value of the Description
	 */
	public String getDescription() throws RemoteException;

	/**
	 * Sets the value of the Description attribute of this document.
	 * @param description The new value
	 */
	public void setDescription(String description) throws RemoteException;

    /**
	 * Gets the value of the Size attribute of this document.
	 * @return long the value of the Size
	 */
	public long getSize() throws RemoteException;

    /**
	 * Sets the value of the Size attribute of this document.
	 * @param size The new value
	 */
	public void setSize(long size) throws RemoteException;

    /**
	 * Gets the value of the ModifiedBy attribute of this document.
	 * @return String the value of the ModifiedBy
	 */
	public String getModifiedBy() throws RemoteException;

	/**
	 * Sets the value of the ModifiedBy attribute of this document.
	 * @param modifiedBy The new value
	 */
	public void setModifiedBy(String modifiedBy) throws RemoteException;

    /**
	 * Gets the value of the ModifiedDate attribute of this document.
	 * @return Timestamp the value of the ModifiedDate
	 */
	public Timestamp getModifiedDate() throws RemoteException;

    /**
	 * Sets the value of the ModifiedDate attribute of this document.
	 * @param modifiedDate The new value
	 */
	public void setModifiedDate(Timestamp modifiedDate) throws RemoteException;

    /**
	 * Gets the value of the CreationDate attribute of this document.
	 * @return Timestamp the value of the CreationDate
	 */
	public Timestamp getCreationDate() throws RemoteException;

    /**
	 * Sets the value of the CreationDate attribute of this document.
	 * @param creationDate The new value
	 */
	public void setCreationDate(Timestamp creationDate) throws RemoteException;

    /**
	 * Gets the value of the Version attribute of this document.
	 * @return long the value of the Version
	 */
	public long getVersion() throws RemoteException;

    /**
	 * Sets the value of the Version attribute of this document.
	 * @param version The new value
	 */
	public void setVersion(long version) throws RemoteException;

    /**
	 * Gets the value of the Author attribute of this document.
	 * @return String the value of the Author
	 */
	public String getAuthor() throws RemoteException;

	/**
	 * Sets the value of the Author attribute of this document.
	 * @param author The new value
	 */
	public void setAuthor(String author) throws RemoteException;

    /**
	 * Gets the value of the LockedBy attribute of this document.
	 * @return String the value of the LockedBy
	 */
	public String getLockedBy() throws RemoteException;

	/**
	 * Sets the value of the LockedBy attribute of this document.
	 * @param lockedBy The new value
	 */
	public void setLockedBy(String lockedBy) throws RemoteException;

    /**
	 * Gets the value of the Comments attribute of this document.
	 * @return String the value of the Comments
	 */
    public String getComments() throws RemoteException;

	/**
	 * Sets the value of the Comments attribute of this document.
	 * @param comments The new value
	 */
	public void setComments(String comments) throws RemoteException;

    /**
	 * Gets the value of the Name attribute of this document.
	 * @return String the value of the Name
	 */
    public String getName() throws RemoteException;

	/**
	 * Sets the value of the Name attribute of this document.
	 * @param name The new value
	 */
	public void setName(String name) throws RemoteException;


    /**
     * Returns part of the content bytes. The offset and blockSize are in bytes, and how the end of
     * the content or a negative value is handled depends on the implementation.
     */
    public byte[] getContentBlock(long offset, long blockSize) throws RemoteException;
    /**
     * Returns the whole content as one array, so memory use grows with the document size.
     */
    public byte[] getContent() throws RemoteException;

}
