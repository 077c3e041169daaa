-- The tables that the application reads and writes, in Derby's SQL: columns as the code's SQL
-- names them. The server's data source stand-in (weblogic.jdbc.common.internal.DataSourceService)
-- runs this file when it makes its database; tests run it the same way. Statements end with ';'
-- and comments are whole lines starting with '--'.

-- The sequence table of the sequencers (com.soldarex.commerce.util.JDBCSequencer and
-- com.bea.p13n.util.jdbc.internal.JdbcSequencer): one row for each named sequence, holding the
-- last value handed out in blocks and the lock taken while a block is reserved.
CREATE TABLE SEQUENCER (
    SEQUENCE_NAME VARCHAR(50) NOT NULL,
    CURRENT_VALUE BIGINT NOT NULL,
    IS_LOCKED     SMALLINT DEFAULT 0 NOT NULL,
    PRIMARY KEY (SEQUENCE_NAME)
);

-- The entity property store of com.bea.p13n.property.internal.EntityPropertyManagerImpl (SQL in
-- p13n-property.properties): the entities (profiles) by JNDI home name and primary key, the
-- property keys, and one row for each value of an entity's property, in the column of its type
-- (0 boolean, 1 integral, 2 floating point, 3 text, 4 date/time; others and encrypted values
-- serialized in BLOB_VALUE).
CREATE TABLE P13N_ENTITY (
    ENTITY_ID      NUMERIC(20) NOT NULL,
    ENTITY_NAME    VARCHAR(254) NOT NULL,
    JNDI_HOME_NAME VARCHAR(254) NOT NULL,
    PRIMARY KEY (ENTITY_ID),
    UNIQUE (JNDI_HOME_NAME, ENTITY_NAME)
);

CREATE TABLE P13N_PROPERTY_KEY (
    PROPERTY_KEY_ID   NUMERIC(20) NOT NULL,
    PROPERTY_NAME     VARCHAR(100) NOT NULL,
    PROPERTY_SET_TYPE VARCHAR(100),
    PROPERTY_SET_NAME VARCHAR(100),
    PRIMARY KEY (PROPERTY_KEY_ID)
);

CREATE TABLE P13N_PROPERTY_VALUE (
    PROPERTY_VALUE_ID NUMERIC(20) NOT NULL,
    PROPERTY_KEY_ID   NUMERIC(20) NOT NULL,
    ENTITY_ID         NUMERIC(20) NOT NULL,
    PROPERTY_TYPE     INTEGER NOT NULL,
    BOOLEAN_VALUE     BOOLEAN,
    DATETIME_VALUE    TIMESTAMP,
    DOUBLE_VALUE      DOUBLE,
    LONG_VALUE        BIGINT,
    TEXT_VALUE        VARCHAR(254),
    BLOB_VALUE        BLOB,
    PRIMARY KEY (PROPERTY_VALUE_ID)
);

-- The profile type of each user created with one (com.bea.p13n.usermgmt.internal.UserManagerImpl,
-- SQL in p13n-usermgmt.properties).
CREATE TABLE P13N_USER_PROFILE_TYPE (
    USER_NAME    VARCHAR(254) NOT NULL,
    PROFILE_TYPE VARCHAR(100) NOT NULL,
    PRIMARY KEY (USER_NAME)
);

-- Tables of the ad and placeholder services (com.bea.p13n.ad.internal.AdServiceBean,
-- AdBucketServiceBean, com.bea.p13n.placeholder.internal.PlaceholderServiceImpl).

-- Display and click-through counts of each ad (content id) in each container (campaign, or
-- #BEA#GLOBAL#) of an application.
CREATE TABLE AD_COUNT (
    AD_ID            VARCHAR(254) NOT NULL,
    APPLICATION_NAME VARCHAR(100) NOT NULL,
    CONTAINER_REF    VARCHAR(254) NOT NULL,
    DISPLAY_COUNT    BIGINT DEFAULT 0 NOT NULL,
    CLICK_THRU_COUNT BIGINT DEFAULT 0 NOT NULL,
    PRIMARY KEY (AD_ID, APPLICATION_NAME, CONTAINER_REF)
);

-- The ads placed for each user in each placeholder: the ad query, its weight, and the
-- container and context that placed it.
CREATE TABLE AD_BUCKET (
    AD_BUCKET_ID        BIGINT NOT NULL,
    USER_NAME           VARCHAR(200),
    APPLICATION_NAME    VARCHAR(100) NOT NULL,
    PLACEHOLDER_XML_REF VARCHAR(254) NOT NULL,
    CONTAINER_REF       VARCHAR(254),
    CONTAINER_TYPE      VARCHAR(100),
    CONTEXT_REF         VARCHAR(254),
    AD_QUERY            CLOB,
    WEIGHT              INT,
    VIEW_COUNT          INT DEFAULT 0,
    EXPIRATION_DATE     TIMESTAMP,
    PRIMARY KEY (AD_BUCKET_ID)
);

-- Content queries (XML) held for a placeholder preview.
CREATE TABLE PLACEHOLDER_PREVIEW (
    PREVIEW_ID     BIGINT NOT NULL,
    XML_DEFINITION CLOB,
    PRIMARY KEY (PREVIEW_ID)
);

-- The scenarios of a campaign that have ended for a user (com.bea.campaign.internal.
-- ScenarioServiceImpl), for each container (campaign) the scenario belongs to.
CREATE TABLE SCENARIO_END_STATE (
    APPLICATION_NAME VARCHAR(100) NOT NULL,
    USER_NAME        VARCHAR(200) NOT NULL,
    CONTAINER_REF    VARCHAR(254) NOT NULL,
    CONTAINER_TYPE   VARCHAR(100) NOT NULL,
    SCENARIO_XML_REF VARCHAR(254) NOT NULL,
    PRIMARY KEY (APPLICATION_NAME, USER_NAME, CONTAINER_REF, CONTAINER_TYPE, SCENARIO_XML_REF)
);

-- The discounts given to single customers by the AddUserDiscount campaign action, through the
-- DiscountAssociationMgr service (com.bea.commerce.ebusiness.discount.association).
CREATE TABLE DISCOUNT_ASSOCIATION (
    USER_NAME         VARCHAR(200) NOT NULL,
    DISCOUNT_SET_NAME VARCHAR(254) NOT NULL,
    DISCOUNT_NAME     VARCHAR(254) NOT NULL,
    DESCRIPTION       VARCHAR(254),
    PRIMARY KEY (USER_NAME, DISCOUNT_SET_NAME, DISCOUNT_NAME)
);

-- The mail batches of the mail service (com.bea.p13n.mail.internal.MailServiceImpl): each batch
-- holds messages, each message its addresses (SEND_TYPE TO, CC or BCC) and headers. Keys come
-- from the SEQUENCER table.
CREATE TABLE MAIL_BATCH (
    BATCH_ID   BIGINT NOT NULL,
    BATCH_NAME VARCHAR(254) NOT NULL,
    PRIMARY KEY (BATCH_ID),
    UNIQUE (BATCH_NAME)
);

CREATE TABLE MAIL_MESSAGE (
    MESSAGE_ID   BIGINT NOT NULL,
    FROM_ADDRESS VARCHAR(254),
    SUBJECT      VARCHAR(254),
    MESSAGE_TEXT CLOB,
    PRIMARY KEY (MESSAGE_ID)
);

CREATE TABLE MAIL_BATCH_ENTRY (
    BATCH_ID   BIGINT NOT NULL,
    MESSAGE_ID BIGINT NOT NULL,
    PRIMARY KEY (BATCH_ID, MESSAGE_ID)
);

CREATE TABLE MAIL_ADDRESS (
    MAIL_ADDRESS_ID BIGINT NOT NULL,
    MESSAGE_ID      BIGINT NOT NULL,
    SEND_TYPE       VARCHAR(10) NOT NULL,
    ADDRESS         VARCHAR(254) NOT NULL,
    PRIMARY KEY (MAIL_ADDRESS_ID)
);

CREATE TABLE MAIL_HEADER (
    HEADER_ID    BIGINT NOT NULL,
    MESSAGE_ID   BIGINT NOT NULL,
    HEADER_NAME  VARCHAR(254) NOT NULL,
    HEADER_VALUE VARCHAR(254),
    PRIMARY KEY (HEADER_ID)
);

-- Tables of the reference document store: the documents that
-- com.bea.p13n.content.document.ref.RefDocumentProvider reads (and the bulk loader,
-- com.bea.p13n.content.document.ref.loader.BulkLoader, fills), one row each, identified by
-- their path under the docBase; and the other metadata of each document, one row per name.
CREATE TABLE DOCUMENT (
    ID            VARCHAR(254) NOT NULL,
    DOCUMENT_SIZE BIGINT,
    VERSION       INT,
    AUTHOR        VARCHAR(50),
    CREATION_DATE TIMESTAMP,
    LOCKED_BY     VARCHAR(50),
    MODIFIED_DATE TIMESTAMP,
    MODIFIED_BY   VARCHAR(50),
    DESCRIPTION   VARCHAR(254),
    COMMENTS      VARCHAR(254),
    MIME_TYPE     VARCHAR(100),
    PRIMARY KEY (ID)
);

CREATE TABLE DOCUMENT_METADATA (
    ID    VARCHAR(254) NOT NULL,
    NAME  VARCHAR(100) NOT NULL,
    VALUE VARCHAR(254),
    PRIMARY KEY (ID, NAME)
);

-- The documents that the program ships, under src/main/webapp/WEB-INF/documents (the docBase of
-- the "default" DocumentConnectionPool, META-INF/application-config.xml), and their metadata.
INSERT INTO DOCUMENT (ID, DOCUMENT_SIZE, VERSION, AUTHOR, CREATION_DATE, MODIFIED_DATE, DESCRIPTION, MIME_TYPE)
    VALUES ('news/welcome.html', 56, 1, 'admin', '2004-03-01 09:00:00', '2004-03-01 09:00:00', 'Welcome page', 'text/html');
INSERT INTO DOCUMENT (ID, DOCUMENT_SIZE, VERSION, AUTHOR, CREATION_DATE, MODIFIED_DATE, DESCRIPTION, MIME_TYPE)
    VALUES ('news/sale.html', 62, 1, 'admin', '2004-03-02 09:00:00', '2004-03-02 09:00:00', 'Spring sale article', 'text/html');
INSERT INTO DOCUMENT (ID, DOCUMENT_SIZE, VERSION, AUTHOR, CREATION_DATE, MODIFIED_DATE, DESCRIPTION, MIME_TYPE)
    VALUES ('ads/sale.html', 38, 1, 'admin', '2004-03-02 09:00:00', '2004-03-02 09:00:00', 'Spring sale ad', 'text/html');
INSERT INTO DOCUMENT_METADATA (ID, NAME, VALUE) VALUES ('news/welcome.html', 'type', 'news');
INSERT INTO DOCUMENT_METADATA (ID, NAME, VALUE) VALUES ('news/welcome.html', 'headline', 'Welcome');
INSERT INTO DOCUMENT_METADATA (ID, NAME, VALUE) VALUES ('news/sale.html', 'type', 'news');
INSERT INTO DOCUMENT_METADATA (ID, NAME, VALUE) VALUES ('news/sale.html', 'headline', 'Spring sale');
INSERT INTO DOCUMENT_METADATA (ID, NAME, VALUE) VALUES ('ads/sale.html', 'adWeight', '5');
INSERT INTO DOCUMENT_METADATA (ID, NAME, VALUE) VALUES ('ads/sale.html', 'adTargetUrl', 'http://localhost/sale');

-- The tables of the job manager (com.bea.p13n.jobmanager.internal.JobManagerImpl): the job
-- definitions stored through the job manager API with their parameters and listeners, and the run
-- history of each job (one header per job, server, application and web application, and the data
-- of its last run). WEBAPP_NAME is "-" for the application-wide job manager.
CREATE TABLE P13N_JOB_DEFINITION (
    JOB_NAME            VARCHAR(254) NOT NULL,
    APPLICATION_NAME    VARCHAR(254) NOT NULL,
    WEBAPP_NAME         VARCHAR(254) NOT NULL,
    JOB_GROUP_NAME      VARCHAR(254),
    IS_ENABLED          SMALLINT DEFAULT 1 NOT NULL,
    IS_REMOVE_AFTER_RUN SMALLINT DEFAULT 0 NOT NULL,
    SERVER_NAME         VARCHAR(254),
    RUN_INTERVAL        INTEGER,
    RUN_YEAR            SMALLINT,
    RUN_MONTH           SMALLINT,
    RUN_DAY             SMALLINT,
    RUN_HOUR            SMALLINT,
    RUN_MINUTE          SMALLINT,
    CLASS_NAME          VARCHAR(254) NOT NULL,
    DESCRIPTION         VARCHAR(254),
    JOB_TYPE            VARCHAR(20) NOT NULL,
    PRIMARY KEY (JOB_NAME, APPLICATION_NAME, WEBAPP_NAME)
);

CREATE TABLE P13N_JOB_PARAMETER (
    APPLICATION_NAME VARCHAR(254) NOT NULL,
    WEBAPP_NAME      VARCHAR(254) NOT NULL,
    JOB_NAME         VARCHAR(254) NOT NULL,
    PARAMETER_NAME   VARCHAR(254) NOT NULL,
    PARAMETER_VALUE  VARCHAR(4000),
    PRIMARY KEY (JOB_NAME, APPLICATION_NAME, WEBAPP_NAME, PARAMETER_NAME),
    FOREIGN KEY (JOB_NAME, APPLICATION_NAME, WEBAPP_NAME)
        REFERENCES P13N_JOB_DEFINITION (JOB_NAME, APPLICATION_NAME, WEBAPP_NAME) ON DELETE CASCADE
);

CREATE TABLE P13N_JOB_LISTENER (
    APPLICATION_NAME VARCHAR(254) NOT NULL,
    WEBAPP_NAME      VARCHAR(254) NOT NULL,
    JOB_NAME         VARCHAR(254) NOT NULL,
    LISTENER_NAME    VARCHAR(254) NOT NULL,
    CLASS_NAME       VARCHAR(254) NOT NULL,
    PRIMARY KEY (JOB_NAME, APPLICATION_NAME, WEBAPP_NAME, LISTENER_NAME),
    FOREIGN KEY (JOB_NAME, APPLICATION_NAME, WEBAPP_NAME)
        REFERENCES P13N_JOB_DEFINITION (JOB_NAME, APPLICATION_NAME, WEBAPP_NAME) ON DELETE CASCADE
);

CREATE TABLE P13N_JOB_RUN_HEADER (
    JOB_RUN_HEADER_ID INTEGER NOT NULL,
    SERVER_NAME       VARCHAR(254),
    APPLICATION_NAME  VARCHAR(254) NOT NULL,
    WEBAPP_NAME       VARCHAR(254) NOT NULL,
    JOB_NAME          VARCHAR(254) NOT NULL,
    PRIMARY KEY (JOB_RUN_HEADER_ID)
);

CREATE TABLE P13N_JOB_RUN_DATA (
    JOB_RUN_GUID      VARCHAR(254) NOT NULL,
    JOB_RUN_HEADER_ID INTEGER NOT NULL,
    START_DATETIME    BIGINT NOT NULL,
    END_DATETIME      BIGINT,
    RUN_STATUS        VARCHAR(20) NOT NULL,
    LEASE_NAME        VARCHAR(254),
    RUN_DATA          CLOB,
    ERROR_DATA        CLOB,
    PRIMARY KEY (JOB_RUN_GUID),
    FOREIGN KEY (JOB_RUN_HEADER_ID) REFERENCES P13N_JOB_RUN_HEADER (JOB_RUN_HEADER_ID)
);

-- The quiescence modes in force (com.bea.p13n.management.quiescence.QuiescencePersistenceImpl):
-- one row for each resource and capability a mode affects in an application.
CREATE TABLE P13N_QUIESCENT_STATE (
    MODE_NAME              VARCHAR(100) NOT NULL,
    MODE_ENABLED_USER_NAME VARCHAR(200),
    ENTAPP_NAME            VARCHAR(254) NOT NULL,
    WEBAPP_NAME            VARCHAR(254),
    RESOURCE_NAME          VARCHAR(254),
    CAPABILITY_NAME        VARCHAR(254)
);

-- The tracked anonymous users (the TrackedAnonymous entity) and their properties (the
-- TrackedPropertySet entity and TrackedAnonymousBean, SQL in tau-property.properties); a value is
-- a serialized Java object.
CREATE TABLE P13N_ANONYMOUS_USER (
    ANONYMOUS_USER_ID VARCHAR(254) NOT NULL,
    LAST_VISIT_DATE   TIMESTAMP,
    PRIMARY KEY (ANONYMOUS_USER_ID)
);

CREATE TABLE P13N_ANONYMOUS_PROPERTY (
    ANONYMOUS_PROPERTY_ID VARCHAR(512) NOT NULL,
    ANONYMOUS_USER_ID     VARCHAR(254) NOT NULL,
    PROPERTY_SET_NAME     VARCHAR(100),
    PROPERTY_NAME         VARCHAR(100),
    PROPERTY_VALUE        BLOB,
    PRIMARY KEY (ANONYMOUS_PROPERTY_ID)
);

-- The behavior tracking events that com.bea.p13n.tracking.internal.persistence.
-- BehaviorTrackingPersister writes, each with its XML.
CREATE TABLE BT_EVENT (
    APPLICATION    VARCHAR(100),
    EVENT_DATE     TIMESTAMP NOT NULL,
    EVENT_TYPE     VARCHAR(100) NOT NULL,
    WLS_SESSION_ID VARCHAR(254),
    USER_ID        VARCHAR(200),
    USER_TYPE      VARCHAR(100),
    XML_DEFINITION CLOB
);

-- The roles of each entitlement application
-- (com.bea.p13n.entitlements.internal.RDBMSEntitlementRefDelegateExtension, and the policy
-- references below).
CREATE TABLE P13N_ENTITLEMENT_ROLE (
    ROLE_ID            INT NOT NULL,
    ENTITLEMENT_APP_ID INT NOT NULL,
    ROLE_NAME          VARCHAR(254) NOT NULL,
    ROLE_PROVIDER_NAME VARCHAR(254),
    ROLE_DESCRIPTION   VARCHAR(254),
    ROLE_SEGMENT       VARCHAR(254),
    CREATION_DATE      TIMESTAMP,
    MODIFIED_DATE      TIMESTAMP,
    PRIMARY KEY (ROLE_ID)
);

-- The policy references of the entitlement policy managers
-- (com.bea.p13n.entitlements.management.internal.RDBMSEntitlementRefDelegate, statements in
-- entitlement-ref-rltn-persistence.properties): an application id for each enterprise
-- application, web application (NULL for none) and reference namespace, the namespace being the
-- application's description; the resources of each application; and one policy row for each
-- resource, capability and role that the policy grants it to. Ids come from the SEQUENCER table.
CREATE TABLE P13N_ENTITLEMENT_APPLICATION (
    ENTITLEMENT_APP_ID INT NOT NULL,
    ENTAPP_NAME        VARCHAR(254) NOT NULL,
    WEBAPP_NAME        VARCHAR(254),
    APP_DESCRIPTION    VARCHAR(254) NOT NULL,
    PRIMARY KEY (ENTITLEMENT_APP_ID),
    UNIQUE (ENTAPP_NAME, WEBAPP_NAME, APP_DESCRIPTION)
);

CREATE TABLE P13N_ENTITLEMENT_RESOURCE (
    ENTITLEMENT_APP_ID   INT NOT NULL,
    RESOURCE_ID          INT NOT NULL,
    RESOURCE_NAME        VARCHAR(254) NOT NULL,
    RESOURCE_DESCRIPTION VARCHAR(254),
    RESOURCE_METADATA    VARCHAR(4000),
    CREATION_DATE        TIMESTAMP,
    MODIFIED_DATE        TIMESTAMP,
    PRIMARY KEY (ENTITLEMENT_APP_ID, RESOURCE_ID)
);

CREATE TABLE P13N_ENTITLEMENT_POLICY (
    RESOURCE_APP_ID      INT NOT NULL,
    RESOURCE_ID          INT NOT NULL,
    ROLE_APP_ID          INT NOT NULL,
    ROLE_ID              INT NOT NULL,
    POLICY_CAPABILITY    VARCHAR(254) NOT NULL,
    POLICY_PROVIDER_NAME VARCHAR(254) NOT NULL,
    PRIMARY KEY (RESOURCE_APP_ID, RESOURCE_ID, ROLE_APP_ID, ROLE_ID, POLICY_CAPABILITY,
                 POLICY_PROVIDER_NAME)
);

-- The delegation role hierarchy of each application (XML), under the application id of its
-- namespace in P13N_ENTITLEMENT_APPLICATION
-- (com.bea.p13n.entitlements.management.internal.RDBMSEntitlementRefClobDelegate, statements in
-- delegation-hierarchy-persistence.properties).
CREATE TABLE P13N_DELEGATION_HIERARCHY (
    ENTITLEMENT_APP_ID INT NOT NULL,
    XML_DEFINITION     CLOB,
    PRIMARY KEY (ENTITLEMENT_APP_ID)
);

-- The entitlement rule sets, each an XML document, by URI and application
-- (com.bea.p13n.entitlements.accessdecision.internal.JDBCRuleSetRepository).
CREATE TABLE ENTITLEMENT_RULESET (
    RULESET_URI      VARCHAR(254) NOT NULL,
    APPLICATION_NAME VARCHAR(100) NOT NULL,
    RULESET_DOCUMENT CLOB,
    PRIMARY KEY (RULESET_URI, APPLICATION_NAME)
);

-- Tables of the portal entity store (com.bea.portal.manager.internal.persistence.jdbc,
-- statements in entity-jdbc-persistence.properties). Keys come from the SEQUENCER table; a
-- portal's pages, portlets, skins and layouts, and a page's placeholders, are known by their
-- names within it.
CREATE TABLE PORTAL (
    PORTAL_ID      BIGINT NOT NULL,
    PORTAL_XML_REF VARCHAR(254) NOT NULL,
    PRIMARY KEY (PORTAL_ID),
    UNIQUE (PORTAL_XML_REF)
);

CREATE TABLE PORTAL_PAGE (
    PORTAL_PAGE_ID                BIGINT NOT NULL,
    PORTAL_ID                     BIGINT NOT NULL,
    PORTAL_PAGE_XML_REF           VARCHAR(254) NOT NULL,
    PRIMARY KEY (PORTAL_PAGE_ID),
    UNIQUE (PORTAL_ID, PORTAL_PAGE_XML_REF)
);

CREATE TABLE PORTLET (
    PORTLET_ID                    BIGINT NOT NULL,
    PORTAL_ID                     BIGINT NOT NULL,
    PORTLET_XML_REF               VARCHAR(254) NOT NULL,
    PRIMARY KEY (PORTLET_ID),
    UNIQUE (PORTAL_ID, PORTLET_XML_REF)
);

CREATE TABLE SKIN (
    SKIN_ID                       BIGINT NOT NULL,
    PORTAL_ID                     BIGINT NOT NULL,
    SKIN_XML_REF                  VARCHAR(254) NOT NULL,
    PRIMARY KEY (SKIN_ID),
    UNIQUE (PORTAL_ID, SKIN_XML_REF)
);

CREATE TABLE LAYOUT (
    LAYOUT_ID                     BIGINT NOT NULL,
    PORTAL_ID                     BIGINT NOT NULL,
    LAYOUT_XML_REF                VARCHAR(254) NOT NULL,
    PRIMARY KEY (LAYOUT_ID),
    UNIQUE (PORTAL_ID, LAYOUT_XML_REF)
);

CREATE TABLE PORTLET_PLACEHOLDER (
    PORTLET_PLACEHOLDER_ID        BIGINT NOT NULL,
    PORTAL_PAGE_ID                BIGINT NOT NULL,
    PORTLET_PLACEHOLDER_XML_REF   VARCHAR(254) NOT NULL,
    PRIMARY KEY (PORTLET_PLACEHOLDER_ID),
    UNIQUE (PORTAL_PAGE_ID, PORTLET_PLACEHOLDER_XML_REF)
);

-- The personalization store beside it (same statements file): a group's or a user's
-- personalization of a portal (a group's has a blank USER_NAME), its skin and layout pools, its
-- page personalizations with their layout pools, and their portlet personalizations. Keys of the
-- portal's resources are those of the tables above (-1 for none); flags hold 1, 0 or -1.
CREATE TABLE PORTAL_P13N (
    PORTAL_P13N_ID                BIGINT NOT NULL,
    PORTAL_ID                     BIGINT NOT NULL,
    GROUP_NAME                    VARCHAR(200) NOT NULL,
    USER_NAME                     VARCHAR(200) NOT NULL,
    DISPLAY_NAME                  VARCHAR(254) NOT NULL,
    HOME_PORTAL_PAGE_ID           BIGINT NOT NULL,
    SKIN_ID                       BIGINT NOT NULL,
    NAVBAR_ORIENTATION            INT NOT NULL,
    PRIMARY KEY (PORTAL_P13N_ID),
    UNIQUE (PORTAL_ID, GROUP_NAME, USER_NAME)
);

CREATE TABLE PORTAL_P13N_SKIN (
    PORTAL_P13N_ID                BIGINT NOT NULL,
    SKIN_ID                       BIGINT NOT NULL,
    DISPLAY_NAME                  VARCHAR(254) NOT NULL,
    PRIMARY KEY (PORTAL_P13N_ID, SKIN_ID)
);

CREATE TABLE PORTAL_P13N_LAYOUT (
    PORTAL_P13N_ID                BIGINT NOT NULL,
    LAYOUT_ID                     BIGINT NOT NULL,
    DISPLAY_NAME                  VARCHAR(254) NOT NULL,
    PRIMARY KEY (PORTAL_P13N_ID, LAYOUT_ID)
);

CREATE TABLE PORTAL_PAGE_P13N (
    PORTAL_PAGE_P13N_ID           BIGINT NOT NULL,
    PORTAL_P13N_ID                BIGINT NOT NULL,
    PORTAL_PAGE_ID                BIGINT NOT NULL,
    INDEX_NUMBER                  INT NOT NULL,
    IS_AVAILABLE                  SMALLINT NOT NULL,
    IS_MANDATORY                  SMALLINT NOT NULL,
    IS_VISIBLE                    SMALLINT NOT NULL,
    IS_ENTITLED                   SMALLINT NOT NULL,
    IS_DISPLAY_MUTABLE            SMALLINT NOT NULL,
    DISPLAY_TYPE                  VARCHAR(100) NOT NULL,
    LAYOUT_ID                     BIGINT NOT NULL,
    DISPLAY_NAME                  VARCHAR(254) NOT NULL,
    PRIMARY KEY (PORTAL_PAGE_P13N_ID),
    UNIQUE (PORTAL_P13N_ID, PORTAL_PAGE_ID)
);

CREATE TABLE PAGE_P13N_LAYOUT (
    PORTAL_PAGE_P13N_ID           BIGINT NOT NULL,
    LAYOUT_ID                     BIGINT NOT NULL,
    PRIMARY KEY (PORTAL_PAGE_P13N_ID, LAYOUT_ID)
);

CREATE TABLE PORTLET_P13N (
    PORTLET_P13N_ID               BIGINT NOT NULL,
    PORTLET_ID                    BIGINT NOT NULL,
    PORTLET_PLACEHOLDER_ID        BIGINT NOT NULL,
    PLACEHOLDER_INDEX_NUMBER      INT NOT NULL,
    PORTAL_PAGE_P13N_ID           BIGINT NOT NULL,
    IS_MANDATORY                  SMALLINT NOT NULL,
    IS_AVAILABLE                  SMALLINT NOT NULL,
    IS_MOVEABLE                   SMALLINT NOT NULL,
    IS_MINIMIZEABLE               SMALLINT NOT NULL,
    IS_MAXIMIZEABLE               SMALLINT NOT NULL,
    IS_FLOATABLE                  SMALLINT NOT NULL,
    IS_VISIBLE                    SMALLINT NOT NULL,
    IS_MINIMIZED                  SMALLINT NOT NULL,
    IS_ENTITLED                   SMALLINT NOT NULL,
    DISPLAY_NAME                  VARCHAR(254) NOT NULL,
    PRIMARY KEY (PORTLET_P13N_ID)
);

-- The portal administration's delegated administration store
-- (com.bea.portal.admin.internal.persistence.delegate.JdbcPersistenceManager, statements in
-- delegated-admin-jdbc-persistence.properties): one row for each user that administers a portal
-- ("portal") or a group portal ("portal/group"), with the administrator who delegated it.
CREATE TABLE RESOURCE_ADMIN (
    DELEGATED_TO_USER_NAME  VARCHAR(200) NOT NULL,
    DELEGATED_BY_USER_NAME  VARCHAR(200),
    RESOURCE_GROUP_TAXONOMY VARCHAR(254) NOT NULL,
    PRIMARY KEY (DELEGATED_TO_USER_NAME, RESOURCE_GROUP_TAXONOMY)
);

-- Tables of the data repository's JDBC store (com.bea.p13n.management.data.repository.
-- persistence.JdbcPersistenceManager; SQL in data-sync-jdbc-persistence.properties): the data
-- items of each application, with the schema URI and version they were written with.
CREATE TABLE DATA_SYNC_APPLICATION (
    APPLICATION_ID   BIGINT NOT NULL,
    APPLICATION_NAME VARCHAR(100) NOT NULL,
    PRIMARY KEY (APPLICATION_ID)
);

CREATE TABLE DATA_SYNC_SCHEMA_URI (
    SCHEMA_URI_ID BIGINT NOT NULL,
    SCHEMA_URI    VARCHAR(254),
    PRIMARY KEY (SCHEMA_URI_ID)
);

CREATE TABLE DATA_SYNC_VERSION (
    VERSION_MAJOR       BIGINT NOT NULL,
    VERSION_MINOR       BIGINT NOT NULL,
    BUILD_NUMBER        BIGINT,
    VERSION_DESCRIPTION VARCHAR(254),
    PRIMARY KEY (VERSION_MAJOR, VERSION_MINOR)
);

CREATE TABLE DATA_SYNC_ITEM (
    DATA_ITEM_ID   BIGINT NOT NULL,
    APPLICATION_ID BIGINT NOT NULL,
    SCHEMA_URI_ID  BIGINT,
    VERSION_MAJOR  BIGINT,
    VERSION_MINOR  BIGINT,
    DATA_CHECKSUM  BIGINT,
    XML_DEFINITION CLOB,
    CREATION_DATE  TIMESTAMP,
    MODIFIED_DATE  TIMESTAMP,
    DATA_ITEM_URI  VARCHAR(254) NOT NULL,
    AUTHOR         VARCHAR(254),
    NAME           VARCHAR(254),
    DESCRIPTION    VARCHAR(254),
    PRIMARY KEY (APPLICATION_ID, DATA_ITEM_URI)
);

-- Tables of the avitek order management and store location entity beans
-- (com.bea.lsd.avitek.ordermanagement.entities, com.bea.lsd.avitek.storelocation), whose CMP
-- fields the EJB container stand-in keeps in these columns (ejb-jar.xml names each table); the
-- database generates each key.

CREATE TABLE AVITEK_ORDER (
    ID BIGINT GENERATED BY DEFAULT AS IDENTITY NOT NULL,
    LOT_ID VARCHAR(100),
    SKU VARCHAR(100),
    CARRIER_ID VARCHAR(100),
    TRACKING_ID VARCHAR(100),
    CREATE_DATE VARCHAR(50),
    QUANTITY_ORDERED INTEGER NOT NULL,
    STATUS VARCHAR(50),
    PRIMARY KEY (ID)
);

CREATE TABLE AVITEK_PRODUCT_INVENTORY (
    ID BIGINT GENERATED BY DEFAULT AS IDENTITY NOT NULL,
    SKU VARCHAR(100),
    NUM_AVAIL INTEGER NOT NULL,
    DESCRIPTION VARCHAR(254),
    MIN_UNITS INTEGER NOT NULL,
    MAX_UNITS INTEGER NOT NULL,
    PRIMARY KEY (ID)
);

CREATE TABLE AVITEK_SHIPPING_HISTORY (
    ID BIGINT GENERATED BY DEFAULT AS IDENTITY NOT NULL,
    CARRIER_ID VARCHAR(100),
    SHIPMENT_ID VARCHAR(100),
    LOCATION_ID BIGINT,
    PRIMARY KEY (ID)
);

CREATE TABLE AVITEK_SHIPPING_LOCATION (
    ID BIGINT GENERATED BY DEFAULT AS IDENTITY NOT NULL,
    NAME VARCHAR(100),
    ADDRESS VARCHAR(254),
    CITY VARCHAR(100),
    STATE VARCHAR(50),
    COUNTRY VARCHAR(50),
    ZIP VARCHAR(20),
    "DATE" VARCHAR(50),
    PRIMARY KEY (ID)
);

CREATE TABLE AVITEK_MRP (
    ID BIGINT GENERATED BY DEFAULT AS IDENTITY NOT NULL,
    LOT_NUMBER VARCHAR(100),
    STATUS VARCHAR(50),
    QUANTITY INTEGER NOT NULL,
    PRIMARY KEY (ID)
);

CREATE TABLE AVITEK_FEDEX_SHIPPING_PARTNER (
    ID BIGINT GENERATED BY DEFAULT AS IDENTITY NOT NULL,
    TRACKING_ID VARCHAR(100),
    ARRIVAL_TIME VARCHAR(50),
    QUANTITY_SHIPPING INTEGER NOT NULL,
    SHIPPING_METHOD VARCHAR(50),
    SERVICE_REP VARCHAR(100),
    REP_MESSAGE VARCHAR(254),
    REP_PHONE VARCHAR(50),
    PRIMARY KEY (ID)
);

CREATE TABLE AVITEK_UPS_SHIPPING_PARTNER (
    ID BIGINT GENERATED BY DEFAULT AS IDENTITY NOT NULL,
    TRACKING_ID VARCHAR(100),
    ARRIVAL_TIME VARCHAR(50),
    QUANTITY_SHIPPING INTEGER NOT NULL,
    SHIPPING_METHOD VARCHAR(50),
    SERVICE_REP VARCHAR(100),
    REP_MESSAGE VARCHAR(254),
    REP_PHONE VARCHAR(50),
    PRIMARY KEY (ID)
);

CREATE TABLE AVITEK_STORE_LOCATION (
    ID BIGINT GENERATED BY DEFAULT AS IDENTITY NOT NULL,
    STREET1 VARCHAR(100),
    STREET2 VARCHAR(100),
    CITY VARCHAR(100),
    STATE VARCHAR(50),
    ZIP INTEGER NOT NULL,
    PHONE VARCHAR(50),
    IN_STOCK INTEGER NOT NULL,
    STORE_MANAGER VARCHAR(100),
    MANAGER_TITLE VARCHAR(100),
    PRIMARY KEY (ID)
);
