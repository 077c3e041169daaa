package com.bea.p13n.db.internal;

/**
 * Type of a column of a database loader input file, as its schema datatype
 * record names it.
 */
class DataType
{
    private final String name;

    /**
     * toString returns exactly this name, as the schema datatype record writes it.
     */
    private DataType(String name)
    {
        this.name = name;
    }

    public String toString()
    {
        return name;
    }

    /**
     * The constructor is private, so these seven constants are the only DataType instances and can
     * be compared with ==.
     */
    public static final DataType STRING = new DataType("STRING");
    public static final DataType DATE   = new DataType("DATE");
    public static final DataType INT    = new DataType("INT");
    public static final DataType FLOAT  = new DataType("FLOAT");
    public static final DataType DOUBLE = new DataType("DOUBLE");
    public static final DataType BOOL   = new DataType("BOOL");
    public static final DataType CLOB   = new DataType("CLOB");
}
