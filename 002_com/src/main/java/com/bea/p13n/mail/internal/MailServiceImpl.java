package com.bea.p13n.mail.internal;

import com.bea.p13n.common.P13nProduct;
import com.bea.p13n.license.LicenseHelper;
import com.bea.p13n.mail.MailMessage;
import com.bea.p13n.mail.MailRecipients;
import com.bea.p13n.mail.MailServiceException;
import com.bea.p13n.mail.ServletResults;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.mbeans.MailServiceMBean;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.Database;
import com.bea.p13n.util.jdbc.DatabaseFactory;
import com.bea.p13n.util.jdbc.JdbcHelper;
import com.bea.p13n.util.jdbc.internal.JdbcSequencer;

import java.io.IOException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.management.InstanceNotFoundException;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * This is the implementation of the mail service.  This is a 
 * stateless session bean.
 * <p>
 * The mailer service requires several tables.  It connects to the <code>commercePool</code>
 * data source to do its database work.
 * In addition, it will check the service configuration and the jndi tree to 
 * see if there is an smtpHost property to use as the mail host.
 */
public class MailServiceImpl implements SessionBean {

    /**
     * Shared by every bean instance; used only for the debug output in this class.
     */
    private static final Debug debug = Debug.getInstance(MailServiceImpl.class);

    /**
     * These three values are what addToBatch stores in MAIL_ADDRESS.SEND_TYPE and what sendBatch
     * and getMessagesInBatch compare against when reading rows back, so changing one orphans
     * stored addresses.
     */
    private static final String	TO_TYPE = "TO";
    private static final String	CC_TYPE = "CC";
    private static final String	BCC_TYPE = "BCC";
    private static final String SMTP_HOST_KEY = "smtpHost";
    private static final String MAIL_PREFIX = "mail.";
    private static final String CONTENT_TYPE = "Content-Type";
    
    // This is the session object used for doing the actual mail send.
    private Session mailSession = null;
    private SessionContext sessionContext = null;
	/**
	 * Looked up once per bean instance in getConnection and reused after that.
	 */
	private DataSource	dataSource = null;

    // Sequences for the keys of the mail tables
    private final static JdbcSequencer	messageIdSequencer = new JdbcSequencer();
    private final static JdbcSequencer	batchIdSequencer;
    private final static JdbcSequencer	headerIdSequencer;
    private final static JdbcSequencer	addressIdSequencer;

    static {
    	messageIdSequencer.setSequenceName("MAIL_MESSAGE_ID_SEQUENCE");
    	messageIdSequencer.setCacheSize(1);
    	batchIdSequencer = new JdbcSequencer();
    	batchIdSequencer.setSequenceName("MAIL_BATCH_ID_SEQUENCE");
    	batchIdSequencer.setCacheSize(1);
    	headerIdSequencer = new JdbcSequencer();
    	headerIdSequencer.setSequenceName("MAIL_HEADER_ID_SEQUENCE");
    	headerIdSequencer.setCacheSize(1);
    	addressIdSequencer = new JdbcSequencer();
    	addressIdSequencer.setSequenceName("MAIL_ADDRESS_ID_SEQUENCE");
    	addressIdSequencer.setCacheSize(1);
    }

    /**
     * Default constructor.  Performs a license check.
     */
    public MailServiceImpl() {
        // check license
        LicenseHelper.getInstance().checkLicense(P13nProduct.CORE);
    }
    
    /**
     * ejbCreate() is part of the SessionBean interface, but the
     * mail service bean has no per-client state, and so there's nothing
     * to do when a client creates the bean.
     *
     */
    public void ejbCreate() {
    }
    
    /**
     * ejbActivate() is part of the SessionBean interface, but the
     * mail service bean has no per-client state, and so there's nothing
     * to do when a client activates the bean.
     *
     */
    public void ejbActivate() {
    }
    
    /**
     * ejbRemove() is part of the SessionBean interface, but the
     * mail service bean has no per-client state, and so there's nothing
     * to do when a client removes the bean.
     *
     */
    public void ejbRemove() {
    }
    
    /**
     * ejbPassivate() is part of the SessionBean interface, but the
     * mail service bean has no per-client state, and so there's nothing
     * to do when a client passivates the bean.
     *
     */
    public void ejbPassivate() {
    }
    
    
    /**
     * setSessionContext() is part of the SessionBean interface.  This
     * is how the bean gets its hooks and reference into the container. 
     */
    public void setSessionContext(SessionContext ctx) {
        sessionContext = ctx;
    }    
    
    /**
     * getSessionContext() is a convenience method that encapsulates
     * the cached sessionContext.
     */
    protected SessionContext getSessionContext() {
        return sessionContext;
    }
    
    /**
     * Send an email message with the given content.
     *
     * @param to Address of recipient.
     * @param from Address of sender.
     * @param subject Subject of mail.
     * @param text Content of message.
     *
     * @exception IllegalArgumentException There was a problem with the format of
     * a passed-in parameter.
     * @exception MailServiceException There was a problem when sending the message.
     */
    public void sendMail(String to,
                         String from,
                         String subject,
                         String text)
        throws IllegalArgumentException, MailServiceException {

		MailMessage		message;
		MailRecipients	recipients;
		
		message = new MailMessage();
		recipients = new MailRecipients();
		recipients.setToAddress(to);
		message.setRecipients(recipients);
		message.setFrom(from);
		message.setSubject(subject);
		message.setMessageText(text);
		
		sendMail(message);
	}
	
	
	/**
	 * Send the given MailMessage message.
	 *
	 * @param message The message to send.
	 *
	 * @exception IllegalArgumentException There was a problem with the message.
	 * @exception MailServiceException There was an transmission problem.
	 */
    public void sendMail(MailMessage message)
        throws IllegalArgumentException, MailServiceException {

    	MailRecipients		recipients;	
    	String				from;
    	Session				session;

		// The recipients and the sender are validated before any session or message is built, so a
		// bad address fails with IllegalArgumentException and nothing is sent.
		recipients = message.getRecipients();
    	validateMailRecipients(recipients);

    	from = message.getFrom();
    	// Unlike addToBatch, a null 'from' is rejected here, because isValidAddress returns false
    	// for null.
    	if (!isValidAddress(from)) {
    		throw new IllegalArgumentException("Must provide a valid 'from' address.");
    	}

		// This can throw IllegalArgumentException when no SMTP host is configured. It is outside
		// the try, so it is not wrapped in MailServiceException.
		session = getMailSession();
				
		try {
			MimeMessage			msg = new MimeMessage(session);
			String				messageText = message.getMessageText();
			String				subject =message.getSubject();
			Map					headers = message.getHeaders();
			String				charset = null;
			String				contentType = null;
			
			// The charset comes only from a Content-Type header. It is applied to the sender's
			// personal name and to the subject. With no such header, the platform default is used.
			if (headers != null) {
				contentType = (String)headers.get(CONTENT_TYPE);
				if (contentType != null) {
					debug.out("Getting charset from content-type header");
					charset = JSPMailGenerator.getCharsetFromContentType(contentType);
				}
			}
	    	
			InternetAddress[] fromArray = InternetAddress.parse(from);
			InternetAddress fromAddress = fromArray[0];
			// The sender is rebuilt so that its personal name is encoded in the header charset.
			if (charset != null) {
				InternetAddress tmpFrom = 
					new InternetAddress(fromAddress.getAddress(),
					fromAddress.getPersonal(),charset);
				fromAddress = tmpFrom;
			} 
			msg.setFrom(fromAddress);
	    	
			// validateMailRecipients has already ensured this array is non-null and non-empty, so
			// no null check is needed here.
			String[]			toAddresses = recipients.getToAddresses();
			InternetAddress[]	iToAddresses = new InternetAddress[toAddresses.length];
			for (int i = 0; i < toAddresses.length; i++) {
				iToAddresses[i] = new InternetAddress(toAddresses[i]);
			}
			msg.setRecipients(Message.RecipientType.TO, iToAddresses);

			String[]			ccAddresses = recipients.getCcAddresses();
			// A null or empty cc or bcc list leaves that recipient type unset on the message.
			if (ccAddresses != null && ccAddresses.length > 0) {
				InternetAddress[]	iCcAddresses = new InternetAddress[ccAddresses.length];
				for (int i = 0; i < ccAddresses.length; i++) {
					iCcAddresses[i] = new InternetAddress(ccAddresses[i]);
				}
				msg.setRecipients(Message.RecipientType.CC, iCcAddresses);
			}

			String[]			bccAddresses = recipients.getBccAddresses();
			if (bccAddresses != null && bccAddresses.length > 0) {
				InternetAddress[]	iBccAddresses = new InternetAddress[bccAddresses.length];
				for (int i = 0; i < bccAddresses.length; i++) {
					iBccAddresses[i] = new InternetAddress(bccAddresses[i]);
				}
				msg.setRecipients(Message.RecipientType.BCC, iBccAddresses);
			}

			// A null body is sent as an empty text part rather than failing.
			if (messageText != null) {
				msg.setText(messageText);
			} else {
				msg.setText("");
			}
			
			if (charset != null) {
				msg.setSubject(message.getSubject(),charset);
			} else {
				msg.setSubject(message.getSubject());
			}

			// message headers
			if (headers != null && headers.size() > 0) {
				String name;
				String value;
				// Keys and values must be Strings, or the casts throw ClassCastException, which is
				// wrapped below.
				Iterator iter = headers.keySet().iterator();
				while (iter.hasNext()) {
					name = (String) iter.next();
					value = (String) headers.get(name);
					msg.setHeader(name,value);
				}
			}

			msg.setSentDate(new Date());
			
			// Any failure, including a malformed recipient address rejected by InternetAddress,
			// surfaces as MailServiceException.
			Transport.send(msg);
						
		} catch (MessagingException mex) {
			mex.printStackTrace();
			throw new MailServiceException(mex);			
		} catch (Exception e) {
		  e.printStackTrace();
		  throw new MailServiceException(e);
		}
	}


	/**
	 * Add a MailMessage message to the given mail batch.
	 *
	 * @param message The message to add.
	 * @param batch The batch to add.
	 *
	 * @exception IllegalArgumentException There was a problem with the message.
	 * @exception MailServiceException There was some other error.
	 */
    public void addToBatch(MailMessage message, String batch)
        throws IllegalArgumentException, MailServiceException {
        MailRecipients recipients;
       	String from;

		recipients = message.getRecipients();
    	validateMailRecipients(recipients);
    	
    	from = message.getFrom();
    	if (from != null && !isValidAddress(from)) {
    		throw new IllegalArgumentException("Must provide a valid 'from' address.");
    	}

		// The batch name is checked after the addresses, so a bad address is reported first.
		if ((batch == null) || (batch.length() == 0)) {
			throw new IllegalArgumentException("Must provide a batch name");
		}

		Connection				conn = null;
		PreparedStatement		checkBatchStmt = null;
		ResultSet				checkBatchResults = null;
		PreparedStatement		createBatchStmt = null;
		PreparedStatement		insertMsgStmt = null;
		PreparedStatement		updateMsgStmt = null;
		PreparedStatement		insertAddressStmt = null;
		PreparedStatement		insertHeaderStmt = null;
		PreparedStatement		insertInBatchStmt = null;

		// Boolean to keep track of whether we turned off autocommit.
		boolean				restoreAutoCommit = false;

		try {
    		conn = getConnection();

    		StringBuffer	buf = new StringBuffer();
    			
    		// Check if the batch is already there.
    		long batchId = -1;
    		
    		// The batch lookup and creation run before autocommit is changed. The new MAIL_BATCH
    		// row is therefore handled by the connection's original commit mode, apart from the
    		// message transaction below.
    		checkBatchStmt = conn.prepareStatement("SELECT BATCH_ID FROM MAIL_BATCH WHERE " +
    											"BATCH_NAME = ?");
    		checkBatchStmt.setString(1, batch);
    		checkBatchResults = checkBatchStmt.executeQuery();
    		if (checkBatchResults.next()) { // The batch is already there, get the id.
    			batchId = checkBatchResults.getLong(1);
    		} else {	// Create the batch first
    			// Generate the next batch id from the JdbcSequencer.
    			batchId = getNextBatchId();
    			
    			createBatchStmt = conn.prepareStatement("INSERT INTO MAIL_BATCH (BATCH_ID, " +
    													"BATCH_NAME) VALUES (?, ?)");
    			createBatchStmt.setLong(1, batchId);
    			createBatchStmt.setString(2, batch);

    			// Any row count other than 1 is treated as a failed create. It is raised as
    			// SQLException and so wrapped in MailServiceException.
    			if (createBatchStmt.executeUpdate() != 1) {
    				throw new SQLException("Unable to create email batch: " + batch);
    				}
    			}
			 //We have a batch id
        	// check for autocommit
        	if (conn.getAutoCommit()) {
        		conn.setAutoCommit(false);
        		restoreAutoCommit = true;
        	}
        	
        	// We might need this 
			Database		database = DatabaseFactory.getInstance(conn);

        	// The message row is inserted with an empty CLOB first, then its CLOB locator is
        	// fetched and filled. This supports databases that need an existing locator before
        	// large text can be written.
        	long messageId = getNextMessageId();
        	// Insert the message with an empty clob, then update the clob
        	insertMsgStmt = conn.prepareStatement("INSERT INTO MAIL_MESSAGE (MESSAGE_ID, " +
        										"FROM_ADDRESS, SUBJECT, MESSAGE_TEXT ) " + 
        										"VALUES (?, ?, ?, ?)");
			insertMsgStmt.setLong(1, messageId);
			insertMsgStmt.setString(2, from);
			insertMsgStmt.setString(3, message.getSubject());
			// to insert the empty clob, we use the special identifier, then update
			String messageText = message.getMessageText();

			insertMsgStmt.setString(4, database.getEmptyClobInitializer());
			insertMsgStmt.executeUpdate();

			// The locator is found by a WHERE clause built from the numeric id, for example
			// MESSAGE_ID = '42'.
			Clob	clob = database.getClobLocator(conn, "MAIL_MESSAGE", "MESSAGE_TEXT",
			"MESSAGE_ID = '" + messageId + "'");
			
	        updateMsgStmt = conn.prepareStatement("UPDATE MAIL_MESSAGE SET " + 
	        									"MESSAGE_TEXT = ? WHERE MESSAGE_ID = ?");
			updateMsgStmt.setLong(2, messageId);
			if (debug.ON) {
				debug.out("Got Clob Locator...");
			}
			// setClob may write the text through the locator itself. It returns true only when the
			// UPDATE still has to be executed.
			boolean	executeRequired = database.setClob(updateMsgStmt, 1, clob,
														messageText);
			if (executeRequired) {
				if (debug.ON) {
					debug.out("Execute required on statement, since delegate not being used.");
				}
				updateMsgStmt.executeUpdate();
			}		  
						
			// commit and turn autocommit back on if we turned it off
			if (restoreAutoCommit) {
				database.commitConnection(conn);
				conn.setAutoCommit(true);
				restoreAutoCommit = false;
			}

	    	// insert addresses
	    	insertAddressStmt = conn.prepareStatement("INSERT INTO MAIL_ADDRESS (" + 
	    												"MAIL_ADDRESS_ID, MESSAGE_ID, " +
	    												"SEND_TYPE, ADDRESS) " +
	    												"VALUES (?, ?, ?, ?)");
	    	// Each address gets its own key from the address sequencer. The same statement is
	    	// reused with every parameter reset, so no value leaks from one row to the next.
	    	String[]	toAddresses = recipients.getToAddresses();
	    	for (int i = 0; toAddresses != null && i < toAddresses.length; i++) {
            	long id = getNextAddressId();
				insertAddressStmt.setLong(1, id);
				insertAddressStmt.setLong(2, messageId);
				insertAddressStmt.setString(3, TO_TYPE);
				insertAddressStmt.setString(4, toAddresses[i]);
				insertAddressStmt.executeUpdate();
	    	}
	    	
	    	String[]	ccAddresses = recipients.getCcAddresses();
	    	for (int i = 0; ccAddresses != null && i < ccAddresses.length; i++) {
            	long id = getNextAddressId();
				insertAddressStmt.setLong(1, id);
				insertAddressStmt.setLong(2, messageId);
				insertAddressStmt.setString(3, CC_TYPE);
				insertAddressStmt.setString(4, ccAddresses[i]);
				insertAddressStmt.executeUpdate();
	    	}
	    	
	    	String[]	bccAddresses = recipients.getBccAddresses();
	    	for (int i = 0; bccAddresses != null && i < bccAddresses.length; i++) {
            	long id = getNextAddressId();
				insertAddressStmt.setLong(1, id);
				insertAddressStmt.setLong(2, messageId);
				insertAddressStmt.setString(3, BCC_TYPE);
				insertAddressStmt.setString(4, bccAddresses[i]);
				insertAddressStmt.executeUpdate();
	    	}
	    	
	    	// insert headers
	    	Map		headers = message.getHeaders();
	    	// Headers are stored one row each, so duplicate names cannot occur within one
	    	// message's map. Values are stored exactly as given.
	    	if (headers != null && headers.size() > 0) {
		    	insertHeaderStmt = conn.prepareStatement("INSERT INTO MAIL_HEADER (HEADER_ID," + 
	    												" MESSAGE_ID, HEADER_NAME," +
	    												" HEADER_VALUE)" +
	    												" VALUES (?, ?, ?, ?)");
				String name;
				String value;
				Iterator iter = headers.keySet().iterator();
				while (iter.hasNext()) {
					name = (String) iter.next();
					value = (String) headers.get(name);
	            	long id = getNextHeaderId();
					insertHeaderStmt.setLong(1, id);
					insertHeaderStmt.setLong(2, messageId);
					insertHeaderStmt.setString(3, name);
					insertHeaderStmt.setString(4, value);
					insertHeaderStmt.executeUpdate();
				}
	    	}

	    	// finally insert into batch
        	insertInBatchStmt = conn.prepareStatement("INSERT INTO MAIL_BATCH_ENTRY " +
				    												"(BATCH_ID, MESSAGE_ID) " + 
					    											"VALUES (?, ?)");
			insertInBatchStmt.setLong(1, batchId);
			insertInBatchStmt.setLong(2, messageId);
			insertInBatchStmt.executeUpdate();
			
    	} catch (Exception sqle) {
    		if (restoreAutoCommit) {
    			try {
    				conn.rollback();
    			} catch (SQLException ignore) {}
    			try {
    				conn.setAutoCommit(true);
    			} catch (SQLException ignore) {}
    			restoreAutoCommit = false;
    		}
    		throw new MailServiceException(sqle);
    	} finally {
    		// Each close runs in turn whatever happened above. The connection is closed last,
    		// after its statements and result set.
    		JdbcHelper.close(insertInBatchStmt);
    		JdbcHelper.close(insertHeaderStmt);
    		JdbcHelper.close(insertAddressStmt);
    		JdbcHelper.close(insertMsgStmt);
    		JdbcHelper.close(updateMsgStmt);
    		JdbcHelper.close(createBatchStmt);
    		JdbcHelper.close(checkBatchResults, checkBatchStmt, conn);
    	}
    }


	/**
	 * Send all of the messages in the given batch.  Each message is sent
	 * as soon as all of its rows have been read.  The method tries all
	 * messages; if every message was accepted and the delete flag is true,
	 * the batch is deleted afterwards, otherwise it is left in place.
	 *
	 * @param batch The batch to send.
	 * @param delete Flag to indicate whether to delete the batch after sending.
	 * @throws MailServiceException This is thrown to indicate problems with the messages.
	 */
   
	public void sendBatch(String batch, boolean delete)
        throws MailServiceException {

		boolean		successful = true;
		Connection	conn = null;
		PreparedStatement	getMessageStmt = null;
		ResultSet	getMessageResults = null;
		ArrayList	allIds = new ArrayList(); 

		try {
			conn = getConnection();
			// One row per address or header, ordered by message id.
			getMessageStmt = conn.prepareStatement("SELECT MBE.MESSAGE_ID AS MID, " +
												"MM.FROM_ADDRESS, MM.MESSAGE_TEXT, MM.SUBJECT, " +
												"MA.SEND_TYPE, MA.ADDRESS, 'ADDRESS' FROM " +
												"MAIL_MESSAGE MM, MAIL_BATCH_ENTRY MBE, " +
												"MAIL_BATCH MB, MAIL_ADDRESS MA WHERE " +
												"MB.BATCH_NAME = ? AND MBE.BATCH_ID = MB.BATCH_ID " +
												"AND MM.MESSAGE_ID = MBE.MESSAGE_ID " +
												"AND MA.MESSAGE_ID = MBE.MESSAGE_ID " +
												"UNION ALL " +
												"SELECT MBE.MESSAGE_ID AS MID, " +
												"MM.FROM_ADDRESS, MM.MESSAGE_TEXT, MM.SUBJECT, " +
												"MH.HEADER_NAME, MH.HEADER_VALUE, 'HEADER' FROM " +
												"MAIL_MESSAGE MM, MAIL_BATCH_ENTRY MBE, " +
												"MAIL_BATCH MB, MAIL_HEADER MH WHERE " +
												"MB.BATCH_NAME = ? AND MBE.BATCH_ID = MB.BATCH_ID " +
												"AND MM.MESSAGE_ID = MBE.MESSAGE_ID " +
												"AND MH.MESSAGE_ID = MBE.MESSAGE_ID " +
												"ORDER BY MID");
			getMessageStmt.setString(1, batch);
			getMessageStmt.setString(2, batch);
			getMessageResults = getMessageStmt.executeQuery();

			long lastMessageId = -1;
			boolean newMessage = true;
			MailMessage message = null;
			ArrayList toAddresses = null;
			ArrayList ccAddresses = null;
			ArrayList bccAddresses = null;
			
			while (getMessageResults.next()) {
				long messageId = getMessageResults.getLong(1);
				// A new id means the previous message has all of its rows and can be sent.
				newMessage = messageId != lastMessageId;
				lastMessageId = messageId;
				if (newMessage) {
					
					// Send the old message.  If something fails, set the
					// failure flag and keep going.
					if (message != null) {
						MailRecipients recipients = 
							createRecipients(toAddresses, ccAddresses, bccAddresses);
						message.setRecipients(recipients);
						// Only IllegalArgumentException is caught, for example a message with
						// headers but no 'to' address. A MailServiceException from the transport
						// propagates and stops the rest of the batch.
						try {
							sendMail(message);
						} catch (IllegalArgumentException e) {
							successful = false;
							e.printStackTrace();
						}
												
					}
					
					// reset
					message = new MailMessage();
					toAddresses = new ArrayList();
					ccAddresses = new ArrayList();
					bccAddresses = new ArrayList();

					Database	database = DatabaseFactory.getInstance(conn);

					// set the attributes of the message
					message.setFrom(getMessageResults.getString(2));
					message.setMessageText(database.getClob(getMessageResults, 3));			
					message.setSubject(getMessageResults.getString(4));
				}
					
				// The following columns could be header or address
				String recordType = getMessageResults.getString(7);
				// Strip any padding from the literal column.
				recordType = recordType.trim();
				if ("ADDRESS".equals(recordType)) {
					String type = getMessageResults.getString(5);
					String address = getMessageResults.getString(6);
					if (TO_TYPE.equals(type)) {
						toAddresses.add(address);
					} else if (CC_TYPE.equals(type)) {
						ccAddresses.add(address);
					} else if (BCC_TYPE.equals(type)) {
						// Rows with any other SEND_TYPE are ignored.
						bccAddresses.add(address);
					}
				} else if ("HEADER".equals(recordType)) {
					message.addHeader(getMessageResults.getString(5),
						getMessageResults.getString(6));
				}
			}
			
			// Send the last message.  Do as before.
			if (message != null) {
				MailRecipients recipients = 
					createRecipients(toAddresses, ccAddresses, bccAddresses);
				message.setRecipients(recipients);
				try {
					sendMail(message);
				} catch (IllegalArgumentException e) {
					successful = false;
					e.printStackTrace();
				}
			}			 
		} catch (SQLException sqle) {
			throw new MailServiceException(sqle);
		} finally {
    		JdbcHelper.close(getMessageResults, getMessageStmt, conn);
		}
		// If all went as planned, and we are deleting successful
		// sends, do that here.
		if (successful && delete) {
			deleteBatch(batch);
		}
	}

	/**
	 * Delete all of the messages in the given batch.
	 *
	 * @param batch The batch to delete.
	 */
	public void deleteBatch(String batch) throws MailServiceException {
		// The deletes are issued separately under the connection's own commit mode, so a failure
		// partway through can leave part of a batch deleted.
		Connection	conn = null;
		PreparedStatement	delHeaderStmt = null, delAddressStmt = null, 
							delMessageStmt = null, delEntryStmt = null,
							delBatchStmt = null;
		
		// The closing parenthesis is added at each use. The subquery selects message ids through
		// MAIL_BATCH_ENTRY, so the entries must still exist while headers, addresses and messages
		// are deleted.
		StringBuffer subwhere = new StringBuffer("( SELECT MESSAGE_ID FROM " +
							"MAIL_BATCH_ENTRY, MAIL_BATCH WHERE " + 
							"MAIL_BATCH.BATCH_NAME = ? AND " +
							"MAIL_BATCH_ENTRY.BATCH_ID = MAIL_BATCH.BATCH_ID ");
							
		try {
			conn = getConnection();


			// First, we delete all headers for any message in the batch
			delHeaderStmt = conn.prepareStatement("DELETE FROM MAIL_HEADER WHERE MESSAGE_ID IN " + 
												subwhere.toString() + ")");
			
			delHeaderStmt.setString(1, batch);
			delHeaderStmt.executeUpdate();
			
			// Then delete the addresses
			delAddressStmt = conn.prepareStatement("DELETE FROM MAIL_ADDRESS WHERE " + 
											"MESSAGE_ID IN " + subwhere.toString() + ")");
			delAddressStmt.setString(1, batch);
			delAddressStmt.executeUpdate();

			// Now the raw messages
			delMessageStmt = conn.prepareStatement("DELETE FROM MAIL_MESSAGE WHERE " + 
											"MESSAGE_ID IN " + subwhere.toString() + ")");
			delMessageStmt.setString(1, batch);
			delMessageStmt.executeUpdate();
			
			// The entries go after the messages because the subquery above needs them. They go
			// before MAIL_BATCH because this statement finds the batch id by name.
			delEntryStmt = conn.prepareStatement("DELETE FROM MAIL_BATCH_ENTRY WHERE " + 
										"BATCH_ID IN ( SELECT BATCH_ID FROM MAIL_BATCH " + 
										"WHERE BATCH_NAME = ? )"); 
										
			delEntryStmt.setString(1, batch);
			delEntryStmt.executeUpdate();
			
			// finally delete the batch
			delBatchStmt = conn.prepareStatement("DELETE FROM MAIL_BATCH WHERE BATCH_NAME = ?");
			delBatchStmt.setString(1, batch);
			delBatchStmt.executeUpdate();
			
		} catch (SQLException sqle) {
			throw new MailServiceException(sqle);
		} finally {
    		JdbcHelper.close(delBatchStmt);
    		JdbcHelper.close(delEntryStmt);
    		JdbcHelper.close(delMessageStmt);
    		JdbcHelper.close(delAddressStmt);
    		// There is no result set here, so null is passed in that slot.
    		JdbcHelper.close(null, delHeaderStmt, conn);
		}
	}


    /**
     * Get an array of messages in the given batch name.
     * If getText is true, then the text of the message
     * is included in the messages in the array.
     *
     * @param batch The batch for which to return the contents.
     * @param getText Flag to indicate whether to return message text
     * @return messageList An ArrayList of mail messages.
     * @throws MailServiceException This is thrown to indicate problems with the messages.
     */ 
	public ArrayList getMessagesInBatch(String batch, boolean getText)
        throws MailServiceException {
        ArrayList messageList = new ArrayList();

		Connection	conn = null;
		PreparedStatement	getMessageStmt = null;
		ResultSet	getMessageResults = null;

		try {
			conn = getConnection();
			// One row per address or header, ordered by message id.
			if (getText) {
				getMessageStmt = conn.prepareStatement("SELECT MBE.MESSAGE_ID AS MID, " +
												"MM.FROM_ADDRESS,  MM.SUBJECT, " +
												"MA.SEND_TYPE, MA.ADDRESS, 'ADDRESS', MM.MESSAGE_TEXT FROM " +
												"MAIL_MESSAGE MM, MAIL_BATCH_ENTRY MBE, " +
												"MAIL_BATCH MB, MAIL_ADDRESS MA WHERE " +
												"MB.BATCH_NAME = ? AND MBE.BATCH_ID = MB.BATCH_ID " +
												"AND MM.MESSAGE_ID = MBE.MESSAGE_ID " +
												"AND MA.MESSAGE_ID = MBE.MESSAGE_ID " +
												"UNION ALL " +
												"SELECT MBE.MESSAGE_ID AS MID, " +
												"MM.FROM_ADDRESS, MM.SUBJECT, " +
												"MH.HEADER_NAME, MH.HEADER_VALUE, 'HEADER', MM.MESSAGE_TEXT FROM " +
												"MAIL_MESSAGE MM, MAIL_BATCH_ENTRY MBE, " +
												"MAIL_BATCH MB, MAIL_HEADER MH WHERE " +
												"MB.BATCH_NAME = ? AND MBE.BATCH_ID = MB.BATCH_ID " +
												"AND MM.MESSAGE_ID = MBE.MESSAGE_ID " +
												"AND MH.MESSAGE_ID = MBE.MESSAGE_ID " +
												"ORDER BY MID");				
			} else {
				getMessageStmt = conn.prepareStatement("SELECT MBE.MESSAGE_ID AS MID, " +
												"MM.FROM_ADDRESS,  MM.SUBJECT, " +
												"MA.SEND_TYPE, MA.ADDRESS, 'ADDRESS' FROM " +
												"MAIL_MESSAGE MM, MAIL_BATCH_ENTRY MBE, " +
												"MAIL_BATCH MB, MAIL_ADDRESS MA WHERE " +
												"MB.BATCH_NAME = ? AND MBE.BATCH_ID = MB.BATCH_ID " +
												"AND MM.MESSAGE_ID = MBE.MESSAGE_ID " +
												"AND MA.MESSAGE_ID = MBE.MESSAGE_ID " +
												"UNION ALL " +
												"SELECT MBE.MESSAGE_ID AS MID, " +
												"MM.FROM_ADDRESS, MM.SUBJECT, " +
												"MH.HEADER_NAME, MH.HEADER_VALUE, 'HEADER' FROM " +
												"MAIL_MESSAGE MM, MAIL_BATCH_ENTRY MBE, " +
												"MAIL_BATCH MB, MAIL_HEADER MH WHERE " +
												"MB.BATCH_NAME = ? AND MBE.BATCH_ID = MB.BATCH_ID " +
												"AND MM.MESSAGE_ID = MBE.MESSAGE_ID " +
												"AND MH.MESSAGE_ID = MBE.MESSAGE_ID " +
												"ORDER BY MID");				
				
			}

			getMessageStmt.setString(1, batch);
			getMessageStmt.setString(2, batch);
			getMessageResults = getMessageStmt.executeQuery();

			long lastMessageId = -1;
			boolean newMessage = true;
			MailMessage message = null;
			ArrayList toAddresses = null;
			ArrayList ccAddresses = null;
			ArrayList bccAddresses = null;
			
			while (getMessageResults.next()) {
				long messageId = getMessageResults.getLong(1);
				newMessage = messageId != lastMessageId;
				lastMessageId = messageId;
				if (newMessage) {
					
					if (message != null) {
						MailRecipients recipients = 
							createRecipients(toAddresses, ccAddresses, bccAddresses);
						message.setRecipients(recipients);
						messageList.add(message);
					}
								
					// reset
					message = new MailMessage();
					toAddresses = new ArrayList();
					ccAddresses = new ArrayList();
					bccAddresses = new ArrayList();
					
					// set the attributes of the message
					message.setFrom(getMessageResults.getString(2));
					Database		database = DatabaseFactory.getInstance(conn);
					if (getText) {
						message.setMessageText(database.getClob(getMessageResults, 7));			
					}
					message.setSubject(getMessageResults.getString(3));
				}
					
				// The following columns could be header or address
				String recordType = getMessageResults.getString(6);
				// Strip any padding from the literal column.
				recordType = recordType.trim();
				if ("ADDRESS".equals(recordType)) {
					String type = getMessageResults.getString(4);
					String address = getMessageResults.getString(5);
					if (TO_TYPE.equals(type)) {
						toAddresses.add(address);
					} else if (CC_TYPE.equals(type)) {
						ccAddresses.add(address);
					} else if (BCC_TYPE.equals(type)) {
						bccAddresses.add(address);
					}
				} else if ("HEADER".equals(recordType)) {
					message.addHeader(getMessageResults.getString(4),
						getMessageResults.getString(5));
				}
			}
			
			// Get the last message
			if (message != null) {
				MailRecipients recipients = 
					createRecipients(toAddresses, ccAddresses, bccAddresses);
				message.setRecipients(recipients);
				messageList.add(message);
			}			 
		} catch (SQLException sqle) {
			throw new MailServiceException(sqle);
		} finally {
    		JdbcHelper.close(getMessageResults, getMessageStmt, conn);
		}	
		return messageList;
	}


	/**
	 * Get the number of messages in a given mail batch.
	 *
	 * @param batch The batch to get size for.
	 *
	 * @return int The number of messages in the batch.
	 */
	public int getBatchSize(String batch) throws MailServiceException {
		// An unknown batch counts as 0 rather than raising an error.
		int size = 0;
		
		Connection	conn = null;
		PreparedStatement	getSizeStmt = null;
		ResultSet	getSizeResults = null;
		
		try {
			conn = getConnection();
			getSizeStmt = conn.prepareStatement("SELECT COUNT(*) FROM MAIL_BATCH, " +
											"MAIL_BATCH_ENTRY WHERE MAIL_BATCH.BATCH_NAME = ? " +
											"AND MAIL_BATCH_ENTRY.BATCH_ID = MAIL_BATCH.BATCH_ID");
			getSizeStmt.setString(1, batch);
			getSizeResults = getSizeStmt.executeQuery();
			
			if (getSizeResults.next()) {
				size = getSizeResults.getInt(1);
			} 
		} catch (SQLException sqle) {
			throw new MailServiceException(sqle);
		} finally {
    		JdbcHelper.close(getSizeResults, getSizeStmt, conn);
		}
				
		return size;
	}

	/**
	 * Get a list of batch names.
	 *
	 * @return names The names of the current batches.
	 */
	 
	public ArrayList getBatchNames() throws MailServiceException {
		// The names come back in the database's order, and the list is empty when no batches
		// exist.
		ArrayList names = new ArrayList();

		Connection	conn = null;
		PreparedStatement	getNamesStmt = null;
		ResultSet	getNamesResults = null;

		try {
			conn = getConnection();
			getNamesStmt = conn.prepareStatement("SELECT BATCH_NAME FROM MAIL_BATCH");
			getNamesResults = getNamesStmt.executeQuery();
			while (getNamesResults.next()) {
				names.add(getNamesResults.getString(1)); 
			}
		} catch (SQLException sqle) {
			throw new MailServiceException(sqle);
		} finally {
    		JdbcHelper.close(getNamesResults, getNamesStmt, conn);
		}
		return names;
    }


   	/**
   	 * Get the text of mail message by passing in a jsp page and parameter values in a dictionary.
   	 *
   	 * @param url The relative path to the JSP page.
   	 * @param params The map of parameters to pass to the JSP page.
   	 *
   	 * @return text The text of the message.
   	 */
	public String getTextFromJSP(String url, Map params) throws IOException {
   
   		url = processURI(url);
   		if (debug.ON) {
   			debug.out("Generating " + url + " with " + params);
   		}
		JSPMailGenerator		gen = new JSPMailGenerator();
		
		return gen.generateMailMessage(url,params);  
	}
	
	   	/**
   	 * Get the results of executing a servlet.
   	 *
   	 * @param url The URI of the servlet to execute.  
   	 * @param params The map of parameters to pass to the servlet
   	 *
   	 * @return results The returned content (and headers, if any) from the servlet.
   	 */
	public ServletResults getJSPResults(String url, Map params) 
		throws IOException {
   
   		url = processURI(url);
   		if (debug.ON) {
   			debug.out("Generating " + url + " with " + params);
   		}
		JSPMailGenerator		gen = new JSPMailGenerator();
		
		return gen.generateMailMessageResults(url,params);  
	}


    /**
     * This method looks at the passed-in uri to determine if it is qualified with
     * a host (and possibly port) and strips off that information if it is.
     * The JSPGenerator can only handle full uri's (context + path), and using these
     * stripped uri's allows developers to use absolute uri's and the relative
     * uri's as returned by the request.getRequestURI() within a servlet.
     *
     * @param uri The relative or absolute uri for a servlet or a JSP page.
     * @return String The full (context + path) uri for the jsp page or servlet
     *        that will be executed.
     */
   	protected String processURI(String uri) {
   		if (uri == null || uri.length() == 0) {
   			throw new IllegalArgumentException("A valid URI must be provided");
   		}

   		int			colonIdx = uri.indexOf(":");
   		int			slashIdx = uri.indexOf("/");
   		// A URI with a colon but no slash has slashIdx -1, so the test fails and it is treated as
   		// a relative path. "host:80" becomes "/host:80".
   		if (colonIdx != -1 && colonIdx < slashIdx) { // we have a full address
   			int		pathIdx = uri.indexOf("/",colonIdx + 3); // start looking after //
   			if (pathIdx != -1) {
	   			return uri.substring(pathIdx);
   			} else { // no path after host!
   				throw new IllegalArgumentException("A valid URI must be provided");
   			}
		} else if (uri.startsWith("/")) {
		  return uri;
		} else {
		  return "/"+uri;
		}
	}


	/**
	 * Validate the given recipients object to ensure that there is
	 * a minimum of addressing information so that the email can be sent.
	 *
	 * @param recipients The recipients to validate.
	 *
	 * @exception IllegalArgumentException This is thrown if there are problems
	 * with the given parameters.
	 */
    protected void validateMailRecipients(MailRecipients recipients)
        throws IllegalArgumentException {
        if (recipients == null) {
            throw new IllegalArgumentException("Must provide a 'to' address.");
        } else if (recipients.getToAddresses() == null || recipients.getToAddresses().length == 0) {
            throw new IllegalArgumentException("Must provide a 'to' address.");
        } else {
        	String[]	toAddresses = recipients.getToAddresses();
        	for (int i = 0; toAddresses != null && i < toAddresses.length; i++) {
    			if (!isValidAddress(toAddresses[i])) {
    				throw new IllegalArgumentException("The address <" + toAddresses[i] + "> is not a valid address.");
    			}
        	}
        	
        	String[]	ccAddresses = recipients.getCcAddresses();
        	for (int i = 0; ccAddresses != null && i < ccAddresses.length; i++) {
    			if (!isValidAddress(ccAddresses[i])) {
    				throw new IllegalArgumentException("The address <" + ccAddresses[i] + "> is not a valid address.");
    			}
        	}
	
        	String[]	bccAddresses = recipients.getBccAddresses();
        	for (int i = 0; bccAddresses != null && i < bccAddresses.length; i++) {
    			if (!isValidAddress(bccAddresses[i])) {
    				throw new IllegalArgumentException("The address <" + bccAddresses[i] + "> is not a valid address.");
    			}
        	}
        	
        }    
    }

    /**
     * This method validates an address.  For now, it will simply look
     * for a "@" and a ".xxx" after the "@".
     *
     * @param address The address to be validated
     * @return True if the address looks OK.
     */
     public boolean isValidAddress(String address) {
        if (address == null || address.length() == 0) {
            return false;
        }
        
        int atIdx = address.indexOf('@');
        if (atIdx == -1) {
            return false;
        }
        
        int dotIdx = address.lastIndexOf('.');
        if (dotIdx != -1 && dotIdx >= atIdx) {
            return true;
        } else {
            return false;
        }
    }


	/**
	 * Get a mail session based on several client properties.  If the
	 * session has not been initialized yet, this will create a session 
	 * with the correct properties, otherwise, it will return the current
	 * mail session.
	 * 
	 * Looks first for an smtpHost in the MailService configuration MBean, then
	 * for an smtpHost from the ejb environment, then throws an illegal argument exception.
	 * 
	 * @return MailSession
	 */
	 protected Session getMailSession() throws IllegalArgumentException {
	 	// The MBean setting wins over the JNDI environment entry. A missing MBean or a failed
	 	// lookup falls through to the next source.
	 	if (mailSession == null) {
	 		Properties		props = new Properties();
	 		
	 		String smtpHost = null;
			try {
				MailServiceMBean mbean =
					(MailServiceMBean) ApplicationHelper.getServiceConfigurationMBean("MailService");
				smtpHost = mbean.getSMTPHost();
			} catch (InstanceNotFoundException ex) {
				smtpHost = null;
			}
			if (smtpHost == null) {
				try {
					smtpHost = (String) JndiHelper.getContext().lookup("java:comp/env/" + SMTP_HOST_KEY);
				} catch (Exception ne) {
					smtpHost = null;
				}
			}
			
			if (smtpHost != null) {
				props.put(MAIL_PREFIX + "smtp.host", smtpHost);
			} else { // throw an exception
				throw new IllegalArgumentException("Unable to determine smtp host to use");
			}

	 		// getDefaultInstance returns the JVM-wide shared session. If it already exists, props
	 		// from the first caller are kept and smtpHost here may be ignored.
	 		mailSession = Session.getDefaultInstance(props, null);
	 	}
		return mailSession;
	}


	/**
	 * Get a connection to the database.  Called by the methods
	 * that need database access.  Does a lookup of the 
	 * "java:comp/env/jdbc/commercePool", and gets a connection from
	 * there.  The lookup is cached for reuse on subsequent calls.
	 *
	 * @return conn A connection to the database
	 * @throws SQLException This is thrown to indicate a problem accessing the database.
	 */
	protected Connection getConnection() throws SQLException {
		if (dataSource == null) {
			try {
				dataSource = (DataSource)JndiHelper.lookupNarrow("java:comp/env/jdbc/commercePool",DataSource.class);
			} catch (NamingException ex) {
				throw new SQLException("Unable to find DataSource: " + ex.getMessage());
			}
		}
		// -1 and -1L are passed through to JdbcHelper unchanged. Each call returns a new
		// connection that the caller must close.
		return JdbcHelper.getConnection(dataSource, -1, -1L);
	}


	/**
	 * Create a mail recipients object with the given arrays of addresses.  
	 *
	 * @param toAddresses The list of 'to' addresses, if any.
	 * @param ccAddresses The list of 'cc' addresses, if any.
	 * @param bccAddresses The list of 'bcc' addresses, if any.
	 *
	 * @return MailRecipients The new recipients object wrapping these addresses
	 */
	protected MailRecipients createRecipients(ArrayList toAddresses,
	                                          ArrayList ccAddresses,
	                                          ArrayList bccAddresses) {
		// Empty or null lists leave that address type unset rather than setting an empty array, so
		// validateMailRecipients reports a missing 'to' list.
		MailRecipients		recipients = new MailRecipients();
		// to
		if (toAddresses != null && toAddresses.size() > 0) {
			String[]	temp = new String[toAddresses.size()];
			toAddresses.toArray(temp);
			recipients.setToAddresses(temp);
		}
		// cc
		if (ccAddresses != null && ccAddresses.size() > 0) {
			String[]	temp = new String[ccAddresses.size()];
			ccAddresses.toArray(temp);
			recipients.setCcAddresses(temp);
		}
		// bcc
		if (bccAddresses != null && bccAddresses.size() > 0) {
			String[]	temp = new String[bccAddresses.size()];
			bccAddresses.toArray(temp);
			recipients.setBccAddresses(temp);
		}
		return recipients;
	}


	/**
	 * Get the next message id for a mail message
	 *
	 * @return long The next message id
	 */
	protected long getNextMessageId() throws SQLException {
		return messageIdSequencer.getNext();
	}


	
	/**
	 * Get the next batch id for a message batch
	 *
	 * @return long The next batch id
	 */
	protected long getNextBatchId() throws SQLException {
		return batchIdSequencer.getNext();
	}

	
	/**
	 * Get the next message header id for a message header
	 *
	 * @return long The next header id
	 */
	protected long getNextHeaderId() throws SQLException {
		return headerIdSequencer.getNext();
	}

	/**
	 * Get the next message address id for a message address
	 *
	 * @return long The next address id
	 */
	protected long getNextAddressId() throws SQLException {
		return addressIdSequencer.getNext();
	}

}
