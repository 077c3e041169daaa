package com.bea.p13n.content.document.ref;

import com.bea.p13n.content.document.spi.DocumentDef;
import com.bea.p13n.content.document.spi.DocumentException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A document whose bytes are a file.
 */
public class FileDocument implements DocumentDef
{
    protected File file;

    public FileDocument(File file)
    {
        this.file = file;
    }

    public File getFile()
    {
        return file;
    }

    public byte[] getBytes() throws DocumentException
    {
        InputStream in = null;
        try {
            in = openStream();
            // If openStream() throws, in stays null and the finally block skips closing.
            return DefaultDocument.readFully(in);
        }
        catch (IOException ex) {
            throw new DocumentException("Unable to read file (" + file + ")", ex);
        }
        finally {
            DefaultDocument.close(in);
        }
    }

    public InputStream openStream() throws DocumentException
    {
        try {
            return new FileInputStream(file);
        }
        catch (FileNotFoundException ex) {
            // A missing or unreadable file both give this DocumentException.
            throw new DocumentException("File (" + file + ") not found");
        }
    }
}
