package com.bea.p13n.db.internal;

/**
 * What the database loader does with the records of an input file.
 */
class Action
{
    private final String name;

    /**
     * The constructor is private, so INSERT, UPDATE and DELETE are the only instances and can be
     * compared with ==.
     */
    private Action(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    public static final Action INSERT = new Action("INSERT");
    public static final Action UPDATE = new Action("UPDATE");
    public static final Action DELETE = new Action("DELETE");
}
