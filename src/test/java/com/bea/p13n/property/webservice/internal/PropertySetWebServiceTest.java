package com.bea.p13n.property.webservice.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.naming.InitialContext;

import org.junit.Test;

import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.property.internal.PropertySetPersistenceManager;
import com.bea.p13n.property.webservice.PropertySetWebService;
import com.bea.p13n.property.webservice.PropertySetWebServiceHome;

/**
 * The property set web service EJB as deployed from ejb-jar.xml answers from the property set
 * manager it looks up in java:comp/env (its bean behind the licence check): the names of the
 * application's user property sets and the XML of one.
 */
public class PropertySetWebServiceTest
{
    /** The generated glue that ejb-jar.xml names; the deployer loads it by name. */
    static final Class[] GLUE = {PropertySetWebService_n3jnk0_HomeImpl.class, PropertySetWebService_n3jnk0_Impl.class};

    @Test
    public void answersThePropertySetsNamesAndXmlFromTheManager() throws Exception
    {
        // Only PropertySetManager is served, since the web service answers from that manager.
        BeanBehindLicence.enterApplication();
        BeanBehindLicence.licenceChecked(PropertySetPersistenceManager.class);
        BeanBehindLicence.serve("PropertySetManager");
        PropertySetWebService service = ((PropertySetWebServiceHome) new InitialContext()
            .lookup("java:comp/env/ejb/PropertySetWebService")).create();
        // The same names that the manager gives for USER.
        assertArrayEquals(new String[] {"Demographics"}, service.getPropertySetNames("USER"));
        String xml = service.getPropertySetXml("USER", "Demographics");
        assertTrue(xml, xml.contains("<ps:type>USER</ps:type>"));
        assertTrue(xml, xml.contains("<ps:name>Age</ps:name>"));
        // An unknown set gives null, as it does from the manager.
        assertNull(service.getPropertySetXml("USER", "NoSuchSet"));
    }
}
