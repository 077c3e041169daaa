package com.bea.portal.manager.internal.persistence.jdbc;

import com.bea.p13n.util.debug.Debug;
import com.bea.p13n.util.jdbc.Sequencer;
import com.bea.p13n.util.jdbc.SequencerFactory;
import com.bea.portal.i18n.PortalManagerPersistenceExceptionTextFormatter;

import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * <p> This class reads/writes sequencer-related data from the persistent
 * store.  The value returned is used as the entity ID.</p>
 *
 */
public class JdbcSequencerManager {

  /**
   * Loggable Exceptions
   */
  private static final PortalManagerPersistenceExceptionTextFormatter
                                    textFormatter =
                                        new PortalManagerPersistenceExceptionTextFormatter();

  /**
   * Cached class object used to look up the debug instance.
   */
  static Class jdbcSequencerManagerClass;

  /**
   * Tracing / Logging facility
   */
  private static Debug debug = Debug.getInstance(
                                              (jdbcSequencerManagerClass == null) ?
                                                     jdbcSequencerManagerClass = loadClass("com.bea.portal.manager.internal.persistence.jdbc.JdbcSequencerManager") :
                                                     jdbcSequencerManagerClass);

  /**
   * Name of the sequence in the DB that is used to generate unique entity IDs
   * for portals.
   */
  private static final String PORTAL_ID_SEQUENCE_NAME = "PORTAL_ID_SEQUENCE";

  /**
   * Name of the sequence in the DB that is used to generate unique entity IDs
   * for pages.
   */
  private static final String PORTAL_PAGE_ID_SEQUENCE_NAME = "PORTAL_PAGE_ID_SEQUENCE";

  /**
   * Name of the sequence in the DB that is used to generate unique entity IDs
   * for portlets.
   */
  private static final String PORTLET_ID_SEQUENCE_NAME = "PORTLET_ID_SEQUENCE";

  /**
   * Name of the sequence in the DB that is used to generate unique entity IDs
   * for skins.
   */
  private static final String SKIN_ID_SEQUENCE_NAME = "SKIN_ID_SEQUENCE";


  /**
   * Name of the sequence in the DB that is used to generate unique entity IDs
   * for layouts.
   */
  private static final String LAYOUT_ID_SEQUENCE_NAME = "LAYOUT_ID_SEQUENCE";

  /**
   * Name of the sequence in the DB that is used to generate unique entity IDs
   * for portlet placeholders.
   */
  private static final String PLACEHOLDER_ID_SEQUENCE_NAME = "PORTLET_PLACEHOLDER_ID_SEQUENCE";


  /**
   * Name of the sequence in the DB that is used to generate unique
   * personalization IDs for portals.
   */
  private static final String PORTAL_P13N_ID_SEQUENCE_NAME = "PORTAL_P13N_ID_SEQUENCE";


  /**
   * Name of the sequence in the DB that is used to generate unique
   * personalization IDs for portal pages.
   */
  private static final String PAGE_P13N_ID_SEQUENCE_NAME = "PORTAL_PAGE_P13N_ID_SEQUENCE";


  /**
   * Name of the sequence in the DB that is used to generate unique
   * personalization IDs for portal portlets.
   */
  private static final String PORTLET_P13N_ID_SEQUENCE_NAME = "PORTLET_P13N_ID_SEQUENCE";

  /**
   * One sequencer per entity kind, each bound to its own named database sequence, so IDs are
   * unique within a kind but may repeat across kinds.
   */
  private Sequencer portalSequencer = null;
  private Sequencer pageSequencer   = null;
  private Sequencer portletSequencer = null;
  private Sequencer skinSequencer = null;
  private Sequencer layoutSequencer = null;
  private Sequencer placeholderSequencer = null;
  private Sequencer portalP13nSequencer = null;
  private Sequencer pageP13nSequencer = null;
  private Sequencer portletP13nSequencer = null;

  /**
   * Create a new JdbcSequencerManager object.
   */
  public JdbcSequencerManager(DataSource dataSource) {

    // All nine sequencers share the one data source passed in; none is created lazily, so every
    // field is non-null once the constructor returns.
    portalSequencer = SequencerFactory.createSequencer(PORTAL_ID_SEQUENCE_NAME, dataSource);
    pageSequencer = SequencerFactory.createSequencer(PORTAL_PAGE_ID_SEQUENCE_NAME, dataSource);
    portletSequencer = SequencerFactory.createSequencer(PORTLET_ID_SEQUENCE_NAME, dataSource);
    skinSequencer = SequencerFactory.createSequencer(SKIN_ID_SEQUENCE_NAME, dataSource);
    layoutSequencer = SequencerFactory.createSequencer(LAYOUT_ID_SEQUENCE_NAME, dataSource);
    placeholderSequencer = SequencerFactory.createSequencer(PLACEHOLDER_ID_SEQUENCE_NAME, dataSource); 
    portalP13nSequencer = SequencerFactory.createSequencer(PORTAL_P13N_ID_SEQUENCE_NAME, dataSource);
    pageP13nSequencer = SequencerFactory.createSequencer(PAGE_P13N_ID_SEQUENCE_NAME, dataSource);
    portletP13nSequencer = SequencerFactory.createSequencer(PORTLET_P13N_ID_SEQUENCE_NAME, dataSource);

  }

  /////////////////
  // Public Methods
  /////////////////


  /**
   * Returns next ID in sequence associated with the type of entity specified
   * by the input parameter. The input parameter must be an integer constant
   * that identifies the entity type _or_ an IllegalArgumentException will be
   * thrown.
   *
   * @param entityType the type of entity for which to get the next sequence
   * value
   * @return the next ID in the sequence associated with the specified entity
   * type
   * @exception IllegalArgumentException if an unsupported entity type is
   * specified
   * @exception SQLException if a problem talking to the DB occurs (i.e., a
   * getConnection error)
   */
  public long getNext(int entityType) throws SQLException, IllegalArgumentException {

    // Never returned as 0 from this initial value: every matched case overwrites it and every
    // other value throws before the return.
    long sequenceValue = 0;

    // The codes 101 to 109 must match the entity-type constants callers pass in; each code picks
    // exactly one sequencer, and no two codes share one.
    switch (entityType) {

      case 101:
        sequenceValue = portalSequencer.getNext();
        break;

      case 102:
        sequenceValue = pageSequencer.getNext();
        break;

      case 103:
        sequenceValue = portletSequencer.getNext();
        break;

      case 104:
        sequenceValue = skinSequencer.getNext();
        break;

      case 105:
        sequenceValue = layoutSequencer.getNext();
        break;

      case 106:
        sequenceValue = placeholderSequencer.getNext();
        break;

      // Codes 107 to 109 draw personalization IDs, which come from sequences separate from the
      // entity sequences of 101 to 103.
      case 107:
        sequenceValue = portalP13nSequencer.getNext();
        break;

      case 108:
        sequenceValue = pageP13nSequencer.getNext();
        break;

      case 109:
        sequenceValue = portletP13nSequencer.getNext();
        break;

      // Any code outside 101 to 109, including 0 or a negative value, fails here and no sequence
      // is advanced.
      default:
        throw new IllegalArgumentException(textFormatter.unknownEntityType(entityType));
    }

    // Logged only after a value has been drawn, so a SQLException from getNext skips this line and
    // leaves nothing logged.
    debug.out("Generated sequencer value for entity " + entityType + ": " + sequenceValue);

    return sequenceValue;
  }

  /**
   * Turns the checked ClassNotFoundException into an Error so the static debug initializer can
   * call this without a try block.
   */
  static Class loadClass(String className) {
    Class result = null;
    try {
      result = Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return result;
  }
}
