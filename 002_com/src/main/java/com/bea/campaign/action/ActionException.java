package com.bea.campaign.action;

/**
 * Represents an exception that occured during Action processing.
 **/

public class ActionException extends Exception
{

    // may be used to hold the underlying exception
    // while simply creating an ActionException.
    //
    Exception embeddedException = null;


    public ActionException(Exception ee, String message)
    {
    	super(message);
    	embeddedException = ee;
    }

    public ActionException(Exception ee)
    {
        // ee must be non-null here; a null ee throws NullPointerException.
        super(ee.getMessage());
    	embeddedException = ee;
    }

    public ActionException(String message)
    {
	// Without an embedded exception, getEmbeddedException returns null.
	super(message);
    }

    public ActionException()
    {
	super();
    }

    public Exception getEmbeddedException()
    {
	return embeddedException;
    }
}
