package com.bea.p13n.mail;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * EJB API for sending, or queuing e-mails to be sent.
 */
public interface MailService extends EJBObject
{

  /** Send an e-mail immediately.
   * @param recipients the e-mail addresses to send the message to.
   * @param from the address that the message is sent from.
   * @param subject the message's subject line
   * @param text message text
   */
  public void sendMail(String recipients, String from, String subject, String text)
      throws RemoteException, IllegalArgumentException, MailServiceException;

  /** Send an e-mail immediately.
   * @param message the <code>MailMessage</code> containing the content and headers of the message
  */
  public void sendMail(MailMessage message)
      throws RemoteException, IllegalArgumentException, MailServiceException;

  /**
   * Add an e-mail to a batch for later sending.
   *
   * @param message the <code>MailMessage</code> containing the content and headers of the message
   * @param batchName the name of the batch to which to add this message
   * @throws RemoteException if there is a communication error
   * @throws IllegalArgumentException if any of the arguments are null or invalid
   * @throws MailServiceException if any processing errors occur
   */
  public void addToBatch(MailMessage message, String batchName)
      throws RemoteException, IllegalArgumentException, MailServiceException;

  /**
   * Send all e-mail messages in a batch.
   * @param batchName the name of the batch  to send
   * @param removeAfterSend <code>boolean</code> indicating if the batch should
   * be cleared out after it is finished sending
   * @throws RemoteException if there is a communication error
   * @throws MailServiceException if any processing errors occur
   */
  public void sendBatch(String batchName, boolean removeAfterSend)
      throws RemoteException, MailServiceException;

  /**
   * Delete all e-mail messages in a batch.
   * @param batchName the name of the batch  to delete
   * @throws RemoteException if there is a communication error
   * @throws MailServiceException if any processing errors occur
   */
  public void deleteBatch(String batchName)
      throws RemoteException, MailServiceException;

  /**
   * Get all of the messages in a batch as a list.
   *
   * @param batchName the batch to return messages from
   * @return an <code>ArrayList</code> of the messages in the batch
   * @throws RemoteException if there is a communication error
   * @throws MailServiceException if any processing errors occur
   */
  public ArrayList getMessagesInBatch(String batchName, boolean includeText)
      throws RemoteException, MailServiceException;

  /**
   * Return the number of messages in a batch.
   *
   * @param batchName the name of the batch
   */
  public int getBatchSize(String batchName)
      throws RemoteException, MailServiceException;

  /**
   * Return a list of all of the batch names.
   */
  public ArrayList getBatchNames()
      throws RemoteException, MailServiceException;

  /**
   * Get the text from a JSP by path and context.  Convenient way of filling in arguments for
   * the message text via a dynamic page.
   * @param jspPath a path to a JSP
   * @param contextMap a Map containing the request parameters
   * @return text of the <code>HttpServletResponse</code> after execution of the JSP
   * @throws RemoteException if comm problem
   * @throws IOException if there is an I/O problem
   */
  public String getTextFromJSP(String jspPath, Map contextMap)
      throws RemoteException, IOException;

  /**
   *
   * Get the complete contents of the servlet response from a JSP by path and context.  Convenient way of filling in arguments for
   * the message text via a dynamic page.
   * @param jspPath a path to a JSP
   * @param contextMap a Map containing the request parameters
   * @return content type, charset and content of the <code>HttpServletResponse</code> after execution of the JSP
   * @throws RemoteException if comm problem
   * @throws IOException if there is an I/O problem
   */
  public ServletResults getJSPResults(String jspPath, Map contextMap)
      throws RemoteException, IOException;

}
