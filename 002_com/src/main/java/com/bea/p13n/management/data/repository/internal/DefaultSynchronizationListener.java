/*
 * Adds console tracing to the pipe-streaming listener: each callback first lets the parent stream
 * its message, then prints a labelled dump of its arguments to standard output. The parent
 * swallows send failures, so the print happens whether or not streaming worked.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.data.repository.Result;

import java.util.Map;

public class DefaultSynchronizationListener extends AbstractSynchronizationListener {

  public DefaultSynchronizationListener(Map env) {
    // Looking up or creating the pipe, and failing when there is none, all happen in the parent
    // constructor.
    super(env);
  }


  public void onStartDataSync(int operationCount, int resultCount) {
    super.onStartDataSync(operationCount, resultCount);
    System.out.println("StartDataSync -- \n" +
                       "  dataItemOperationCount: " + operationCount + "\n" +
                       "  dataSyncResultCount: " + resultCount + "\n");
  }


  public void onDataItemOperationResult(String action, String uri, Result operationResult) {
    super.onDataItemOperationResult(action, uri, operationResult);
    // Prints the Result through its own toString, not the converted form that was streamed.
    System.out.println("DataItemOperationResult -- \n" +
                       "  action: " + action + "\n" +
                       "  uri: " + uri + "\n" +
                       "  operationResult: " + operationResult + "\n");
  }


  public void onStartSubResult() {
    super.onStartSubResult();
    System.out.println("StartSubResult -- \n");
  }


  public void onEndSubResult() {
    super.onEndSubResult();
    System.out.println("EndSubResult -- \n");
  }


  public void onEndDataSync(Result operationResult, long elapsedTime) {
    super.onEndDataSync(operationResult, elapsedTime);
    System.out.println("EndDataSync -- \n" +
                       "  operationResult: " + operationResult + "\n" +
                       "  elapsedTime: " + elapsedTime + "\n");
  }

}
