package com.bea.p13n.management.data.repository;

import com.bea.p13n.management.data.message.XmlMarshalException;
import com.bea.p13n.management.data.message.XmlMarshalable;
import com.bea.p13n.management.data.message.XmlMarshallingContext;
import com.bea.p13n.management.data.message.XmlUnmarshallingContext;
import com.bea.p13n.util.HashCodeUtil;

/**
 * A checksum data class can be used to compute a checksum for a set of data.
 * The VM-independent checksum value is returned by getValue().
 *
 *
 */
public class Checksum implements XmlMarshalable {

  private String mAlgorithm;
  /**
   * The value is zero until it is set or unmarshalled.
   */
  private long mValue;

  /**
   * Creates an empty Checksum instance.
   */
  public Checksum() {
  }

  /**
   * Gets the algorithm for the checksum value.
   *
   * @return the algorithm.
   */
  public String getAlgorithm() {
    return mAlgorithm;
  }

  /**
   * Sets the algorithm for the checksum value.
   *
   * @param algorithm - as a String.
   */
  public void setAlgorithm( String algorithm ) {
    mAlgorithm = algorithm;
  }

  /**
   * Gets the checksum value.
   *
   * @return the checksum.
   */
  public long getValue() {
    return mValue;
  }

  /**
   * Sets the checksum value.
   *
   * @param value - as a long.
   */
  public void setValue( long value ) {
    mValue = value;
  }

  // XmlMarshalable //////////////////////////////////////////////////

  public String getXmlName() {
    return getClassXmlName();
  }

  /**
   * These element names must stay the same as the ones xmlUnmarshal reads.
   */
  public void xmlMarshal( XmlMarshallingContext ctx ) throws XmlMarshalException {
    ctx.marshal( "algorithm", mAlgorithm );
    ctx.marshal( "value", mValue );
  }

  public void xmlUnmarshal( XmlUnmarshallingContext ctx ) throws XmlMarshalException {
    mAlgorithm = ctx.unmarshalString( "algorithm" );
    mValue = ctx.unmarshalLong( "value" );
  }

  public static String getClassXmlName() {
    return "checksum";
  }

  //Object //////////////////////////////////////////////////////////

  public String toString() {
    return "Checksum algorithm: " + mAlgorithm + " value: " + mValue;
  }

  /**
   * Either checksum's algorithm may be null; two null algorithms compare as equal.
   */
  public boolean equals( Object obj ) {
    if ( obj == this ) return true;
    if ( !( obj instanceof Checksum ) ) return false;
    Checksum checksum = ( Checksum ) obj;
    //either algorithm may be null
    return ( ( mAlgorithm == null ? checksum.getAlgorithm() == null : mAlgorithm.equals( checksum.getAlgorithm() ) ) && checksum.getValue() == mValue );
  }

  /**
   * This hashes the same fields that equals compares, so equal checksums hash alike.
   */
  public int hashCode() {
    int result = 23;
    result = HashCodeUtil.hash( result, getAlgorithm() );
    result = HashCodeUtil.hash( result, getValue() );
    return result;
  }
}
