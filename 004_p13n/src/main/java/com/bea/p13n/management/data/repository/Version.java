package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;

/**
 * Version data of a data item: major, minor, build and a description, in a form that can be
 * written to and read from XML.
 */
public class Version implements com.bea.p13n.common.Version, XmlMarshalable {

  /**
   * A new instance holds 0.0.0 with a null description.
   */
  private int mMajorVersion;
  private int mMinorVersion;
  private int mBuildNumber;
  private String mDescription;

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

  // com.bea.p13n.common.Version //////////////////////////////////////

  public int getMajor() {
    // getMajor and getMajorVersion return the same field; getMinor likewise mirrors
    // getMinorVersion.
    return mMajorVersion;
  }

  public int getMinor() {
    return mMinorVersion;
  }

  // XmlMarshalable //////////////////////////////////////////////////

  public String getXmlName() {
    return getClassXmlName();
  }

  /**
   * These element names must stay the same as the ones xmlUnmarshal reads.
   */
  public void xmlMarshal(XmlMarshallingContext ctx) throws XmlMarshalException {
    ctx.marshal("major-version", mMajorVersion);
    ctx.marshal("minor-version", mMinorVersion);
    ctx.marshal("build-number", mBuildNumber);
    ctx.marshal("description", mDescription);
  }

  public void xmlUnmarshal(XmlUnmarshallingContext ctx) throws XmlMarshalException {
    // Reads the same element names that xmlMarshal writes.
    mMajorVersion = ctx.unmarshalInt("major-version");
    mMinorVersion = ctx.unmarshalInt("minor-version");
    mBuildNumber = ctx.unmarshalInt("build-number");
    mDescription = ctx.unmarshalString("description");
  }

  public static String getClassXmlName() {
    return "version";
  }

  public String toString() {
    // Description "Beta" with 2, 1 and 7 gives "Beta 2.1.7"; a null description prints as "null".
    return mDescription + " " + mMajorVersion + "." + mMinorVersion + "." + mBuildNumber;
  }
}
