/*
 * A checked exception that keeps an optional cause in its own field. It appends that cause to its
 * message and prints the cause's stack trace after its own.
 */
package com.bea.p13n.content.document.spi;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Extends exception to provide the container the foresight to have an exception
 * knowing the original cause and propagating the stack trace nicely.
  */

public class DocumentException extends Exception
{
    /**
     * source is transient, so it is lost on serialization. sourceMesg keeps the cause's text so
     * getMessage can still report it afterwards.
     */
    protected transient Throwable source;
    protected String sourceMesg;

    public DocumentException( String msg ) 
    {
        super( msg ); 
    }
    
    /**
     * Create a new exception with an underlying cause
     */
    public DocumentException( String msg, Throwable cause ) 
    {
        this( msg );
        this.source = cause;
        // A null cause throws NullPointerException here.
        this.sourceMesg = cause.toString(); 
    }
    
    public Throwable getCausingException() 
    { 
        return source; 
    }

    /**
     * For example, message "load failed" with cause IOException("x") gives "load failed:
     * java.io.IOException: x". A null message starts from an empty string.
     */
    public String getMessage()
    {
        String mesg = super.getMessage();
        StringBuffer buf = new StringBuffer( mesg != null ? mesg : "");
        Throwable t = getCausingException();
        if ( t != null )
        {
            buf.append( ": " );
            buf.append( t.toString() );
        } 
        else if ( sourceMesg != null ) 
        {
            buf.append( ": " );
            buf.append( sourceMesg );
        }
        return buf.toString();
    }
    
    public void printStackTrace()
    { 
       printStackTrace( System.err );
    }
    
    public void printStackTrace( PrintStream out )
    { 
      super.printStackTrace( out );
      Throwable t = getCausingException();
      if ( t != null ) { out.print( "Causing Exception: " ); t.printStackTrace( out ); }
    }
    
    public void printStackTrace( PrintWriter out )
    { 
      super.printStackTrace( out );
      Throwable t = getCausingException();
      if ( t != null ) { out.print( "Causing Exception: " ); t.printStackTrace( out ); }
    }
}
