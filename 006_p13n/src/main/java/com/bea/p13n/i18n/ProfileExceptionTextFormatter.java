package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the profile catalog, formatted for a locale.
 */
public class ProfileExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * Passes the default locale as it is when the formatter is built. A later change of the
     * default is not passed on.
     */
    public ProfileExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    /**
     * Takes no arguments, so the text does not say which names were blank.
     */
    public String blankNamesInIdentity()
    {
        return format("Blank names in identity.");
    }

    public String errorCreatingProfile(Object profileName)
    {
        return format("Error creating profile: {0}", profileName);
    }

    public String errorGettingProfileManager()
    {
        return format("Error getting profile manager.");
    }

    public String errorGettingPropertySetManager()
    {
        return format("Error getting property set manager.");
    }

    public String errorGettingSuccessorProfileManager()
    {
        return format("Error getting successor profile manager.");
    }

    /**
     * Profile name, property set and successor fill {0}, {1} and {2} in that order.
     */
    public String errorSettingSuccessor(Object profileName, Object propertySet, Object successor)
    {
        return format(
                "Error setting successor: profile name {0}, property set {1}, successor {2}", profileName, propertySet, successor);
    }

    public String nullNamesInIdentity()
    {
        return format("Null names in identity.");
    }

    public String profileWrapperNullIdentity()
    {
        return format("Profile wrapper null identity.");
    }

    /**
     * epmRef is {0} here and in propertyManagerNoSuchMethodException. The illegal argument,
     * invocation target and security methods put arg0 first and epmRef at {1}.
     */
    public String propertyManagerClassCastException(Object epmRef, Object arg1)
    {
        return format("Property manager class cast exception: epm ref {0}, {1}", epmRef, arg1);
    }

    public String propertyManagerIllegalAccessException(Object epmRef)
    {
        return format("Property manager illegal access exception: {0}", epmRef);
    }

    public String propertyManagerIllegalArgumentException(Object arg0, Object epmRef)
    {
        return format(
                "Property manager illegal argument exception: {0}, epm ref {1}", arg0, epmRef);
    }

    public String propertyManagerInvocationTargetException(Object arg0, Object epmRef)
    {
        return format(
                "Property manager invocation target exception: {0}, epm ref {1}", arg0, epmRef);
    }

    public String propertyManagerNoSuchMethodException(Object epmRef, Object arg1)
    {
        return format("Property manager no such method exception: epm ref {0}, {1}", epmRef, arg1);
    }

    public String propertyManagerNotFound(Object epmRef)
    {
        return format("Property manager not found: {0}", epmRef);
    }

    public String propertyManagerSecurityException(Object arg0, Object epmRef)
    {
        return format("Property manager security exception: {0}, epm ref {1}", arg0, epmRef);
    }
}
