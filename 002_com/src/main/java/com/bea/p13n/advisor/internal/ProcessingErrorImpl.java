package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.ProcessingError;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;

/**
 * Serializable ProcessingError holding a description, a source, optional
 * user data and a related exception.
 */
public class ProcessingErrorImpl implements ProcessingError, Serializable {
    // -------- Attributes --------

    private String description = null;

    private String source = null;

    private Object userData = null;

    private Exception exception = null;

    // -------- Constructor --------

    /**
     * Creates a ProcessingError.
     * 
     * @param source
     *            The entity that generated this error; stored as its string
     *            form.
     * @param description
     *            A string describing this failure.
     * @param userData
     *            Any data that is related to this error.
     * @param exception
     *            An exception related to this failure.
     */
    public ProcessingErrorImpl(Object source, String description,
            Exception exception, Object userData) {
        this.description = description;
        // The source is kept only as its string form.
        this.source = source.toString();
        this.userData = userData;
        this.exception = exception;
    }

    // -------- Accessor functions --------

    /**
     * The description of the error that occurred.
     * 
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /**
     * A string identifying the entity that generated this error.
     * 
     * @return String
     */
    public String getSource() {
        return source;
    }

    /**
     * Data specific to usage of this error by higher-level functions.
     * 
     * @return data
     */
    public Object getUserData() {
        return userData;
    }

    /**
     * An exception related to this error.
     * 
     * @return Exception
     */
    public Exception getException() {
        return exception;
    }

    /**
     * Returns a string representation of this object.
     * 
     * @return String
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The text begins with Object.toString, the class name and hash code, then one labeled
        // line per field.
        sb.append(super.toString());
        sb.append("\n");
        sb.append("Description: ");
        sb.append(description);
        sb.append("\n");
        sb.append("Source: ");
        sb.append(source);
        sb.append("\n");
        sb.append("User data: ");
        sb.append(userData);
        sb.append("\n");
        sb.append("Exception: ");
        // A null exception makes printStackTrace throw; the empty catch then leaves the text
        // ending at "Exception: " instead of failing toString.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(baos);
            exception.printStackTrace(ps);
            // Closing the PrintStream flushes it, so the whole stack trace is in the buffer before
            // it is appended.
            ps.close();
            // Appending the stream adds its contents decoded with the platform default charset.
            sb.append(baos);
            baos.close();
        } catch (Exception e) {
        }
        return sb.toString();
    }
}
