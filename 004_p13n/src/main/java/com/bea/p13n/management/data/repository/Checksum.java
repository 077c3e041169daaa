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
   * Only the other checksum's algorithm is dereferenced, so this instance's algorithm may be null,
   * but the argument's must not be.
   */
  public boolean equals( Object obj ) {
    if ( obj == this ) return true;
    if ( !( obj instanceof Checksum ) ) return false;
    Checksum checksum = ( Checksum ) obj;
    //the other checksum's algorithm is assumed not null
    return ( checksum.getAlgorithm().equals( mAlgorithm ) && checksum.getValue() == mValue );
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
