/*
 * Adds block-wise content reads to the content manager, addressing a document either by name or by
 * primary key.
 */
package com.bea.p13n.content.document;

import com.bea.p13n.content.ContentManager;

import java.rmi.RemoteException;

public interface DocumentManager extends ContentManager {

    public byte[] getContentBlock(String docName, long offset, long blockSize) throws RemoteException;
    public byte[] getContentBlock (DocumentPk pk, long offset, long blocksize) throws RemoteException;

}
