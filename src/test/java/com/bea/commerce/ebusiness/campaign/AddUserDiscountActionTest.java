package com.bea.commerce.ebusiness.campaign;

import static org.junit.Assert.assertEquals;

import com.bea.campaign.ScenarioServiceHome;
import com.bea.campaign.ServiceLocator;
import com.bea.p13n.BeanBehindLicence;
import com.bea.p13n.events.Event;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.junit.Test;
import org.objenesis.ObjenesisStd;

/**
 * The AddUserDiscount campaign action, made without its constructor (behind the commerce licence
 * check), run for a user's event with the scenario service as its service locator, as the scenario
 * service runs actions: it gives the user the discount through the deployed DiscountAssociationMgr.
 */
public class AddUserDiscountActionTest
{
    @Test
    public void storesTheUsersDiscountThroughTheAssociationService() throws Exception
    {
        BeanBehindLicence.enterApplication();
        BeanBehindLicence.serve("ScenarioService");
        ServiceLocator scenarios = ((ScenarioServiceHome) new InitialContext()
            .lookup("java:comp/env/ejb/ScenarioServiceHome")).create();

        AddUserDiscountAction action = new ObjenesisStd().newInstance(AddUserDiscountAction.class);
        Map params = new HashMap();
        params.put("name", "spring-ten");
        params.put("description", "Ten percent off");
        action.init(params);
        Event event = new Event("ClickContentEvent");
        event.setAttribute("user-id", "ann");
        action.setEvent(event);
        action.setServiceLocator(scenarios);
        action.run();

        DataSource ds = (DataSource) new InitialContext().lookup("java:comp/env/jdbc/commercePool");
        try (Connection con = ds.getConnection(); Statement st = con.createStatement();
             ResultSet rs = st.executeQuery("SELECT USER_NAME, DISCOUNT_SET_NAME, DISCOUNT_NAME, DESCRIPTION "
                 + "FROM DISCOUNT_ASSOCIATION"))
        {
            rs.next();
            assertEquals("ann DefaultDiscountSet spring-ten Ten percent off",
                rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4));
        }
    }
}
