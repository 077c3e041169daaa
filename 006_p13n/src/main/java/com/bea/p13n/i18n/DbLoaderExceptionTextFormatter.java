package com.bea.p13n.i18n;

import java.util.Locale;

/**
 * Message texts of the db loader catalog, formatted for a locale.
 */
public class DbLoaderExceptionTextFormatter extends CatalogTextFormatter
{
    /**
     * The default locale is read here, so each new instance picks up the default current at that
     * time.
     */
    public DbLoaderExceptionTextFormatter()
    {
        super(Locale.getDefault());
    }

    public String EOFinHeader(Object filename)
    {
        return format("Eo fin header: {0}", filename);
    }

    public String expectedTimestamp(Object table)
    {
        return format("Expected timestamp: {0}", table);
    }

    public String noPropertiesFileSpecified(Object loaderProperties)
    {
        return format("No properties file specified: {0}", loaderProperties);
    }

    public String pkeyRequiredForAction(Object action)
    {
        return format("Pkey required for action: {0}", action);
    }

    public String propertiesFileCannotBeOpened(Object propertiesFileName, Object message)
    {
        return format(
                "Properties file cannot be opened: properties file name {0}, message {1}", propertiesFileName, message);
    }

    public String propertiesFileNotFound(Object propertiesFileName)
    {
        return format("Properties file not found: {0}", propertiesFileName);
    }

    public String propertiesNeedsConnString()
    {
        return format("Properties needs conn string.");
    }

    public String propertiesNeedsDateFormat()
    {
        return format("Properties needs date format.");
    }

    public String propertiesNeedsDbLoginId()
    {
        return format("Properties needs db login ID.");
    }

    /**
     * These texts take no arguments, so the value of the missing property never appears in the
     * message.
     */
    public String propertiesNeedsDbPassword()
    {
        return format("Properties needs db password.");
    }

    public String propertiesNeedsJdbcDriver()
    {
        return format("Properties needs JDBC driver.");
    }

    /**
     * numOfSchema is grouped for the locale when it is a number. arg1 fills {1} with no label.
     */
    public String schemaMismatch(Object numOfSchema, Object arg1)
    {
        return format("Schema mismatch: num of schema {0}, {1}", numOfSchema, arg1);
    }

    public String unmodifiablePkeys()
    {
        return format("Unmodifiable pkeys.");
    }

    public String wrongFirstHeaderField()
    {
        return format("Wrong first header field.");
    }

    public String wrongHeaderFields()
    {
        return format("Wrong header fields.");
    }

    public String wrongUsageSpecified()
    {
        return format("Wrong usage specified.");
    }

    public String cannotGenerateSQL(Object message)
    {
        return format("Cannot generate SQL: {0}", message);
    }

    public String cannotGetClobLocator()
    {
        return format("Cannot get clob locator.");
    }

    public String cannotOpenClobFile(Object filename)
    {
        return format("Cannot open clob file: {0}", filename);
    }

    /**
     * An Integer error code is grouped for the locale, so 12345 reads 12,345 in an English locale
     * rather than as the plain code.
     */
    public String cannotSetClob(Object message, Object errorCode)
    {
        return format("Cannot set clob: message {0}, error code {1}", message, errorCode);
    }

    public String cantSetPreparedStatement(Object message, Object errorCode)
    {
        return format("Cannot set prepared statement: message {0}, error code {1}", message, errorCode);
    }
}
