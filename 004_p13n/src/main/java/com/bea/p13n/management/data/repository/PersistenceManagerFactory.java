/*
 * Turns an environment map into a PersistenceManager. A ready instance stored under
 * "PERSISTENT_STORE_INSTANCE" takes precedence. Otherwise the string under "PERSISTENT_STORE"
 * picks the manager to construct, and every constructor receives the same map. The two database
 * kinds are loaded by class name through reflection, and any failure there is rethrown as an
 * IllegalArgumentException. The aggregating kind writes into the caller's map and calls this
 * factory twice more to build its two file-system delegates.
 */
package com.bea.p13n.management.data.repository;

import com.bea.p13n.i18n.DataSyncExceptionTextFormatter;
import com.bea.p13n.management.data.repository.persistence.AggregatingPersistenceManager;
import com.bea.p13n.management.data.repository.persistence.ApplicationFilePersistenceManager;
import com.bea.p13n.management.data.repository.persistence.FilePersistenceManager;
import com.bea.p13n.management.data.repository.persistence.JarFilePersistenceManager;
import com.bea.p13n.management.data.repository.persistence.MemoryPersistenceManager;
import com.bea.p13n.management.data.repository.persistence.NoOpPersistenceManager;
import com.bea.p13n.management.data.repository.persistence.UriSelectionStrategy;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * This factory encapsulates the creation of specific persistence managers.
 */
public class PersistenceManagerFactory
{

  /**
   * Creates a PersistenceManager based on the environment Map passed in.
   */
  public static PersistenceManager createPersistenceManager(Map env)
    throws IllegalArgumentException
  {
    // A caller-supplied instance skips the type lookup entirely, and no other key in the map is
    // read.
    PersistenceManager pm = (PersistenceManager)env.get("PERSISTENT_STORE_INSTANCE");
    if (pm == null)
    {
      String pmType = (String)env.get("PERSISTENT_STORE");
      // A missing type is rejected here; a type that is present but unrecognised is rejected by
      // the final else branch.
      if (pmType == null) throw new IllegalArgumentException("A PersistenceManager type must be supplied.");

      if (pmType.equals("DATABASE_STORE"))
      {
        pm = createJdbcPersistenceManager(env);
      }
      else if (pmType.equals("IN_MEMORY_STORE"))
      {
        pm = new MemoryPersistenceManager(env);
      }
      else if (pmType.equals("FILE_SYSTEM_STORE"))
      {
        pm = new FilePersistenceManager(env);
      }
      else if (pmType.equals("APPLICATION_FILE_STORE"))
      {
        pm = new ApplicationFilePersistenceManager(env);
      }
      else if (pmType.equals("NO_OP_STORE"))
      {
        pm = new NoOpPersistenceManager(env);
      }
      else if (pmType.equals("DATABASE_STORE_READ_ONLY"))
      {
        pm = createReadOnlyJdbcPersistenceManager(env);
      }
      else if (pmType.equals("JAR_FILE_STORE_READ_ONLY"))
      {
        pm = new JarFilePersistenceManager(env);
      }
      else if (pmType.equals("FILE_SYSTEM_AGGREGATING_STORE"))
      {
        // Rewrites the type in the caller's map so that both recursive calls below take the
        // FILE_SYSTEM_STORE branch instead of re-entering this one; after return the map still
        // holds that type and the system root dir.
        env.put("PERSISTENT_STORE", "FILE_SYSTEM_STORE");

        // Create a PersistenceManager that handles all the user data in
        // the file system.
        env.put("FILE_PERSISTENCE_ROOT_DIR", env.get("FILE_PERSISTENCE_USER_ROOT_DIR"));
        // The root dir was just set to the user directory, so this call builds the file manager
        // for user data while the map holds that value.
        PersistenceManager userDataPersistenceManager = createPersistenceManager(env);

        // Create a PersistenceManager that handles all the system data in
        // another file system.
        env.put("FILE_PERSISTENCE_ROOT_DIR", env.get("FILE_PERSISTENCE_SYSTEM_ROOT_DIR"));
        // The same map is reused, so the put above must come before this call. The user delegate
        // is then registered ahead of the system one, each with a UriSelectionStrategy built from
        // its regex key.
        PersistenceManager systemDataPersistenceManager = createPersistenceManager(env);

        // Create an AggregatingPersistenceManager and initialize it to
        // redirect writes and queries based on the URI pattern.
        pm = new AggregatingPersistenceManager(env);
        ((AggregatingPersistenceManager)pm).addPersistenceManager(
          userDataPersistenceManager,
          new UriSelectionStrategy((String)env.get("FILE_PERSISTENCE_USER_SELECT_REGEX")));
        ((AggregatingPersistenceManager)pm).addPersistenceManager(
          systemDataPersistenceManager,
          new UriSelectionStrategy((String)env.get("FILE_PERSISTENCE_SYSTEM_SELECT_REGEX")));
      }
      else
      {
        // An unrecognised type, such as a misspelled store name, ends here with a localized
        // message that includes the type string.
        throw new IllegalArgumentException(DataSyncExceptionTextFormatter.getInstance().persistenceUnsupportedType(pmType));
      }
    }
    return pm;
  }

  /**
   * Looks up the JDBC manager by its fully qualified name and calls its public constructor that
   * takes a Map, so the class is only needed at run time. A missing class, a missing constructor,
   * an exception thrown by the constructor or a failed cast all become an
   * IllegalArgumentException.
   */
  private static PersistenceManager createJdbcPersistenceManager(Map env)
    throws IllegalArgumentException
  {
    try
    {
      Class pmClass = Class.forName("com.bea.p13n.management.data.repository.persistence.JdbcPersistenceManager");
      Constructor constructor = pmClass.getConstructor(new Class[]{Map.class});
      PersistenceManager pm = (PersistenceManager)constructor.newInstance(new Object[]{env});
      return pm;
    }
    catch (Exception e)
    {
      IllegalArgumentException e2 =
        new IllegalArgumentException(DataSyncExceptionTextFormatter.getInstance().persistenceFailedToCreateJdbc());
      // The formatter's message is generic, so the cause is the only record of what actually went
      // wrong.
      e2.initCause(e);
      throw e2;
    }
  }

  /**
   * Same steps as createJdbcPersistenceManager but for the read-only class; both share one failure
   * message, and only the attached cause tells them apart.
   */
  private static PersistenceManager createReadOnlyJdbcPersistenceManager(Map env)
    throws IllegalArgumentException
  {
    try
    {
      Class pmClass = Class.forName("com.bea.p13n.management.data.repository.persistence.ReadOnlyJdbcPersistenceManager");
      Constructor constructor = pmClass.getConstructor(new Class[]{Map.class});
      PersistenceManager pm = (PersistenceManager)constructor.newInstance(new Object[]{env});
      return pm;
    }
    catch (Exception e)
    {
      IllegalArgumentException e2 =
        new IllegalArgumentException(DataSyncExceptionTextFormatter.getInstance().persistenceFailedToCreateJdbc());
      e2.initCause(e);
      throw e2;
    }
  }
}
