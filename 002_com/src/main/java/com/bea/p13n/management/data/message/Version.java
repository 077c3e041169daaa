/*
 * Version stamp made of major, minor and build numbers plus an optional description. It is
 * marshalled as four child elements in a fixed order and read back in that same order.
 */
package com.bea.p13n.management.data.message;

public class Version implements XmlMarshalable {

    //**************************************************************************
    // Instance variables
    //**************************************************************************

    private int mMajorVersion;
    private int mMinorVersion;
    private int mBuildNumber;
    private String mDescription;

    //**************************************************************************
    // get/set methods
    //**************************************************************************

    public int getMajorVersion() {
        return mMajorVersion;
    }

    public void setMajorVersion(int majorVersion) {
        mMajorVersion = majorVersion;
    }

    public int getMinorVersion() {
        return mMinorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        mMinorVersion = minorVersion;
    }

    public int getBuildNumber() {
        return mBuildNumber;
    }

    public void setBuildNumber(int buildNumber) {
        mBuildNumber = buildNumber;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    //**************************************************************************
    // XmlMarshalable interface implementation
    //**************************************************************************

    public String getXmlName() {
        return getClassXmlName();
    }

    public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException {
        // The three numbers are always written, and unset ones appear as 0. For example, major 8,
        // minor 1 and build 100 give "<major-version>8</major-version>",
        // "<minor-version>1</minor-version>" and "<build-number>100</build-number>", each on its
        // own line.
        ctx.marshal("major-version", mMajorVersion);
        ctx.marshal("minor-version", mMinorVersion);
        ctx.marshal("build-number", mBuildNumber);
        // A null description is left out, since the String overload of marshal writes nothing for
        // null.
        ctx.marshal("description", mDescription);
    }

    public void xmlUnmarshal(XmlUnmarshallingContext ctx) throws XmlMarshalException {
        mMajorVersion = ctx.unmarshalInt("major-version");
        mMinorVersion = ctx.unmarshalInt("minor-version");
        mBuildNumber = ctx.unmarshalInt("build-number");
        // Read in the same order in which xmlMarshal wrote the fields.
        mDescription = ctx.unmarshalString("description");
    }

    //**************************************************************************
    // Static methods
    //**************************************************************************

    public static String getClassXmlName() {
        return "version";
    }
}
