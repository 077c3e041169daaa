/*
 * Carries out data-sync admin writes (update an item, create an item, refresh) and reads, either
 * locally or by forwarding them to the admin server. The three write methods each pass a fixed
 * action code to proxy(), and getInstance() picks the implementation from the server role and the
 * persistence manager's peer-to-peer capability. The local implementation writes the item, split
 * per document for JDBC storage, to the master repository's persistence manager and then
 * dispatches a forced refresh message. The forwarding implementation checks the caller's rights,
 * then POSTs the action code and the XML-marshalled item to a servlet on the admin server. query()
 * reads the master repository directly on any server.
 */
package com.bea.p13n.management.data.repository.internal;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.management.ServerConfiguration;
import com.bea.p13n.management.data.doc.CommonDocumentAttributes;
import com.bea.p13n.management.data.doc.Document;
import com.bea.p13n.management.data.doc.DocumentProcessingException;
import com.bea.p13n.management.data.doc.DocumentProcessor;
import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.MasterDataRepository;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.NullMessageExecutor;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.Result;
import com.bea.p13n.management.data.repository.persistence.JdbcPersistenceManager;
import com.bea.p13n.security.Authentication;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.servlet.http.HttpServletRequest;

import weblogic.management.servlet.ConnectionSigner;
import weblogic.net.http.HttpURLConnection;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

/**
 * Performs DataSync admin persistence actions, either locally or by proxying
 * them to the admin server. One instance per admin request will be created
 * and configured.
 *
 * <p><strong>Note:</strong> Instances of this class and its static inner
 * classes cannot be shared across HTTP requests.</p>
 */
public abstract class AdminPersistenceHelper {

  // ==========================================
  // PUBLIC STATICS 
  // ==========================================

  public static final String ACTION = "DataSyncAdminProxyAction";
  /**
   * Header telling the receiving servlet that a marshalled DataItem follows in the request body;
   * proxy() sets it only when an item is given, so REFRESH posts no body.
   */
  public static final String HAS_DATA = "DataSyncAdminProxyHasData";

  // ==========================================
  // PRIVATE STATICS 
  // ==========================================

  private static final int UPDATE_DI = 1; 
  /**
   * Action codes are sent as a header value via String.valueOf, so the admin-side receiver must
   * read the same numbers; REFRESH is the only code used without an item.
   */
  private static final int CREATE_DI = 2;
  private static final int REFRESH = 3;

  private static final Debug debug = Debug.getInstance(AdminPersistenceHelper.class);

  // ==========================================
  // PUBLIC STATICS 
  // ==========================================

  /**
   * Returns an AdminPersistenceHelper suited to this server. The admin server
   * performs actions locally; managed servers whose PersistenceManager
   * supports peer-to-peer notification also perform them locally, while other
   * managed servers proxy them to the admin server.
   *
   * @param request the current admin request, may be null
   * @return an AdminPersistenceHelper
   */
  public static AdminPersistenceHelper getInstance(HttpServletRequest request) {
    // The admin server always applies changes itself; a managed server does so only when its
    // persistence manager reports peer-to-peer notification, otherwise it forwards them.
    if (ServerConfiguration.isAdminServer()) {
      return new AdminImpl(request);
    } else {
      MasterDataRepository mdr = DataRepositoryFactory.getMasterDataRepository();
      PersistenceManager pm = mdr.getPersistenceManager();
      if (pm.peerToPeerNoticationCapable()) {
        return new ManagedPeerToPeerImpl(request);
      } else {
        return new ManagedImpl(request);
      }
    }
  }

  // ==========================================
  // INSTANCE AND PRIVATE ENCAPS
  // ==========================================

  protected HttpServletRequest request; 

  /**
   * The request may be null; only the forwarding implementation reads it, in its role check.
   */
  protected AdminPersistenceHelper(HttpServletRequest request) {
    this.request = request;
  }

  public final void updateDataItem(DataItem item) throws PersistenceException,
          MessageException {
    proxy(UPDATE_DI, item);
  }

  public final void createDataItem(DataItem item) throws PersistenceException,
          MessageException {
    proxy(CREATE_DI, item);
  }

  public final void refreshAndNotify() throws PersistenceException,
          MessageException {
    proxy(REFRESH, null);
  }

  /**
   * Can be used everywhere, not just in admin, since it is read-only.
   */
  public final List query(String uriFilter, String schemaUriFilter) throws PersistenceException {
    // Read-only: a query is built from the two filters and run against the master repository,
    // returning the matching data items without any proxying or refresh.
    MasterDataRepository mdr = DataRepositoryFactory.getMasterDataRepository();
    PersistenceManager pm = mdr.getPersistenceManager();
    DataItemQuery query = MessageFactory.createDataItemQuery(uriFilter, 
            schemaUriFilter, true);
    return pm.query(mdr, query).getDataItems();
  }

  /**
   * The action must be one of the private codes; item is null only for REFRESH.
   */
  public abstract void proxy(int action, DataItem item) throws PersistenceException, 
          MessageException;

  // ==========================================
  // INNER CLASS DEFINITIONS
  // ==========================================

  private static class AdminImpl extends AdminPersistenceHelper {

    AdminImpl(HttpServletRequest request) {
      super(request);
    }

    public void proxy(int action, DataItem item) throws PersistenceException,
      MessageException {
      MasterDataRepository mdr = DataRepositoryFactory.getMasterDataRepository();
      PersistenceManager pm = mdr.getPersistenceManager();
      // Starts as OK and is overwritten by every non-OK part result, so all parts are still
      // written and the last failure wins: parts returning OK, FAIL1, FAIL2 leave FAIL2.
      Result result = Result.OK;
      switch (action) {
        // TODO:  How do we properly deal with multiple results?
        case UPDATE_DI:          
          for (Iterator i = cleave(pm, item).iterator(); i.hasNext();) {
            DataItem itemPart = (DataItem) i.next();
            Result thisResult = pm.updateDataItem(mdr, itemPart);
            if (!Result.OK.equals(thisResult)) {
              result = thisResult;
            }
          }
          break;
        case CREATE_DI:
          for (Iterator i = cleave(pm, item).iterator(); i.hasNext();) {
            DataItem itemPart = (DataItem) i.next();
            Result thisResult = pm.createDataItem(mdr, itemPart);
            if (!Result.OK.equals(thisResult)) {
              result = thisResult;
            }
          }
          break;
        // No write is done; control falls through to the refresh dispatch below.
        case REFRESH:
          break;
        default:
          // Unknown codes are rejected before any refresh message is sent.
          throw new IllegalStateException("bad mojo");
      }
      // A failed write throws here, so no refresh is sent; parts already written before the
      // failure stay written.
      if (!Result.OK.equals(result)) {
        throw new PersistenceException(result.getXmlName() + ": " 
          + result.toString());
      }
      try {
        // The refresh is forced on the master repository so other servers pick up the change;
        // NullMessageExecutor is passed as the message's executor.
        MessageFactory.getMessageDispatcher()
            .sendMessage(DataRepositoryFactory.getMasterDataRepository(),
                         MessageFactory.createRefreshMessage(
                                 new NullMessageExecutor(),
                                 "refresh-from-client",
                                 true /* forceMasterRefresh */));
      } catch (MessageException e) {
        // Each failure type resets the dispatcher protocol before being rethrown unchanged, so the
        // caller sees the original exception type.
        MessageFactory.getMessageDispatcher().resetProtocol();
        throw e;
      } catch (RuntimeException e) {
        MessageFactory.getMessageDispatcher().resetProtocol();
        throw e;
      } catch (Error e) {
        MessageFactory.getMessageDispatcher().resetProtocol();
        throw e;
      }
    }

    /**
     * For a JDBC persistence manager, splits the item into one item per
     * document it contains; otherwise returns the item alone.
     */
    private List cleave(PersistenceManager pm, DataItem item) throws 
      PersistenceException {
      List cleavedItems = new LinkedList();
      // Only JDBC storage is split; any other persistence manager receives the item whole.
      if (pm instanceof JdbcPersistenceManager) {
        try {
          // The item's data is encoded as UTF-8 and run through the document processor, which
          // returns one Document per contained document; the item must carry data.
          List docs = DocumentProcessor.getInstance().process(new Document(item.getUri(),
            item.getData().toString().getBytes("UTF-8")));
          // A single document keeps the original item unchanged, including its own URI and schema
          // URI.
          if (docs.size() == 1) {
            cleavedItems.add(item);
          } else {
            for (Iterator i = docs.iterator(); i.hasNext();) {
              Document doc = (Document) i.next();
              String uri = doc.getUri();
              String data = new String(doc.getData(), "UTF-8");
              String ns = (String) doc.getAttribute(
                CommonDocumentAttributes.SCHEMA_URI);
              // Copies the metadata and checksum without data; setData below then replaces that
              // checksum with one computed from this part's data.
              DataItemImpl itemPart = new DataItemImpl(item, false);
              itemPart.setSchemaUri(ns);
              itemPart.setUri(uri);
              itemPart.setData(data);
              cleavedItems.add(itemPart);
            }
          }
        } catch (DocumentProcessingException e) {
          // Processing and encoding errors are wrapped so callers only deal with
          // PersistenceException.
          throw new PersistenceException(e);
        } catch (UnsupportedEncodingException e) {
          throw new PersistenceException(e);
        }
      } else {
        cleavedItems.add(item);
      }
      return cleavedItems;
    }

  }

  /**
   * Forwards every write to the admin server over HTTP after checking that the caller may perform
   * admin actions.
   */
  private static class ManagedImpl extends AdminPersistenceHelper {

    // ==========================================
    // INSTANCE AND PRIVATE ENCAPS
    // ==========================================

    private URL servletUrl = null;

    ManagedImpl(HttpServletRequest request) {
      super(request);
    }

    /**
     * Lazily resolves the proxy servlet's path, running the lookup as the kernel identity; no
     * match throws MessageException, several matches are logged and the first from the set's
     * iterator is used, resolved against the admin server URL.
     */
    private synchronized URL getServletUrl() throws MessageException {
      if (servletUrl == null) {
        try {
          Set proxyUris = (Set) weblogic.security.service.SecurityManager
                  .runAs(kernelId, kernelId, new PrivilegedExceptionAction() {
            public Object run() throws InstanceNotFoundException {
              return ApplicationHelper.findServletURIs(
                      ApplicationHelper.getVersionedAppName(),
                      null,
                      "com.bea.p13n.management.data.http.AdminProxyServlet");
            }
          });
          if (proxyUris == null || proxyUris.isEmpty()) {
            throw new MessageException("no servlet");
          } else if (proxyUris.size() != 1) {
            debug.out("too many:", proxyUris);
          }
          String uri = (String) proxyUris.iterator().next();
          URL adminURL = ServerConfiguration.getAdminURL();
          servletUrl = new URL(adminURL, uri);
        } catch (PrivilegedActionException e) {
          // The lookup's checked exception arrives wrapped; its cause is logged and wrapped as a
          // MessageException.
          Throwable t = e.getCause();
          debug.out(t);
          throw new MessageException(t);
        } catch (RuntimeException e) {
          // Runtime exceptions pass through unchanged so the generic handler below wraps only
          // checked ones, such as a malformed URL.
          throw e;
        } catch (Exception e) {
          debug.out(e);
          throw new MessageException(e);
        }
      }
      return servletUrl;
    }

    // ==========================================
    // IMPLEMENTATION OF ABSTRACT METHODS
    // ==========================================

    public void proxy(int action, DataItem item) throws PersistenceException,
      MessageException {
      // disallow spoofing
      if (!Authentication.isAdministrator(Authentication.getCurrentSubject())
              && !(request != null && request.isUserInRole("PortalSystemAdministrator"))) {
        // Reached when the subject is not an administrator and, with a non-null request, not in
        // the PortalSystemAdministrator role; with a null request only administrators pass.
        String uid = Authentication.getUserPrincipal(
                Authentication.getCurrentSubject()).getName();
        throw new SecurityException("Security violation:  User " + uid +
                " has insufficient permission to access DataSync Admin function.");
      }
      // Built before the try, so a failed URL lookup throws without needing a disconnect.
      HttpURLConnection con = new HttpURLConnection(getServletUrl());
      try {
        con.setRequestMethod("POST");
        con.setDoOutput(true);
        // Signed with the kernel identity after the method is set and before any body is written.
        ConnectionSigner.signConnection(con, kernelId);
        con.setRequestProperty(ACTION, String.valueOf(action));
        // Only item actions send a body; the item is marshalled as XML straight onto the
        // connection stream.
        if (item != null) {
          con.setRequestProperty(HAS_DATA, "true");
          // TODO:  Do we marshal the full DataItem, including checksum, or 
          // TODO:  just the metadata?
          new XmlMarshalableOutputStreamer(con.getOutputStream()).write(item);
        }
        // Reading the status completes the request; any status other than 200 becomes a
        // MessageException carrying the server's message.
        if (con.getResponseCode() != 200) {
          throw new MessageException(con.getResponseMessage());
        }
      } catch (ProtocolException e) {
        debug.out(e);
        throw new MessageException(e);
      } catch (IOException e) {
        debug.out(e);
        throw new MessageException(e);
      } catch (XmlMarshalException e) {
        debug.out(e);
        throw new MessageException(e);
      } finally {
        // Runs on success and on every failure, so no connection stays open.
        con.disconnect();
      }
    }

    // ==========================================
    // CONSTANTS AND STATIC METHODS
    // ==========================================

    private static final AuthenticatedSubject kernelId = (AuthenticatedSubject)
            AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
  }

  /**
   * Used on managed servers with peer-to-peer notification; it inherits the
   * admin implementation, performing actions locally.
   */
  private static class ManagedPeerToPeerImpl extends AdminImpl {
    /**
     * Adds no behavior; it writes locally exactly as the admin implementation does.
     */
    ManagedPeerToPeerImpl(HttpServletRequest request) {
      super(request);
    }
  }

}
