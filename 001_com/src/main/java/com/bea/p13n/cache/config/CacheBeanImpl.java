/*
 * Holds one cache's settings as a descriptor bean: name, description, enabled flag, time to live
 * in milliseconds, maximum entries and provider id. Each setter checks or trims its value, stores
 * it, then calls _postSet with the property's index so the base class records the property as set.
 * That index ties together _initializeProperty, the element-name mapping in SchemaHelper2 and the
 * property-name mapping in Helper, so each number must mean the same property in all three. The
 * name is the bean's key: _getKey returns it, _validate requires it and SchemaHelper2 marks index
 * 0 as the key. Helper hashes, diffs, applies update events and copies, driven by the is...Set
 * flags.
 */
package com.bea.p13n.cache.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.beangen.LegalChecks;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper2;
import weblogic.descriptor.internal.Munger;
import weblogic.descriptor.internal.SchemaHelper;
import weblogic.utils.collections.CombinedIterator;

/**
 * The Cache bean implementation
 * 
 */

public class CacheBeanImpl extends AbstractDescriptorBean
		implements CacheBean, Serializable {

	/**
	 * Passing -1 puts all six fields at their defaults.
	 */
	public CacheBeanImpl() {
		_initializeProperty(-1);
	}

	/**
	 * The parent and index go to the superclass first; the defaults are applied afterwards.
	 */
	public CacheBeanImpl(DescriptorBean parent, int initialIndex) {
		super(parent, initialIndex);
		_initializeProperty(-1);
	}

	/**
	 * Get the name (String).
	 */
	public java.lang.String getName() {
		return this._Name;
	}

	/**
	 * Tests if name is set.
	 */
	public boolean isNameSet() {
		return this._isSet(_Name_INDEX);
	}

	/**
	 * Set the name.
	 */
	public void setName(java.lang.String value) {
		// Trimming happens before the check, so the check sees the trimmed text; null is passed on
		// unchanged.
		value = (value == null) ? null : value.trim();
		LegalChecks.checkNonEmptyString("Name", value);
		java.lang.String old = this._Name;
		this._Name = value;
		// Old and new values go to _postSet, which records index 0 as set; isNameSet and the
		// Helper methods read that flag.
		_postSet(_Name_INDEX, old, value);
	}

	/**
	 * Get the description (String).
	 */
	public java.lang.String getDescription() {
		return this._Description;
	}

	/**
	 * Tests if description is set.
	 */
	public boolean isDescriptionSet() {
		return this._isSet(_Description_INDEX);
	}

	/**
	 * Set the description.
	 */
	public void setDescription(java.lang.String value) {
		// Unlike the name, the description has no emptiness check, so null and empty strings are
		// stored as given.
		value = (value == null) ? null : value.trim();
		java.lang.String old = this._Description;
		this._Description = value;
		_postSet(_Description_INDEX, old, value);
	}

	/**
	 * Set the enabled (boolean).
	 */
	public void setEnabled(boolean value) {
		boolean old = this._Enabled;
		this._Enabled = value;
		_postSet(_Enabled_INDEX, old, value);
	}

	/**
	 * Get the enabled (boolean).
	 */
	public boolean getEnabled() {
		return this._Enabled;
	}

	public boolean isEnabledSet() {
		return this._isSet(_Enabled_INDEX);
	}

	/**
	 * Set the timeToLive time Milliseconds (long).
	 */
	public void setTimeToLive(long value) {
		// Validation runs before the field changes, so if it throws, the old value and its set
		// flag stay as they were.
		CacheBeanValidator.validateTimeToLive(value);
		long old = this._TimeToLive;
		this._TimeToLive = value;
		_postSet(_TimeToLive_INDEX, old, value);
	}

	/**
	 * Get the timeToLive time Milliseconds (long).
	 */
	public long getTimeToLive() {
		return this._TimeToLive;
	}

	public boolean isTimeToLiveSet() {
		return this._isSet(_TimeToLive_INDEX);
	}

	/**
	 * Set max entries for cache (int).
	 */
	public void setMaxEntries(int value) {
		// The upper bound is Integer.MAX_VALUE, so only zero and negatives are rejected; the
		// default of 100 is inside the range.
		LegalChecks.checkInRange("MaxEntries", value, 1L,
				2147483647L);
		int old = this._MaxEntries;
		this._MaxEntries = value;
		_postSet(_MaxEntries_INDEX, old, value);
	}

	/**
	 * Get max entries for cache (int).
	 */
	public int getMaxEntries() {
		return this._MaxEntries;
	}

	public boolean isMaxEntriesSet() {
		return this._isSet(_MaxEntries_INDEX);
	}

	/**
	 * Set the provider id for cache (String).
	 */
	public void setProviderId(java.lang.String value) {
		// The provider id is trimmed but not checked, so null or empty values are stored.
		value = (value == null) ? null : value.trim();
		java.lang.String old = this._ProviderId;
		this._ProviderId = value;
		_postSet(_ProviderId_INDEX, old, value);
	}
	
	/**
	 * Get the provider id for cache (String).
	 */
	public java.lang.String getProviderId() {
		return this._ProviderId;
	}

	public boolean isProviderIdSet() {
		return this._isSet(_ProviderId_INDEX);
	}

	
	/**
	 * The name is the key, matching _hasKey and SchemaHelper2.isKey.
	 */
	public Object _getKey() {
		return getName();
	}

	/**
	 * Validate the state of the bean.
	 */
	public void _validate() throws IllegalArgumentException {
		// The base checks run first; then the name must have been set explicitly, because its
		// default is null.
		super._validate();
		LegalChecks.checkIsSet("Name", this.isNameSet());
	}

	public boolean _hasKey() {
		return (true);
	}

	/**
	 * Determines if a property is part of the unique key.
	 */
	public boolean _isPropertyAKey(Munger.ReaderEventInfo info) {
		String pname = info.getElementName();
		// Switching on length first limits the string comparisons: only a 4-character element can
		// be "name". For example, "enabled" (7) goes straight to the superclass.
		switch (pname.length()) {
		case 4:
			if (pname.equals("name"))
				return info.compareXpaths(_getPropertyXpath("name"));
			// fall through
		default:
			return super._isPropertyAKey(info);
		}
	}

	protected void _unSet(int propIndex) {
		// For indexes 0 to 5, _initializeProperty restores the default and returns true, so only
		// the set flag is cleared here. For example, _unSet(3) puts the time to live back to
		// 3600000 and marks it not set. Other indexes go to the superclass.
		if (_initializeProperty(propIndex)) {
			_markSet(propIndex, false);
			return;
		}
		super._unSet(propIndex);
	}

	protected AbstractDescriptorBeanHelper _createHelper() {
		return new Helper(this);
	}

	/**
	 * Find out if anything in this bean has been set
	 * 
	 * @return true if anything in this bean has been set
	 */
	public boolean _isAnythingSet() {
		return super._isAnythingSet();
	}

	/**
	 * Resets one property to its default, or all of them for a negative index.
	 */
	private boolean _initializeProperty(int initialIndex) {
		// A negative index starts at case 0 and, because doIt is false, falls through every case
		// and returns true at the end. A valid index runs only its own case and returns true. An
		// unknown index returns false. The case order must follow the index constants.
		boolean doIt = (initialIndex >= 0);
		int idx = (doIt ? initialIndex : 0);
		try {
			switch (idx) {
			case _Name_INDEX:
				this._Name = null;
				if (doIt)
					return true;
			case _Description_INDEX:
				this._Description = null;
				if (doIt)
					return true;
			case _Enabled_INDEX:
				// Enabled defaults to true, so a new cache is on unless configured otherwise.
				this._Enabled = true;
				if (doIt)
					return true;
			case _TimeToLive_INDEX:
				// 3600000 ms is 60 × 60 × 1000, one hour.
				this._TimeToLive = 3600000L;
				if (doIt)
					return true;
			case _MaxEntries_INDEX:
				// The default of 100 entries lies within the range setMaxEntries enforces.
				this._MaxEntries = 100;
				if (doIt)
					return true;				
			case _ProviderId_INDEX:
				this._ProviderId = null;
				if (doIt)
					return true;

			default:
				if (doIt)
					return false;
			}

		} catch (RuntimeException re) {
			throw re;
		} catch (Exception e) {
			// Runtime exceptions pass through unchanged; any checked exception is wrapped in an
			// AssertionError.
			throw (Error) new AssertionError("Impossible Exception").initCause(e);
		}
		return true;
	}

	/**
	 * Return a SchemaHelper object for this level of the DD hierarchy
	 */
	public Munger.SchemaHelper _getSchemaHelper() {
		return null;
	}

	public String _getElementName(int propIndex) {
		return _getSchemaHelper2().getElementName(propIndex);
	}

	protected String getTargetNamespace() {
		return "http://www.bea.com/ns/p13n/90/p13n-cache-config";
	}

	public SchemaHelper _getSchemaHelper2() {
		// The helper is static, so it is created on first use and shared by every instance.
		if (_schemaHelper == null) {
			_schemaHelper = new SchemaHelper2();
		}
		return _schemaHelper;
	}

	public static class SchemaHelper2 extends AbstractSchemaHelper2
			implements SchemaHelper {

		/**
		 * Maps a hyphenated XML element name to a property index. "description", "max-entries" and
		 * "provider-id" all have 11 characters, so they share a case. Unknown names go to the
		 * superclass.
		 */
		public int getPropertyIndex(String elementName) {
			switch (elementName.length()) {
			case 4:
				if (elementName.equals("name"))
					return 0;
				break;
			case 7:
				if (elementName.equals("enabled"))
					return 2;
				break;
			case 11:
				if (elementName.equals("description"))
					return 1;
				if (elementName.equals("max-entries"))
					return 4;
				if (elementName.equals("provider-id"))
					return 5;
				break;
			case 12:
				if (elementName.equals("time-to-live"))
					return 3;
				break;
			}
			return super.getPropertyIndex(elementName);
		}

		public SchemaHelper getSchemaHelper(int propIndex) {
			switch (propIndex) {
			default:
				return super.getSchemaHelper(propIndex);
			}
		}

		/**
		 * This is the reverse of getPropertyIndex; each pair must agree, or reading and writing
		 * XML would use different elements.
		 */
		public String getElementName(int propIndex) {
			switch (propIndex) {
			case 0:
				return "name";
			case 1:
				return "description";
			case 2:
				return "enabled";
			case 3:
				return "time-to-live";
			case 4:
				return "max-entries";
			case 5:
				return "provider-id";
			default:
				return super.getElementName(propIndex);
			}
		}

		/**
		 * Index 0, the name, is not listed, so its answer comes from the superclass; the other
		 * five properties return true.
		 */
		public boolean isConfigurable(int propIndex) {
			switch (propIndex) {
			case 1:
				return true;
			case 2:
				return true;
			case 3:
				return true;
			case 4:
				return true;
			case 5:
				return true;
			default:
				return super.isConfigurable(propIndex);
			}
		}

		public boolean isKey(int propIndex) {
			switch (propIndex) {
			case 0:
				return true;
			default:
				return super.isKey(propIndex);
			}
		}

		public boolean hasKey() {
			return true;
		}

		/**
		 * Returns a one-element array holding "name".
		 */
		public String[] getKeyElementNames() {
			List keyElements = new ArrayList();
			keyElements.add("name");
			return (String[]) keyElements.toArray(new String[0]);
		}
	}

	/**
	 * Connects the generic descriptor machinery to this bean through camel-case property names,
	 * which differ from the XML element names.
	 */
	protected static class Helper extends AbstractDescriptorBeanHelper {
		private CacheBeanImpl bean;

		protected Helper(CacheBeanImpl bean) {
			super(bean);
			this.bean = bean;
		}

		public String getPropertyName(int propIndex) {
			switch (propIndex) {
			case 0:
				return "Name";
			case 1:
				return "Description";
			case 2:
				return "Enabled";
			case 3:
				return "TimeToLive";
			case 4:
				return "MaxEntries";
			case 5:
				return "ProviderId";
			default:
				return super.getPropertyName(propIndex);
			}
		}

		/**
		 * The indexes returned here must equal the _INDEX constants and the numbers in
		 * getPropertyName.
		 */
		public int getPropertyIndex(String propName) {
			if (propName.equals("Description"))
				return 1;
			if (propName.equals("Enabled"))
				return 2;
			if (propName.equals("MaxEntries"))
				return 4;
			if (propName.equals("Name"))
				return 0;
			if (propName.equals("ProviderId"))
				return 5;
			if (propName.equals("TimeToLive"))
				return 3;
			return super.getPropertyIndex(propName);
		}

		/**
		 * The bean has no child beans, so the iterator is always empty.
		 */
		public Iterator getChildren() {
			ArrayList result = new ArrayList();
			return new CombinedIterator(result);
		}

		/**
		 * Builds one string from the superclass hash (when non-zero) and then, in alphabetical
		 * order, each set property's name followed by its value. That string's bytes, in the
		 * platform default charset, feed the CRC. Unset properties add nothing, so a bean that
		 * sets a default explicitly hashes differently from one that relies on it. Example: with
		 * only Name set to "users" and a superclass hash of 0, the string is "Nameusers".
		 */
		protected long computeHashValue(CRC32 crc) {
			try {
				StringBuffer buf = new StringBuffer();
				long superValue = super.computeHashValue(crc);
				if (superValue != 0L)
					buf.append(String.valueOf(superValue));
				long result = 0L;
				if (this.bean.isDescriptionSet()) {
					buf.append("Description");
					buf.append(String.valueOf(this.bean.getDescription()));
				}
				if (this.bean.isEnabledSet()) {
					buf.append("Enabled");
					buf.append(String.valueOf(this.bean.getEnabled()));
				}
				if (this.bean.isMaxEntriesSet()) {
					buf.append("MaxEntries");
					buf.append(String.valueOf(this.bean.getMaxEntries()));
				}
				if (this.bean.isNameSet()) {
					buf.append("Name");
					buf.append(String.valueOf(this.bean.getName()));
				}
				if (this.bean.isProviderIdSet()) {
					buf.append("ProviderId");
					buf.append(String.valueOf(this.bean.getProviderId()));
				}
				if (this.bean.isTimeToLiveSet()) {
					buf.append("TimeToLive");
					buf.append(String.valueOf(this.bean.getTimeToLive()));
				}
				crc.update(buf.toString().getBytes());
				result = crc.getValue();
				return result;
			} catch (Exception e) {
				throw (Error) new AssertionError("Impossible Exception").initCause(e);
			}
		}

		/**
		 * Compares this bean with another one property at a time. If ob is not a CacheBeanImpl,
		 * the cast fails and the catch rethrows it as an AssertionError.
		 */
		protected void computeDiff(AbstractDescriptorBean ob) {
			try {
				super.computeDiff(ob);
				CacheBeanImpl impl = (CacheBeanImpl) ob;
				computeDiff("Description", this.bean.getDescription(),
						impl.getDescription(), true);
				computeDiff("Enabled", this.bean.getEnabled(),
						impl.getEnabled(), true);
				computeDiff("MaxEntries", this.bean.getMaxEntries(),
						impl.getMaxEntries(), true);
				computeDiff("Name", this.bean.getName(), impl.getName(), false);
				computeDiff("ProviderId", this.bean.getProviderId(),
						impl.getProviderId(), false);
				computeDiff("TimeToLive", this.bean.getTimeToLive(),
						impl.getTimeToLive(), true);
			} catch (Exception e) {
				throw (Error) new AssertionError("Impossible Exception").initCause(e);
			}
		}

		protected void applyPropertyUpdate(
				BeanUpdateEvent event,
				BeanUpdateEvent.PropertyUpdate update) {
			try {
				CacheBeanImpl source = (CacheBeanImpl) event.getSourceBean();
				CacheBeanImpl proposed = (CacheBeanImpl) event
						.getProposedBean();
				String propName = update.getPropertyName();
				update.getUpdateType();
				// Derived updates are skipped; only direct updates are copied onto the source
				// bean.
				if (update.isDerivedUpdate())
					return;
				// Each branch copies the proposed value through the normal setter, so the same
				// trimming and range checks apply. It then calls _conditionalUnset with that
				// property's index, clearing the set flag when the update is an unset. These
				// indexes must match the _INDEX constants.
				if (propName.equals("Description")) {
					source.setDescription(proposed.getDescription());
					source._conditionalUnset(update.isUnsetUpdate(), 1);
				} else if (propName.equals("Enabled")) {
					source.setEnabled(proposed.getEnabled());
					source._conditionalUnset(update.isUnsetUpdate(), 2);
				} else if (propName.equals("MaxEntries")) {
					source.setMaxEntries(proposed.getMaxEntries());
					source._conditionalUnset(update.isUnsetUpdate(), 4);
				} else if (propName.equals("Name")) {
					source.setName(proposed.getName());
					source._conditionalUnset(update.isUnsetUpdate(), 0);
				} else if (propName.equals("ProviderId")) {
					source.setProviderId(proposed.getProviderId());
					source._conditionalUnset(update.isUnsetUpdate(), 5);
				} else if (propName.equals("TimeToLive")) {
					source.setTimeToLive(proposed.getTimeToLive());
					source._conditionalUnset(update.isUnsetUpdate(), 3);
				} else {
					super.applyPropertyUpdate(event, update);
				}
			} catch (RuntimeException re) {
				throw re;
			} catch (Exception e) {
				throw (Error) new AssertionError("Impossible Exception").initCause(e);
			}
		}

		protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean initialCopy,
				boolean includeObsolete, List excludeProps) {
			try {
				CacheBeanImpl copy = (CacheBeanImpl) initialCopy;
				// The superclass copies first. Then a property is copied through its setter only
				// if it is set and not named in excludeProps, where null means nothing is
				// excluded. Properties left out keep the copy's defaults.
				super.finishCopy(copy, includeObsolete, excludeProps);
				if ((excludeProps == null || !excludeProps
						.contains("Description"))
						&& this.bean.isDescriptionSet())
					copy.setDescription(this.bean.getDescription());
				if ((excludeProps == null || !excludeProps.contains("Enabled"))
						&& this.bean.isEnabledSet())
					copy.setEnabled(this.bean.getEnabled());
				if ((excludeProps == null || !excludeProps
						.contains("MaxEntries")) && this.bean.isMaxEntriesSet())
					copy.setMaxEntries(this.bean.getMaxEntries());
				if ((excludeProps == null || !excludeProps.contains("Name"))
						&& this.bean.isNameSet())
					copy.setName(this.bean.getName());
				if ((excludeProps == null || !excludeProps
						.contains("ProviderId")) && this.bean.isProviderIdSet())
					copy.setProviderId(this.bean.getProviderId());
				if ((excludeProps == null || !excludeProps
						.contains("TimeToLive"))
						&& this.bean.isTimeToLiveSet())
					copy.setTimeToLive(this.bean.getTimeToLive());
				return copy;
			} catch (RuntimeException re) {
				throw re;
			} catch (Exception e) {
				throw (Error) new AssertionError("Impossible Exception").initCause(e);
			}
		}

		protected void inferSubTree(Class clazz, Object annotation) {
			super.inferSubTree(clazz, annotation);
		}

	}

	/**
	 * These fields back the six properties and get their starting values from _initializeProperty,
	 * called in both constructors.
	 */
	private String _Name;
	private String _Description;
	private boolean _Enabled;
	private long _TimeToLive;
	private int _MaxEntries;
	private String _ProviderId;
	/**
	 * This field is static, so one SchemaHelper2 is shared by every instance.
	 */
	private static SchemaHelper2 _schemaHelper;

	/**
	 * The indexes 0 to 5 are used by _postSet, _isSet and _initializeProperty, and must match the
	 * numbers written directly in SchemaHelper2, Helper and applyPropertyUpdate.
	 */
	private static final int _Name_INDEX = 0;
	private static final int _Description_INDEX = 1;
	private static final int _Enabled_INDEX = 2;
	private static final int _TimeToLive_INDEX = 3;
	private static final int _MaxEntries_INDEX = 4;
	private static final int _ProviderId_INDEX = 5;
}
