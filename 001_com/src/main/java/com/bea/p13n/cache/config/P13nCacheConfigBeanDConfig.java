package com.bea.p13n.cache.config;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;

import weblogic.deploy.api.internal.utils.Debug;
import weblogic.deploy.api.spi.WebLogicDeploymentConfiguration;
import weblogic.deploy.api.spi.config.BasicDConfigBean;
import weblogic.deploy.api.spi.config.BasicDConfigBeanRoot;
import weblogic.deploy.api.spi.config.DescriptorParser;
import weblogic.deploy.api.spi.config.DescriptorSupport;
import weblogic.descriptor.DescriptorBean;

/**
 * Root deployment-configuration bean over a P13nCacheConfigBean tree; it exposes that tree's
 * description, default provider id and caches and has no child DConfigBeans.
 */
public class P13nCacheConfigBeanDConfig extends BasicDConfigBeanRoot {
	private static final boolean debug = Debug.isDebug("config");
	private P13nCacheConfigBean beanTreeNode;

	/**
	 * Constructor used to update an existing bean tree.
	 * 
	 * @param ddBean
	 *            the DD bean
	 * @param beanTree
	 *            the bean tree that will be updated from the dcBean properties
	 * @param parent
	 *            the parent DConfigBean
	 * @exception ConfigurationException
	 */
	public P13nCacheConfigBeanDConfig(DDBean ddBean, DescriptorBean beanTree,
			DConfigBean parent) throws ConfigurationException {
		super(ddBean);

		// Set up our pointers to the bean tree
		this.beanTreeNode = (P13nCacheConfigBean) beanTree;
		// beanTree and beanTreeNode always refer to the same object; the cast just before throws
		// ClassCastException if the tree is not a P13nCacheConfigBean.
		this.beanTree = beanTree;
		this.parent = (BasicDConfigBean) parent;

		// Initialize our contents.
		this.initXpaths();
		// initXpaths runs before customInit, so xpaths is in place when custom setup runs.
		this.customInit();
	}

	/**
	 * Constructor used with an existing bean tree.
	 * 
	 * @param ddRoot
	 *            the object which needs to get this initialized
	 * @param wlDeployConfig
	 *            The WebLogicDeploymentConfiguration bean to which this is
	 *            added.
	 * @param beanTree
	 *            the root of the Bean Tree
	 * @param wlsDDText
	 *            the descriptor text
	 * @param parser
	 *            the descriptor support object
	 * @exception InvalidModuleException
	 * @exception IOException
	 */
	public P13nCacheConfigBeanDConfig(DDBeanRoot ddRoot,
			WebLogicDeploymentConfiguration wlDeployConfig,
			DescriptorBean beanTree, String wlsDDText, DescriptorSupport parser)
			throws InvalidModuleException, IOException {
		super(ddRoot, wlDeployConfig, wlsDDText, parser);

		// Set up our pointers to the bean tree
		this.beanTree = beanTree;

		this.beanTreeNode = (P13nCacheConfigBean) beanTree;

		try {
			this.initXpaths();
			customInit();
		} catch (ConfigurationException ce) {
			// Only the message text of the ConfigurationException is carried over; its cause is
			// not kept.
			throw new InvalidModuleException(ce.toString());
		}
	}

	/**
	 * Constructor that creates a new editable root bean tree.
	 * 
	 * @param ddRoot
	 *            the object which needs to get this initialized
	 * @param wlDeployConfig
	 *            The WebLogicDeploymentConfiguration bean to which this is
	 *            added.
	 * @param wlsDDText
	 *            the descriptor text
	 * @param parser
	 *            the descriptor support object
	 * @exception InvalidModuleException
	 * @exception IOException
	 */
	public P13nCacheConfigBeanDConfig(DDBeanRoot ddRoot,
			WebLogicDeploymentConfiguration wlDeployConfig, String wlsDDText,
			DescriptorSupport parser) throws InvalidModuleException,
			IOException {
		super(ddRoot, wlDeployConfig, wlsDDText, parser);

		try {
			this.initXpaths();

			if (debug)
				Debug.say("Creating new root object");
			// No tree was passed in, so a fresh editable one is created before beanTreeNode is
			// cast from it.
			this.beanTree = DescriptorParser
					.getWLSEditableDescriptorBean(P13nCacheConfigBean.class);
			this.beanTreeNode = (P13nCacheConfigBean) this.beanTree;

			this.customInit();
		} catch (ConfigurationException ce) {
			throw new InvalidModuleException(ce.toString());
		}
	}

	private void initXpaths() throws ConfigurationException {
		List result = new ArrayList();

		// No child xpaths are registered, which agrees with createDConfigBean returning null.
		xpaths = (String[]) result.toArray(new String[] {});
	}

	private void customInit() throws ConfigurationException {
	}

	/**
	 * Create a new DConfigBean for a child property; none are supported here.
	 * 
	 * @param ddBean
	 *            the wlDD that this is a DConfigBean for (null for none)
	 * @param parent
	 *            the parent DConfig for this object
	 */
	public DConfigBean createDConfigBean(DDBean ddBean, DConfigBean parent)
			throws ConfigurationException {
		return null;
	}

	/**
	 * @return the value of the key property for this particular DConfigBean
	 */
	public String keyPropertyValue() {
		// The root has no key property, so null is returned.
		return null;
	}

	/**
	 * Used during restoration of non initial DConfigBeans to set the value of
	 * the key property.
	 */
	public void initKeyPropertyValue(String key) {
	}

	/**
	 * Get the properties that this DConfigbean has...
	 * 
	 * @return an empty string
	 */
	public String getDCBProperties() {
		StringBuffer retVal = new StringBuffer();

		return retVal.toString();
	}

	/**
	 * This method is called to allow a DConfigBean to validate itself.
	 * 
	 * @exception ConfigurationException
	 *                if the Bean is in an invalid state
	 */
	public void validate() throws ConfigurationException {
	}

	public String getDescription() {
		return beanTreeNode.getDescription();
	}

	public void setDescription(String newValue) {
		beanTreeNode.setDescription(newValue);
		// Old and new values are passed as null, so listeners learn only which property changed
		// and must read the new value themselves.
		firePropertyChange(new PropertyChangeEvent(this,
				"Description", null, null));

		setModified(true);
	}

	public String getDefaultProviderId() {
		return beanTreeNode.getDefaultProviderId();
	}

	public void setDefaultProviderId(String newValue) {
		// Same pattern as setDescription: update the tree, notify with null values, then mark
		// modified.
		beanTreeNode.setDefaultProviderId(newValue);
		firePropertyChange(new PropertyChangeEvent(this,
				"DefaultProviderId", null, null));

		setModified(true);
	}

	// ===========
	// Caches setting
	// ===========
	public CacheBean[] getCaches() {
		return beanTreeNode.getCaches();
	}

	// ==========
	// Secondary beans
	// ==========
	public DConfigBean[] getSecondaryDescriptors() {
		return super.getSecondaryDescriptors();
	}
}
