package com.bea.p13n.content.expression;

import static org.junit.Assert.assertEquals;

import com.bea.p13n.content.document.ref.RefDocumentMetadata;
import com.bea.p13n.content.document.ref.StatementParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Sort specifications of content queries, and the in-memory sort of found documents by them.
 */
public class SortCriteriaTest
{
    private static RefDocumentMetadata doc(String id, long size, String author)
    {
        RefDocumentMetadata md = new RefDocumentMetadata();
        md.setID(id);
        md.setSize(size);
        md.getAttributes().put("author", author);
        md.setAuthor(author);
        return md;
    }

    @Test
    public void parsesPropertiesAndDirections()
    {
        SortCriteria[] c = SortCriteria.getSortCriteria(
            "name, toProperty('Doc', 'size') DESC, toProperty('it\\'s') descending, author Ascending");
        assertEquals(4, c.length);
        assertEquals("toProperty('name') ASC", c[0].toString());
        assertEquals("toProperty('Doc', 'size') DESC", c[1].toString());
        assertEquals("it's", c[2].propertyName);
        assertEquals(null, c[2].propertySet);
        assertEquals(false, c[2].isAscending);
        assertEquals("toProperty('author') ASC", c[3].toString());
        assertEquals(0, SortCriteria.getSortCriteria("  ").length);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesATrailingComma()
    {
        SortCriteria.getSortCriteria("name,");
    }

    @Test
    public void sortsFoundDocumentsByEachCriterionInTurn() throws Exception
    {
        List list = new ArrayList();
        list.add(doc("/c", 10, "jo"));
        list.add(doc("/a", 30, "ann"));
        list.add(doc("/b", 10, null));
        StatementParams params = new StatementParams();
        params.sortCriteria = SortCriteria.getSortCriteria("size DESC, author");
        params.sort(list);
        assertEquals("/a", ((RefDocumentMetadata)list.get(0)).getID());
        assertEquals("/b", ((RefDocumentMetadata)list.get(1)).getID());
        assertEquals("/c", ((RefDocumentMetadata)list.get(2)).getID());
    }
}
