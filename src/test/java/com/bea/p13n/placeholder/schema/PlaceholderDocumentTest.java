package com.bea.p13n.placeholder.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bea.p13n.content.schema.ContentPropertyComparison;
import com.bea.p13n.content.schema.ContentQuery;
import com.bea.p13n.content.schema.LogicString;
import com.bea.p13n.content.schema.TypeString;
import com.bea.p13n.content.schema.impl.ContentQueryImpl;
import com.bea.p13n.placeholder.schema.impl.PlaceholderDocumentImpl;

import org.junit.Test;

public class PlaceholderDocumentTest
{
  /** A placeholder whose one query asks for images of type "gif". */
  @Test
  public void placeholderWithContentQueryRead() throws Exception
  {
    // The query's elements are in the content-query namespace. That is why the placeholder
    // document reads them as the content schema's ContentQuery rather than as placeholder
    // elements.
    PlaceholderDocument doc = PlaceholderDocument.Factory.parse(
      "<placeholder xmlns='http://www.bea.com/servers/p13n/xsd/placeholder/1.1.1'"
      + " xmlns:cq='http://www.bea.com/servers/p13n/xsd/content/query/1.1.1'>"
      + "<name>banner</name><type>image</type><mixGlobals>true</mixGlobals><contentQueries>"
      + "<queryDefinition><queryName>gifs</queryName><cq:contentQuery logic='and'>"
      + "<cq:contentPropertyComparison logic='or' propertySet='img' name='type' type='string'>"
      + "<cq:equals><cq:literal>gif</cq:literal></cq:equals></cq:contentPropertyComparison>"
      + "</cq:contentQuery><queryPriority>high</queryPriority></queryDefinition>"
      + "</contentQueries></placeholder>");
    // The factory gives the implementation class of the placeholder schema.
    assertTrue(doc instanceof PlaceholderDocumentImpl);
    assertTrue(doc.validate());
    Placeholder ph = doc.getPlaceholder();
    assertEquals("image", ph.getType());
    assertTrue(ph.getMixGlobals());
    // The one query definition sits at index 0 of the content queries.
    QueryDefinition def = ph.getContentQueries().getQueryDefinitionArray(0);
    assertEquals(QueryPriority.HIGH, def.getQueryPriority());
    ContentQuery query = def.getContentQuery();
    assertTrue(query instanceof ContentQueryImpl);
    assertEquals(LogicString.AND, query.getLogic());
    ContentPropertyComparison cmp = query.getContentPropertyComparisonArray(0);
    assertEquals(TypeString.STRING, cmp.getType());
    // The literal of the first "equals" comparison is returned as a plain string.
    assertEquals("gif", cmp.getEqualsArray(0).getLiteralArray(0));
  }
}
