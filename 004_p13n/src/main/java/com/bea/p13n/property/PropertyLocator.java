package com.bea.p13n.property;

import java.io.Serializable;

/**
 * Interface for property locator.
 *
 */
public interface PropertyLocator extends Serializable{

    /**
     * Returns jndi home name.
     *
     * @return String
     */
    String getJndiHomeName();

    /**
     * Returns primary key string.
     *
     * @return String
     */
    String getPkString();

    /**
     * Returns property set type.
     *
     * @return The property set type name.
     */
    String getPropertySetType();
}
