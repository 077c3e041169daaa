/*
 * Holds a personalization cache configuration as a descriptor bean: a trimmed description, a
 * trimmed default provider id, and an array of child cache beans. Each property is known by a
 * fixed index (0 description, 1 default provider id, 2 caches). The setters, the nested Helper and
 * SchemaHelper2 all rely on these indexes, along with the matching property names and XML element
 * names. Every change goes through a setter that passes the old and new value to _postSet. Adding,
 * creating and destroying caches all end in setCaches, which parents and registers each new child
 * bean. Helper supplies hashing, diffing, update application and copying, while SchemaHelper2 maps
 * XML element names to indexes.
 */
package com.bea.p13n.cache.config;

import java.io.Serializable;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.zip.CRC32;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanRemoveRejectedException;
import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper2;
import weblogic.descriptor.internal.Munger;
import weblogic.descriptor.internal.SchemaHelper;
import weblogic.utils.collections.ArrayIterator;
import weblogic.utils.collections.CombinedIterator;

public class P13nCacheConfigBeanImpl extends AbstractDescriptorBean implements P13nCacheConfigBean, Serializable {
    /**
     * Never null after construction, because _initializeProperty starts it as an empty array and
     * setCaches turns null into an empty array; lookupCache and computeHashValue iterate it
     * without a null check.
     */
    private CacheBean[] _Caches;
    private String _DefaultProviderId;
    private String _Description;
    /**
     * Static, so one instance is created on the first _getSchemaHelper2 call and then shared by
     * every bean of this class.
     */
    private static SchemaHelper2 _schemaHelper;

    /**
     * Root variant: resets all three properties to their defaults by passing -1 to
     * _initializeProperty.
     */
    public P13nCacheConfigBeanImpl() {
        this._initializeRootBean(this.getDescriptor());
        this._initializeProperty(-1);
    }

    /**
     * Child variant: records the parent and the parent's property index before resetting every
     * property the same way as the root constructor.
     */
    public P13nCacheConfigBeanImpl(DescriptorBean parent, int propertyIndex) {
        super(parent, propertyIndex);
        this._initializeRootBean(this.getDescriptor());
        this._initializeProperty(-1);
    }

    public String getDescription() {
        return this._Description;
    }

    public boolean isDescriptionSet() {
        return this._isSet(0);
    }

    /**
     * Surrounding whitespace is dropped and null stays null, so "  main  " is stored as "main";
     * index 0 ties the change to the name "Description" in Helper.
     */
    public void setDescription(String description) {
        if (description != null) {
            description = description.trim();
        }

        String oldDescription = this._Description;
        this._Description = description;
        this._postSet(0, oldDescription, description);
    }

    public String getDefaultProviderId() {
        return this._DefaultProviderId;
    }

    public boolean isDefaultProviderIdSet() {
        return this._isSet(1);
    }

    /**
     * Trims like setDescription but reports the change under index 1.
     */
    public void setDefaultProviderId(String providerId) {
        if (providerId != null) {
            providerId = providerId.trim();
        }

        String oldProviderId = this._DefaultProviderId;
        this._DefaultProviderId = providerId;
        this._postSet(1, oldProviderId, providerId);
    }

    /**
     * A cache that is already a child at index 2 is ignored, so adding it twice leaves the array
     * unchanged.
     */
    public void addCache(CacheBean cache) {
        this._getHelper()._ensureNonNull(cache);
        if (!((AbstractDescriptorBean)cache).isChildProperty(this, 2)) {
            CacheBean[] caches;
            // While the property is unset, the default empty array is replaced by a one-element
            // array instead of being extended.
            if (this._isSet(2)) {
                caches = (CacheBean[])((CacheBean[])this._getHelper()._extendArray(this.getCaches(), CacheBean.class, cache));
            } else {
                caches = new CacheBean[]{cache};
            }

            try {
                this.setCaches(caches);
            } catch (Exception e) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException)e;
                } else {
                    throw new UndeclaredThrowableException(e);
                }
            }
        }
    }

    public CacheBean[] getCaches() {
        return this._Caches;
    }

    public boolean isCachesSet() {
        return this._isSet(2);
    }

    /**
     * Removal is full destruction: the cache is checked for references, unregistered and marked
     * destroyed, not just dropped from the array.
     */
    public void removeCache(CacheBean cache) {
        this.destroyCache(cache);
    }

    public void setCaches(CacheBean[] caches) throws InvalidAttributeValueException {
        // A null argument clears the property to an empty array rather than storing null.
        if (caches == null) {
            caches = new CacheBeanImpl[0];
        }

        int i;
        for(i = 0; i < caches.length; ++i) {
            // Only elements for which _setParent returns true are registered and post-created; the
            // rest of the array is taken as it stands.
            if (this._setParent((AbstractDescriptorBean)caches[i], this, 2)) {
                this._getReferenceManager().registerBean((AbstractDescriptorBean)((AbstractDescriptorBean)caches[i]), false);
                this._postCreate((AbstractDescriptorBean)caches[i]);
            }
        }

        // The old and new arrays are both handed to _postSet under index 2, after all the children
        // have been parented.
        CacheBean[] oldCaches = this._Caches;
        this._Caches = caches;
        this._postSet(2, oldCaches, this._Caches);
    }

    /**
     * Linear scan that returns the first cache whose name equals the argument, or null when none
     * match. A null argument never matches, and each element is cast to CacheBeanImpl.
     */
    public CacheBean lookupCache(String name) {
        Iterator iterator = Arrays.asList(this._Caches).iterator();

        CacheBeanImpl cache;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            cache = (CacheBeanImpl)iterator.next();
        } while(!cache.getName().equals(name));

        return cache;
    }

    public void destroyCache(CacheBean cache) {
        try {
            // The argument must be a possible child at index 2 before anything is removed.
            this._checkIsPotentialChild(cache, 2);
            CacheBean[] caches = this.getCaches();
            CacheBean[] remaining = (CacheBean[])((CacheBean[])this._getHelper()._removeElement(caches, CacheBean.class, cache));
            // The cache was not in the array, so the call returns without destroying anything.
            if (caches.length == remaining.length) {
                return;
            }

            this._preDestroy((AbstractDescriptorBean)cache);
            AbstractDescriptorBean cacheBean = (AbstractDescriptorBean)cache;

            try {
                if (cacheBean != null) {
                    // If other beans still resolve references to this cache,
                    // BeanRemoveRejectedException is thrown before it is unregistered, and the
                    // array keeps it.
                    List references = this._getReferenceManager().getResolvedReferences(cacheBean);
                    if (references != null && references.size() > 0) {
                        throw new BeanRemoveRejectedException(cacheBean, references);
                    }

                    this._getReferenceManager().unregisterBean(cacheBean);
                    this._markDestroyed(cacheBean);
                } else {
                    return;
                }

                // The array shrinks only after the cache has been unregistered and marked
                // destroyed.
                this.setCaches(remaining);
            } catch (Exception e) {
                if (e instanceof RuntimeException) {
                    throw (RuntimeException)e;
                } else {
                    throw new UndeclaredThrowableException(e);
                }
            }
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new UndeclaredThrowableException(e);
            }
        }
    }

    public CacheBean createCache(String name) {
        // The new cache gets this bean as its parent and index -1. Its name is set before addCache
        // so that it is in place when setCaches parents and registers it.
        CacheBeanImpl cache = new CacheBeanImpl(this, -1);

        try {
            cache.setName(name);
            this.addCache(cache);
            return cache;
        } catch (Exception e) {
            if (e instanceof RuntimeException) {
                throw (RuntimeException)e;
            } else {
                throw new UndeclaredThrowableException(e);
            }
        }
    }

    public Object _getKey() {
        return super._getKey();
    }

    public void _validate() throws IllegalArgumentException {
        super._validate();
    }

    /**
     * For indexes 0 to 2 the field is reset to its default and the index is marked unset. Other
     * indexes go to the superclass.
     */
    protected void _unSet(int propertyIndex) {
        if (!this._initializeProperty(propertyIndex)) {
            super._unSet(propertyIndex);
        } else {
            this._markSet(propertyIndex, false);
        }

    }

    protected AbstractDescriptorBeanHelper _createHelper() {
        return new Helper(this);
    }

    public boolean _isAnythingSet() {
        return super._isAnythingSet();
    }

    // A negative index resets every property; otherwise only the given one.
    private boolean _initializeProperty(int propertyIndex) {
        // With -1, processing starts at case 2 and falls through cases 1 and 0, clearing all three
        // fields, and then returns true. A single index such as 1 clears only the provider id and
        // returns true. An unknown index such as 7 returns false, which sends _unSet to the
        // superclass.
        boolean single = propertyIndex > -1;
        if (!single) {
            propertyIndex = 2;
        }

        try {
            switch (propertyIndex) {
                case 2:
                    this._Caches = new CacheBean[0];
                    if (single) {
                        return true;
                    }
                case 1:
                    this._DefaultProviderId = null;
                    if (single) {
                        return true;
                    }
                case 0:
                    this._Description = null;
                    if (single) {
                        return true;
                    }
                    break;
                default:
                    break;
            }

            if (!single) {
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // The body throws no checked exceptions, so any that reaches here is reported as an
            // impossible AssertionError.
            throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
        }
    }

    public Munger.SchemaHelper _getSchemaHelper() {
        return null;
    }

    /**
     * Resolved through SchemaHelper2, so index 1 gives "default-provider-id".
     */
    public String _getElementName(int propertyIndex) {
        return this._getSchemaHelper2().getElementName(propertyIndex);
    }

    protected String getTargetNamespace() {
        return "http://www.bea.com/ns/p13n/90/p13n-cache-config";
    }

    public SchemaHelper _getSchemaHelper2() {
        if (_schemaHelper == null) {
            _schemaHelper = new SchemaHelper2();
        }

        return _schemaHelper;
    }

    protected static class Helper extends AbstractDescriptorBeanHelper {
        private P13nCacheConfigBeanImpl bean;

        protected Helper(P13nCacheConfigBeanImpl bean) {
            super(bean);
            this.bean = bean;
        }

        /**
         * These names must match the strings used in computeDiff, applyPropertyUpdate and
         * finishCopy; index 2 maps to "Caches".
         */
        public String getPropertyName(int propertyIndex) {
            switch (propertyIndex) {
                case 0:
                    return "Description";
                case 1:
                    return "DefaultProviderId";
                case 2:
                    return "Caches";
                default:
                    return super.getPropertyName(propertyIndex);
            }
        }

        public int getPropertyIndex(String propertyName) {
            if (propertyName.equals("Caches")) {
                return 2;
            } else if (propertyName.equals("DefaultProviderId")) {
                return 1;
            } else {
                return propertyName.equals("Description") ? 0 : super.getPropertyIndex(propertyName);
            }
        }

        /**
         * The caches are the only child beans, so the combined iterator wraps a single array
         * iterator.
         */
        public Iterator getChildren() {
            ArrayList iterators = new ArrayList();
            iterators.add(new ArrayIterator(this.bean.getCaches()));
            return new CombinedIterator(iterators);
        }

        /**
         * Builds a string from the parent hash, the XOR of all child cache hashes, and each set
         * scalar prefixed by its property name, then runs CRC32 over its bytes. Because XOR
         * ignores order, caches with hashes 5 and 3 give 6 in either order. Two caches with equal
         * hashes give 0, and a zero part is left out of the string.
         */
        protected long computeHashValue(CRC32 crc) {
            try {
                StringBuffer buffer = new StringBuffer();
                long parentHash = super.computeHashValue(crc);
                if (parentHash != 0L) {
                    buffer.append(String.valueOf(parentHash));
                }

                long childHash = 0L;

                for(int i = 0; i < this.bean.getCaches().length; ++i) {
                    childHash ^= this.computeChildHashValue(this.bean.getCaches()[i]);
                }

                if (childHash != 0L) {
                    buffer.append(String.valueOf(childHash));
                }

                // Only set properties count: an unset id adds nothing, while an id set to null
                // adds "DefaultProviderIdnull".
                if (this.bean.isDefaultProviderIdSet()) {
                    buffer.append("DefaultProviderId");
                    buffer.append(String.valueOf(this.bean.getDefaultProviderId()));
                }

                if (this.bean.isDescriptionSet()) {
                    buffer.append("Description");
                    buffer.append(String.valueOf(this.bean.getDescription()));
                }

                crc.update(buffer.toString().getBytes());
                return crc.getValue();
            } catch (Exception e) {
                throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
            }
        }

        protected void computeDiff(AbstractDescriptorBean other) {
            try {
                super.computeDiff(other);
                P13nCacheConfigBeanImpl otherBean = (P13nCacheConfigBeanImpl)other;
                // Caches are compared as child beans, and the two strings are compared by property
                // name.
                this.computeChildDiff("Caches", this.bean.getCaches(), otherBean.getCaches(), true);
                this.computeDiff("DefaultProviderId", this.bean.getDefaultProviderId(), otherBean.getDefaultProviderId(), false);
                this.computeDiff("Description", this.bean.getDescription(), otherBean.getDescription(), true);
            } catch (Exception e) {
                throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
            }
        }

        protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
            try {
                P13nCacheConfigBeanImpl sourceBean = (P13nCacheConfigBeanImpl)event.getSourceBean();
                P13nCacheConfigBeanImpl proposedBean = (P13nCacheConfigBeanImpl)event.getProposedBean();
                String propertyName = update.getPropertyName();
                int updateType = update.getUpdateType();
                // Derived updates are skipped and change nothing on the source bean.
                if (update.isDerivedUpdate()) {
                    return;
                }

                if (propertyName.equals("Caches")) {
                    // Update type 2 adds a cache and type 3 removes one; any other type on this
                    // array property fails with an AssertionError.
                    if (updateType == 2) {
                        // The added object is replaced by createCopy's result, and that result is
                        // the one attached to the source bean.
                        update.resetAddedObject(this.createCopy((AbstractDescriptorBean)update.getAddedObject()));
                        sourceBean.addCache((CacheBean)update.getAddedObject());
                    } else {
                        if (updateType != 3) {
                            throw new AssertionError("Invalid type: " + updateType);
                        }

                        sourceBean.removeCache((CacheBean)update.getRemovedObject());
                    }

                    // Once the array is empty, index 2 is passed to _conditionalUnset together
                    // with the update's unset flag.
                    if (sourceBean.getCaches() == null || sourceBean.getCaches().length == 0) {
                        sourceBean._conditionalUnset(update.isUnsetUpdate(), 2);
                    }
                } else if (propertyName.equals("DefaultProviderId")) {
                    // Scalars are taken from the proposed bean, and then the property is unset if
                    // the update says so.
                    sourceBean.setDefaultProviderId(proposedBean.getDefaultProviderId());
                    sourceBean._conditionalUnset(update.isUnsetUpdate(), 1);
                } else if (propertyName.equals("Description")) {
                    sourceBean.setDescription(proposedBean.getDescription());
                    sourceBean._conditionalUnset(update.isUnsetUpdate(), 0);
                } else {
                    super.applyPropertyUpdate(event, update);
                }
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
            }
        }

        protected AbstractDescriptorBean finishCopy(AbstractDescriptorBean copyBean, boolean deep, List excludeProps) {
            try {
                P13nCacheConfigBeanImpl copy = (P13nCacheConfigBeanImpl)copyBean;
                super.finishCopy(copy, deep, excludeProps);
                // Caches are copied only if they are not excluded, are set on this bean, and are
                // not already set on the copy. Each element gets its own createCopy call with the
                // same deep flag.
                if ((excludeProps == null || !excludeProps.contains("Caches")) && this.bean.isCachesSet() && !copy._isSet(2)) {
                    CacheBean[] caches = this.bean.getCaches();
                    CacheBean[] copies = new CacheBean[caches.length];

                    for(int i = 0; i < copies.length; ++i) {
                        copies[i] = (CacheBean)((CacheBean)this.createCopy((AbstractDescriptorBean)caches[i], deep));
                    }

                    copy.setCaches(copies);
                }

                // Set scalars are copied unless their property name is in excludeProps; unset ones
                // leave the copy's defaults in place.
                if ((excludeProps == null || !excludeProps.contains("DefaultProviderId")) && this.bean.isDefaultProviderIdSet()) {
                    copy.setDefaultProviderId(this.bean.getDefaultProviderId());
                }

                if ((excludeProps == null || !excludeProps.contains("Description")) && this.bean.isDescriptionSet()) {
                    copy.setDescription(this.bean.getDescription());
                }

                return copy;
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw (Error)(new AssertionError("Impossible Exception")).initCause(e);
            }
        }

        protected void inferSubTree(Class clazz, Object annotation) {
            super.inferSubTree(clazz, annotation);
            Object value = null;
            // Inference also runs over every child cache in the array.
            this.inferSubTree(this.bean.getCaches(), clazz, annotation);
        }
    }

    /**
     * Maps the XML element names to the same property indexes and says which indexes hold repeated
     * child beans.
     */
    public static class SchemaHelper2 extends AbstractSchemaHelper2 implements SchemaHelper {
        public int getPropertyIndex(String elementName) {
            // Dispatches on name length before comparing strings: "cache" (5) gives 2,
            // "description" (11) gives 0 and "default-provider-id" (19) gives 1. Any other name,
            // including one of a matching length, goes to the superclass.
            switch (elementName.length()) {
                case 5:
                    if (elementName.equals("cache")) {
                        return 2;
                    }
                    break;
                case 11:
                    if (elementName.equals("description")) {
                        return 0;
                    }
                    break;
                case 19:
                    if (elementName.equals("default-provider-id")) {
                        return 1;
                    }
            }

            return super.getPropertyIndex(elementName);
        }

        /**
         * Only the cache element has a nested helper, and a new one is built on every call.
         */
        public SchemaHelper getSchemaHelper(int propertyIndex) {
            switch (propertyIndex) {
                case 2:
                    return new CacheBeanImpl.SchemaHelper2();
                default:
                    return super.getSchemaHelper(propertyIndex);
            }
        }

        public String getRootElementName() {
            return "p13n-cache-config";
        }

        public String getElementName(int propertyIndex) {
            switch (propertyIndex) {
                case 0:
                    return "description";
                case 1:
                    return "default-provider-id";
                case 2:
                    return "cache";
                default:
                    return super.getElementName(propertyIndex);
            }
        }

        /**
         * Index 2 is the only repeated element; isBean likewise marks it as the only property
         * holding beans.
         */
        public boolean isArray(int propertyIndex) {
            switch (propertyIndex) {
                case 2:
                    return true;
                default:
                    return super.isArray(propertyIndex);
            }
        }

        public boolean isBean(int propertyIndex) {
            switch (propertyIndex) {
                case 2:
                    return true;
                default:
                    return super.isBean(propertyIndex);
            }
        }

        /**
         * All three properties report as configurable; any other index is decided by the
         * superclass.
         */
        public boolean isConfigurable(int propertyIndex) {
            switch (propertyIndex) {
                case 0:
                    return true;
                case 1:
                    return true;
                case 2:
                    return true;
                default:
                    return super.isConfigurable(propertyIndex);
            }
        }
    }
}
