/*
 * Session bean behind RefreshProxy. Its sendRefresh dispatches a refresh message, built from a
 * RefreshProxyExecutor with the name "refresh-from-client", to this server's master data
 * repository. The lifecycle callbacks are empty because the bean keeps no fields.
 */
package com.bea.p13n.management.data.repository.internal.ejbproxy;

import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.MessageException;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.RefreshProxyExecutor;
import com.bea.p13n.util.debug.Debug;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class RefreshProxyImpl
        implements SessionBean {
    private static final Debug debug = Debug.getInstance(RefreshProxyImpl.class);

    /**
       Notifies the Master DR of synchronization changes.
    */
    public void sendRefresh()
            throws MessageException {
        try {
            debug.out("Sending refresh and notify to Master DR");
            MessageFactory.getMessageDispatcher().sendMessage(
                    DataRepositoryFactory.getMasterDataRepository(),
                    MessageFactory.createRefreshMessage(
                            new RefreshProxyExecutor(), "refresh-from-client", true));
        }
        catch (MessageException e) {
            // A MessageException, a runtime exception or an Error resets the dispatcher's protocol
            // and is then rethrown unchanged; the successful path leaves the protocol as it is.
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

    public void ejbCreate() {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext ctx) {
    }

}
