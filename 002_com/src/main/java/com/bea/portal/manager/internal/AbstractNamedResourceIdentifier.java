package com.bea.portal.manager.internal;

import com.bea.portal.i18n.PortalManagerExceptionTextFormatter;
import com.bea.portal.model.NamedResourceIdentifier;
import com.bea.portal.model.PortalIdentifier;

import java.io.Serializable;

/**
 * An abstract implementation of NamedResourceIdentifier.
 * @see NamedResourceIdentifier
 * @see AbstractResourceIdentifier
 */
public abstract class AbstractNamedResourceIdentifier
    extends AbstractResourceIdentifier
    implements NamedResourceIdentifier, Serializable
{
    private static final PortalManagerExceptionTextFormatter textFormatter
        = new PortalManagerExceptionTextFormatter();
    private String name;

    /**
     * Creates an AbstractNamedResourceIdentifier for this portal object.
     * @param portalId
     */
    protected AbstractNamedResourceIdentifier(PortalIdentifier portalId)
    {
        // The identifier is not generated here; a subclass or caller must call setName or
        // generateIdentifier before getId, equals, toString or hashCode are used.
        super(portalId);
    }

    /**
     * Creates an AbstractNamedResourceIdentifier for this portal object.
     * @param portalId the identifier for the portal object.
     * @param name the name of the portal object.
     */
    protected AbstractNamedResourceIdentifier(PortalIdentifier portalId,
        String name)
    {
        super(portalId);
        // Setting the name also generates the identifier, so only one name can ever be set; a
        // second call throws IllegalStateException from generateIdentifier.
        setName(name);
    }

    /**
     * @see NamedResourceIdentifier#getName
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * Set the name of this resource and generates the identifier.
     * @param name the name of the portal object.
     * @throws IllegalArgumentException if name is null.
     */
    public void setName(String name)
    {
        if( name == null )
        {
            throw new IllegalArgumentException(textFormatter.nameMustBeNonNull());
        }
        this.name = name;
        // Generation comes after the field is assigned, because constructIdentifier reads the name
        // through getName.
        generateIdentifier();
    }

    /**
     * A portal id of "p1" and a name of "home" give "p1/home".
     */
    protected String constructIdentifier()
    {
        // By default, this Resource is constructed from portal/name.
        return new StringBuffer().append(getPortalIdentifier()
                .getId())
                .append(SEPARATOR).append(getName())
                .toString();
    }
}
