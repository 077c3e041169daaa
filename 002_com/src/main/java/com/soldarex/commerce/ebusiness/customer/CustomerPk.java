package com.soldarex.commerce.ebusiness.customer;

import java.io.Serializable;

/**
 * The primary key of a customer: the customer's user name.
 */
public class CustomerPk implements Serializable
{
    private final String userName;

    public CustomerPk(String userName)
    {
        this.userName = userName;
    }

    public String getUserName()
    {
        return userName;
    }

    public boolean equals(Object o)
    {
        // User names compare exactly and case-sensitively; a null name equals only another null
        // name and hashes to 0.
        return (o instanceof CustomerPk &&
                (userName == null ? ((CustomerPk)o).userName == null
                                  : userName.equals(((CustomerPk)o).userName)));
    }

    public int hashCode()
    {
        return (userName == null ? 0 : userName.hashCode());
    }

    public String toString()
    {
        return "CustomerPk[" + userName + "]";
    }
}
