package com.bea.p13n.advisor.internal;

import com.bea.p13n.advisor.Advice;
import com.bea.p13n.advisor.AdviceConstants;
import com.bea.p13n.advisor.Advislet;
import com.bea.p13n.advisor.ProcessingError;
import com.bea.p13n.common.Named;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * AdviceImpl
 */
public class AdviceImpl implements Advice, AdviceConstants, Serializable {

  private String identifier = null;

  /**
   * Completeness is kept in two places: this flag, cleared only by setIncomplete(), and the error
   * list; isComplete() needs both to be clean.
   */
  private boolean complete = true;

  // The result for the most recent Advislet that was called.
  private Object lastResult = null;

  //All data stored by invoked Advislets is contained in the advisletMap.

  private Map advisletMap = new TreeMap();
  private List processingErrorList = null;


  public AdviceImpl(String identifier) {
    this.identifier = identifier;
  }

  
  /**
   * Helper method that returns the AdvisletMap for the Advislet.
   *
   * @param advislet Advislet whose Map is to be retrieved.
   * @return A Map for the Advislet.
   */
  private Map getAdvisletMap(Advislet advislet)
  {
    // Entries are grouped by the advislet's metadata name, so two advislets whose metadata share a
    // name write into the same inner map.
    String advisletName = ((Named) advislet.getMetadata()).getName();
    Map map = (Map) advisletMap.get(advisletName);

    // A lookup creates and stores an empty inner map as a side effect, so even getEntry() and
    // getResult(advislet) add a key to advisletMap.
    if (map == null) {
      map= new TreeMap();
      advisletMap.put(advisletName, map);
    }
    return map;
  }

  /**
   * Gets an object in the advice object.
   *
   * @param advislet Advislet that returned the object.
   * @param key String identifying the object.
   * @return The Object matching the key.
   */
  public Object getEntry(Advislet advislet, Object key)
  {
    Map advisletMap = getAdvisletMap(advislet);
    return advisletMap.get(key);
  }

  /**
   * Sets an object in the advice object.
   *
   * @param advislet Advislet whose invocation resulted in the Advice.
   * @param key Object used by the Advislet to identify the Object.
   * @param value Object to be used by the invoking Advislet.
   */
  public void setEntry(Advislet advislet, Object key, Object value)
  {
      Map advisletMap = getAdvisletMap(advislet);
      advisletMap.put(key, value);
      // lastResult follows the latest write under the results key from any advislet, so it
      // reflects call order rather than which advislet ran last in the chain. A null key throws
      // here.
      if (key.equals("com.bea.results")) {
        lastResult = value;
      }
  }

  /**
   * Sets the result as a convenience method for the object
   * stored under key com.bea.results.
   *
   * @param advislet Advislet that returned the result.
   * @param value Object representing the results. May be an array.
   */
  public void setResult(Advislet advislet, Object value)
  {
    setEntry(advislet, "com.bea.results", value);
  }

  /**
   * Gets the Advice Identifier. Identifier is defined
   * by the initial Advislet invoked in the chain.
   *
   * @return String that identifies the Advice.
   */
  public String getIdentifier()
  {
    return this.identifier;
  }

  /**
   * Gets the processing Errors associated with the Advice.
   *
   * @return Errors that were returned by the entire Advislet chain.
   */
  public ProcessingError[] getProcessingErrors()
  {
      // The list is created on first read as well, so an empty advice returns an empty array
      // rather than null.
      if (processingErrorList == null) {
          processingErrorList = new ArrayList();
      }
      ProcessingError[] returnArray = new ProcessingError[processingErrorList.size()];
      return (ProcessingError[])
                processingErrorList.toArray(returnArray);
  }
    
  /**
   * Adds a ProcessingError to the list of errors.
   *
   * @param error ProcessingError to be added.
   */
  public void addProcessingError(ProcessingError error)
  {
    if (processingErrorList == null) {
        processingErrorList = new ArrayList();
    }
    processingErrorList.add(error);
  }

  /**
   * Returns true if the Advice object is complete.
   *
   * @return boolean value identifying completeness.
   */
  public boolean isComplete() {
      // A single added error makes the advice incomplete even when the flag is still true, and
      // nothing here removes errors, so that state is final.
      return complete && 
                (processingErrorList == null ||
                 processingErrorList.size() == 0);
  }
  
  /**
   * Sets the Advice to an incomplete state. This is used
   * when the Advice is incomplete for a reason other than
   * an Advislet's throwing an exception.
   */
  public void setIncomplete()
  {
    this.complete = false;
  }
      
  /**
   * Gets the result for a particular Advislet. Returns null
   * if Advislet never executed.
   *
   * @param advislet Advislet for which the result is requested.
   * @return Object representing the result of the invoked Advislet.
   */
  public Object getResult(Advislet advislet)
  {
    return getAdvisletMap(advislet).get("com.bea.results");
  }
  
  /**
   * Returns the result for the Advice. This represents the
   * result of the last Advislet executed in the chain.
   *
   * @return Object representing the result of the last Advislet
   * executed in the chain.
   */
  public Object getResult() throws IllegalStateException
  {
    // Callers must check isComplete() first; any recorded error makes this throw, even when a
    // result is stored.
    if (isComplete()) {
        return lastResult;
    } else {
        throw new IllegalStateException();
    }
  }
  
  /**
   * Displays the state of the Advice.
   *
   * @return String representing the state of the Advice.
   */
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append(super.toString());
    
    buffer.append("\n");
    buffer.append("Identifier: " + identifier);
    buffer.append("\n");
    buffer.append("Complete: " + complete);
    buffer.append("\n");
    buffer.append("Last Result: " + lastResult);
    buffer.append("\n");
    StringBuffer errors = new StringBuffer();
    // Calling getProcessingErrors() here creates the empty list if it was null; isComplete()
    // treats an empty list the same as null.
    ProcessingError[] errorArray = getProcessingErrors();

    for (int i = 0; i < errorArray.length; i ++) {
        errors.append("\n(" + (i + 1) + ") " + errorArray[i]);
    }
    buffer.append("ProcessingError List: " + errors.toString());

    buffer.append("\n");
    buffer.append("AdvisletMap: " + advisletMap);
    buffer.append("\n");
    Set keys = advisletMap.keySet();
    Iterator keyIt = keys.iterator();
    while (keyIt.hasNext()) {
        buffer.append("AdvisletMap entry: " +
                      advisletMap.get(keyIt.next()));    
        buffer.append("\n");
    }
    return buffer.toString();
  }
}
