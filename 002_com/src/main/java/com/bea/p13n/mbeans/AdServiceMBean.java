package com.bea.p13n.mbeans;

/**
 * Configuration of the AdService of an application.
 */
public interface AdServiceMBean
{
    /**
     * Number of displays of an ad counted in memory before they are written
     * to the AD_COUNT table.
     */
    public int getDisplayFlushSize();

    /**
     * URI (under the web application) of the ad click-through servlet.
     */
    public String getAdClickThruURI();

    /**
     * URI (under the web application) of the servlet that shows documents.
     */
    public String getShowDocURI();
}
