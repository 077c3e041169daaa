package com.bea.p13n.advisor;

import java.util.Collection;

/**
 * An advice request is used to obtain an {@link Advice advice}.
 * <p>
 * Both the {@link Advisor}
 * and each {@link AdviceTransform}
 * should use this class.
 * <p>
 * Each <code>AdviceRequest</code> is associated with an identifier.
 * <P>
 * This class also includes some of the convenience methods for
 * setting and retrieving data from identified attributes that are used
 * by advisor system.
 *
 */
public interface AdviceRequest {

	// ========================================================================
	//                             PUBLIC METHODS
	// ========================================================================

	/**
	 * Returns the URI of this <code>AdviceRequest</code>.
	 * <p>
	 * From the information within this attribute, the Advice Service should
	 * be able to determine which {@link Advislet}
	 * to use for the assembly of
	 * advice.
	 *
	 * @return the string representing the URI attribute for this
	 * 	<code>AdviceRequest</code>
	 */
	public String getUri();

	/**
	 * Sets up the <code>uri</code> object for this <code>AdviceRequest</code>.
	 * 
	 * @param uri		the requested URI, in string form
	 */
	public void setUri(String uri);

	/**
	 * Returns the value of the named attribute as an <code>Object</code>, or
	 * <code>null</code> if no attribute of the given name exists.
	 * <p>
	 * This method works similarly to the <code>getAttribute</code> method of
	 * the <code>javax.servlet.ServletRequest</code> interface.
	 *
	 * @param  name						a <code>String</code> specifying
	 *										the name of the attribute
	 * @return an <code>Object</code> containing the value of the attribute,
	 *				 or <code>null</code> if the attribute does not exist
	 * @exception IllegalArgumentException thrown if the <code>name</code> is
	 *										passed in with a <code>null</code>
	 */
	public Object getAttribute(String name);

	/**
	 * Returns the list of attribute names of this <code>AdviceRequest</code> 
	 * as a <code>Collection</code>.
	 * <p>
	 * This method works similarly to the <code>getAttributeNames</code> method
	 * of the <code>javax.servlet.ServletRequest</code> interface.
	 *
	 * @return a <code>Collection</code> containing the names of the 
	 *	attributes available to this <code>AdviceRequest</code>
	 */
	public Collection getAttributeNames();

	/**
	 * Returns the time (in milliseconds since midnight, January 1, 1970 UTC)
	 * when this <code>AdviceRequest</code> was first created.
	 * 
	 * @return the time (in milliseconds since midnight, January 1, 1970 UTC)
	 * when this <code>AdviceRequest</code> was first created
	 */
	public long getCreationTime();

	/**
	 * Returns the identifier assigned to this <code>AdviceRequest</code>.
	 *
	 * @return a string specifying the identifier assigned to this
	 *			<code>AdviceRequest</code>
	 */
	public String getId();

	/**
	 * Sets up the <code>id</code> object for this <code>AdviceRequest</code>.
	 * <P>
	 * Users of this class should not set this identifier using this method.
	 * The identifier has already been set when this <code>AdviceRequest</code>
	 * instance was created.
	 *
	 * @param id			the assigned request identifier, in string form
	 */
	public void setId(String id);

	/**
	 * Removes an attribute from this <code>AdviceRequest</code> object,
	 * if it existed.
	 * <p>
	 * This method works similarly to the
	 * <code>removeAttribute</code> method in the
	 * <code>javax.servlet.ServletRequest</code> interface.
	 *
	 * @param name		the name of the attribute to remove
	 *
	 * @exception IllegalArgumentException thrown if the <code>name</code> is
	 *									passed in with a <code>null</code>
	 */
	public void removeAttribute(String name);

	/**
	 * Stores an attribute in this <code>AdviceRequest</code> object.
	 * <p>
	 * This method is similar to the <code>setAttribute</code> method for
	 * <code>javax.servlet.ServletRequest</code>
	 *
	 * @param  name				a <code>String</code> specifying
	 *										the name of the attribute
	 * @param  value			an <code>Object</code> to be stored in this
	 *									  <code>AdviceRequest</code> object. The
	 * 									value specified to be stored associated
	 *									with the key must implement the
	 *									<code>java.lang.Serializable</code>
	 *									interface
	 *
	 * @exception IllegalArgumentException thrown if either <code>name</code> or
	 *									<code>value</code> is passed in with a
	 * 									<code>null</code>.  Also, <code>value</code>
	 * 									must be an instance of
	 *									<code>java.lang.Serializable</code>
	 */
	public void setAttribute(String name, Object value);
}
