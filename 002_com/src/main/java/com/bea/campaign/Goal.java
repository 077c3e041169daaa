package com.bea.campaign;

import java.io.IOException;
import java.io.Serializable;
import java.io.Writer;

import org.w3c.dom.Element;

/**
 * Defines an objective for a campaign.
 * A goal can be met by meeting some condition
 * set (when calling <code>hasBeenMet()</code>).
 */
public interface Goal
extends Serializable {

    /**
     * Has the goal been met ?
     *
     * @param service the camapign service
     * @param campaign the campaign
     * @return true if the goal has been met.
     * @exception Exception the DB raised an error
     */
    boolean hasBeenMet(CampaignService service, Campaign campaign)
        throws Exception;

    /**
     * Initialize this goal.
     * Set the goal attrbutes based on the
     * given element values.
     *
     * @param e the XML element for the goal definition.
     * @exception IllegalArgumentException error parsing
     * the element data.
     */
    void init(Element e) throws IllegalArgumentException;

    /**
     * Output this goal to XML.
     *
     * @param writer used to write the XML data.
     * @exception IOException error writing the data
     */
    void printXML(Writer writer) throws IOException;
}
