/*
 * Looks up the numeric database keys of portal and page personalizations. Each lookup prepares a
 * named statement from the inherited bundle, binds the parent keys (for portals also the group and
 * user names), and needs exactly one result row, failing when there is none or more than one. A
 * missing bundle entry is rethrown as PortalException and any SQLException as
 * PersistenceException. The finally block closes the statement and the result set whether the
 * lookup succeeds or fails, while the connection stays with the caller.
 */
package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.util.debug.Debug;
import com.bea.portal.PortalException;
import com.bea.portal.i18n.PortalManagerPersistenceExceptionTextFormatter;
import com.bea.portal.manager.PortalFinderException;
import com.bea.portal.manager.internal.persistence.PersistenceException;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PortalPersonalizationIdentifier;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.sql.DataSource;

/**
 * JDBC Key manager for personalization implementation objects.
 * @exclude
 * <p>
 */
public class JdbcPersonalizationKeyManager extends JdbcManager
{
    /**
     * Same column name as the inherited constant; this private copy hides it inside this class.
     */
    private static final String PORTAL_P13N_ID = "PORTAL_P13N_ID";
    
    /**
     * A separate formatter is needed because the one in JdbcManager is private.
     */
    private static final PortalManagerPersistenceExceptionTextFormatter textFormatter = new PortalManagerPersistenceExceptionTextFormatter();

    static Class jdbcPersonalizationKeyManagerClass;

    private static Debug debug = Debug.getInstance(jdbcPersonalizationKeyManagerClass == null ?
         (jdbcPersonalizationKeyManagerClass = loadClass("com.bea.portal.manager.internal.persistence.jdbc.JdbcPersonalizationKeyManager")) : jdbcPersonalizationKeyManagerClass);

    public JdbcPersonalizationKeyManager(DataSource dataSource, ResourceBundle jdbcStatementBundle)
    {
        super(dataSource, jdbcStatementBundle);
    }

    /**
     * Get the key for the UserId, GroupId identified personalization
     */
    protected long getPersonalizationKey(Connection con, PortalPersonalizationIdentifier ppId, long portalKey)
       throws PortalException, PersistenceException, EntityNotFoundException
    {
        PreparedStatement pStmt = null;
        ResultSet rsKeys = null;

        // A successful return of 0 means the column held 0 or SQL NULL, since getLong maps NULL to
        // 0.
        long entityKey = 0;

        try 
        {
          ProfileIdentity profileId = ppId.getProfileIdentity();

          pStmt = getPreparedStatement(con, "jdbcpersistence.load.key.portalp13n");
          // Parameters are bound in order as portal key, group name, user name. setNullableString
          // stores a null name as a single blank and throws IllegalArgumentException for an
          // all-blank one; no catch here converts that exception, so it passes to the caller after
          // the finally block closes the statement.
          pStmt.setLong(1, portalKey);
          // a missing group name is stored as a blank
          setNullableString(pStmt, 2, profileId.getGroupname());
            
          // a missing user name is stored as a blank
          setNullableString(pStmt, 3, profileId.getUsername());
          
          rsKeys = pStmt.executeQuery();
          
          // The null check guards the call to next(). An empty result makes this lookup throw
          // PortalFinderException, while the page lookup throws EntityNotFoundException.
          if (rsKeys != null && rsKeys.next()) {
            // retrieve the portal p13n key
            entityKey = rsKeys.getLong(PORTAL_P13N_ID);
          }
          else {
             throw new PortalFinderException(textFormatter.portalEntityNotFound(ppId.getId()));
          }
          // check for more than one rows (this SHOULD never happen!)
          if(rsKeys.next())
          {
              debug.out("Warning: more than one portal p13n returned");
              // The key has already been read, but a second matching row means it is not returned
              // and the lookup fails.
              throw new PersistenceException(textFormatter.moreThanOneRow());
          }

        }
        catch(MissingResourceException mr)
        {
            throw new PortalException(textFormatter.sqlKeyNotFound(), mr);
        }
        catch(SQLException e)
        {
            throw new PersistenceException(textFormatter.sqlException(), e);
        }
        finally{
           // close the statement and result set
           closeResources(pStmt, rsKeys);
        }
        // Reached only on success, since every failure above throws.
        debug.out("Loaded database entry for portal p13n: " + ppId + " (" + entityKey + ")");
        return entityKey;
    }

    /**
     * Get the key for the personalization identified by the portal p13n key and page key
     */
    protected long getPersonalizationKey(Connection con, PagePersonalizationIdentifier pageP13nId, long portalP13nKey, long pageKey)
       throws PortalException, PersistenceException, EntityNotFoundException
    {
        PreparedStatement pStmt = null;
        ResultSet rsKeys = null;
        long entityKey = 0;

        try 
        {
          pageP13nId.getProfileIdentity();
          pStmt = getPreparedStatement(con, "jdbcpersistence.load.key.portalpagep13n");
          pStmt.setLong(1, portalP13nKey);
          pStmt.setLong(2, pageKey);
            
          rsKeys = pStmt.executeQuery();
          
          if (rsKeys != null && rsKeys.next())
          {
             entityKey = rsKeys.getLong(PAGE_P13N_ID);
          }
          else {
             // The message carries the identifier's id, because no row matched the given portal
             // personalization key and page key.
             throw new EntityNotFoundException(textFormatter.portalEntityNotFound(pageP13nId.getId()));
          }
          // check for more than one rows (this SHOULD never happen!)
          if(rsKeys.next())
          {
              debug.out("Warning: more than one page p13n returned");
              throw new PersistenceException(textFormatter.moreThanOneRow());
          }
        }
        catch(MissingResourceException mr)
        {
            throw new PortalException(textFormatter.sqlKeyNotFound(), mr);
        }
        catch(SQLException e)
        {
            throw new PersistenceException(textFormatter.sqlException(), e);
        }
        finally{
           // close the statement and result set
           closeResources(pStmt, rsKeys);
        }
        debug.out("Loaded database entry for page p13n: " + pageP13nId + " (" + entityKey + ")");
        return entityKey;
    }

    /**
     * Same conversion as the other copies: a ClassNotFoundException becomes a NoClassDefFoundError
     * while the Debug field is initialized.
     */
    static Class loadClass(String className) {
       try {
          return Class.forName(className);
       }
       catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
       }
    }
}
