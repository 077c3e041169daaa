package com.bea.p13n.content.servlets.jsp.taglib;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The selectById tag as the container pools it.
 */
public class SelectByIdTagTest
{
    @Test
    public void theReleasedTagLeavesTheCallersContextParamsAsTheyWere()
    {
        Map params = new HashMap();
        params.put("color", "blue");
        SelectByIdTag tag = new SelectByIdTag();
        tag.setContextParams(params);
        tag.release();

        assertEquals("blue", params.get("color"));
    }
}
