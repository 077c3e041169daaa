package com.bea.p13n.usermgmt.profile.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Hashtable;

import javax.ejb.CreateException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.junit.Test;

import com.bea.p13n.usermgmt.profile.TrackedAnonymous;
import com.bea.p13n.usermgmt.profile.TrackedAnonymousHome;

import weblogic.ejb.container.deployer.EJBDeployer;
import weblogic.jndi.WLInitialContextFactory;

/**
 * The entity path: the TrackedAnonymous home deployed from ejb-jar.xml creates, finds and removes
 * rows of P13N_ANONYMOUS_USER through the generated CMP class, in the database of the program's data
 * sources with the tables of ddl/p13n.sql.
 */
public class TrackedAnonymousTest
{
    /** The generated glue that ejb-jar.xml names; the deployer loads it by name. */
    static final Class[] GLUE = {TrackedAnonymous_u6fdii_HomeImpl.class, TrackedAnonymous_u6fdii__WebLogic_CMP_RDBMS.class};

    /**
     * The home is looked up through WebLogic's context factory, where the deployer binds it.
     */
    private static Context naming() throws NamingException
    {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, WLInitialContextFactory.class.getName());
        return new InitialContext(env);
    }

    @Test
    public void createFindAndRemoveAnEntity() throws Exception
    {
        // The home's name is the application name followed by
        // ".BEA_personalization.TrackedAnonymous".
        TrackedAnonymousHome home = (TrackedAnonymousHome) naming().lookup(
            EJBDeployer.getApplicationName() + ".BEA_personalization.TrackedAnonymous");
        TrackedAnonymous created = home.create("visitor-1");
        assertEquals("visitor-1", created.getAnonymousUserId());
        // Creation fills in the last visit; the test only checks that it is set.
        assertNotNull(created.getLastVisited());

        TrackedAnonymous found = home.findByPrimaryKey("visitor-1");
        assertEquals("visitor-1", found.getAnonymousUserId());
        // Both references point to the entity with the same primary key.
        assertTrue(found.isIdentical(created));

        try {
            home.create("visitor-1");
            fail("a second entity with the same key must not be created");
        } catch (CreateException expected) {
            // declared by create
        }

        // The row is removed so a later run can create "visitor-1" again; a row left behind would
        // make that create fail.
        found.remove();
        try {
            home.findByPrimaryKey("visitor-1");
            fail("the removed entity must not be found");
        } catch (ObjectNotFoundException expected) {
            // declared by findByPrimaryKey as FinderException
        }
    }
}
