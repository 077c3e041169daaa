/*
 * Resolves the key material used to encrypt profile property values and turns it into a
 * CryptoService from one shared factory. A property is matched to its adapter by a "set.property"
 * mapping string. The adapter's configured properties are then checked in order: an inline
 * serialized key, a credential alias, then an encrypted password. If none is set, a fresh key is
 * generated and written back into the adapter descriptor. The default property set keeps its key
 * in the credential store under a fixed alias and creates one on first use. Keys are held as
 * Base64 text, and serializeKeyParameters and deserializeKeyParameters must agree on its
 * count-prefixed layout.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.descriptor.DescriptorConfigHelper;
import com.bea.p13n.entitlements.resource.LeafRoleResource;
import com.bea.p13n.entitlements.resource.P13nResource;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.security.CredentialItem;
import com.bea.p13n.security.Credentials;
import com.bea.p13n.security.internal.crypto.CryptoService;
import com.bea.p13n.security.internal.crypto.CryptoServiceFactory;
import com.bea.p13n.security.management.credentials.CredentialManagerProxy;
import com.bea.p13n.security.management.credentials.CredentialSecurityMgmtHelper;
import com.bea.p13n.usermgmt.profile.ProfileSystemException;
import com.bea.p13n.usermgmt.profile.config.ProfileConfigBean;
import com.bea.p13n.usermgmt.profile.config.ProfileConfigHelper;
import com.bea.p13n.usermgmt.profile.config.PropertyAdapterBean;
import com.bea.p13n.util.debug.Debug;
import com.bea.wlp.services.Services;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.AccessController;
import java.util.Properties;

import javax.security.auth.login.CredentialNotFoundException;

import weblogic.management.EncryptionHelper;
import weblogic.management.utils.NotFoundException;
import weblogic.security.Salt;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.utils.encoders.BASE64Decoder;
import weblogic.utils.encoders.BASE64Encoder;

/**
 * A helper class to locate crypto keys for User Profiles adapter
 */
public final class ProfileEncryptionConfigHelper {

  // XXX move to int. exported constants
  public static final String DIRECT_ENCRYPTION_KEY = "EncryptionKey";
  /**
   * The alias property name is also used as both the credential name and the mapping name when the
   * default property set's generated key is stored.
   */
  public static final String ENCRYPTION_KEY_ALIAS = "EncryptionKey-Alias";
  public static final String PBE_KEY = "EncryptionPassword";

  /**
   * Each CryptoService built here receives either the deserialized parameter array or a
   * one-element array holding a password.
   */
  private static final CryptoServiceFactory cryptoFactory = (CryptoServiceFactory)
    Services.getService(CryptoServiceFactory.class);
  private static final Debug debug = Debug.getInstance(ProfileEncryptionConfigHelper.class);

  /**
   * Find crypto service initialized with the key defined for a given property
   * @return CryptoService or null if property encrypton has not been configured
   */
  public static CryptoService findPropertyCryptoService(String propertySetName, String propertyName) {

    // find adapter by property mapping
    String propertyMapStr = new StringBuilder(propertySetName)
      .append(".")
      .append(propertyName)
      .toString();

    // The first adapter whose mapping equals the joined name wins; for example, set "Demo" with
    // property "Email" matches the mapping "Demo.Email". If nothing matches, null tells callers
    // that encryption is not configured for that property.
    for (PropertyAdapterBean anAdapter : ProfileConfigHelper.getPropertyAdapters()) {
      if (anAdapter.getPropertyMapping().equals(propertyMapStr)) {
        return getCryptoService(anAdapter);
      }
    }

    return null;
  }

  /**
   * Get crypto service for the default property set
   * @return CryptoService
   */
  public static synchronized CryptoService getDefaultPropertyCryptoService() {

    // The key is read from and persisted to this same fixed resource, so both paths must build it
    // identically.
    P13nResource defaultEPM_rc = new LeafRoleResource(
      ApplicationHelper.getNonVersionedAppName(),
      null,
      "UUP.FallbackEntityPropertyManager", null) ;

    Object[] keyData;

    try {
      // try to locate the key by alias first
      CredentialItem cr = Credentials.getAliasResourceCredential(getKernelID(),
        defaultEPM_rc, ENCRYPTION_KEY_ALIAS, P13nContextHandler.EMPTY);

      // The credential attribute must hold Base64 text written by serializeKeyParameters, because
      // it is decoded with the matching reader.
      keyData = deserializeKeyParameters(String.valueOf(cr.getAttribute()));

    } catch (CredentialNotFoundException ignore) {

      debug.out("Encryption key not found for DefaultEntityPropertyManager");

      // A missing credential is not an error here: a new key is generated, stored and used.
      // Because the method is synchronized, two threads cannot run this branch at the same time
      // and store different keys.
      try {
        // generate the key
        keyData = createNewKeyParameters();

        // persist the key
        String keyStr = serializeKeyParameters(keyData);

        debug.out("New encryption key generated");

        CredentialManagerProxy cm = new CredentialManagerProxy(
          CredentialSecurityMgmtHelper.getDefaultProvider(getKernelID()), getKernelID());

        // The credential and its mapping are both written under the same alias name that the
        // lookup at the top of this method reads.
        cm.setUserPasswordCredential(defaultEPM_rc.toString(), ENCRYPTION_KEY_ALIAS, keyStr);
        cm.setUserPasswordCredentialMapping(defaultEPM_rc.toString(), ENCRYPTION_KEY_ALIAS, ENCRYPTION_KEY_ALIAS);

        debug.out("New encryption key persisted for DefaultEntityPropertyManager");

      } catch (IOException e) {
        throw new ProfileSystemException("Generating encryption key error", e);

      } catch (NotFoundException e) {
        throw new ProfileSystemException("Persisting encryption key error", e);
      }

    } catch (IOException e) {
      // A stored credential that exists but cannot be decoded is reported as an error rather than
      // replaced with a new key.
      throw new ProfileSystemException("Decoding encryption key error", e);

    } catch (ClassNotFoundException e) {
      throw new ProfileSystemException("Encryption key corrupted", e);
    }

    return cryptoFactory.createCryptoService(keyData);
  }

  /**
   * Find CryptoService for a given adapter
   * @return CryptoService
   */
  public static CryptoService getCryptoService(PropertyAdapterBean adapterBean) throws ProfileSystemException {

    // The first option present wins, in this order: EncryptionKey, then EncryptionKey-Alias, then
    // EncryptionPassword. If several are set, the later ones are never read.
    Properties uupAttrs = ProfileConfigHelper.getProperties(adapterBean.getName());

    // direct key attribute
    String keyParam = uupAttrs.getProperty(DIRECT_ENCRYPTION_KEY);

    if (keyParam != null) {

      debug.out("Direct encryption key found");

      try {
        Object[] keyData = deserializeKeyParameters(keyParam);

        return cryptoFactory.createCryptoService(keyData);

      } catch (IOException e) {
        throw new ProfileSystemException("Decoding encryption key error", e);

      } catch (ClassNotFoundException e) {
        throw new ProfileSystemException("Encryption key corrupted", e);
      }
    }

    // key alias
    keyParam = uupAttrs.getProperty(ENCRYPTION_KEY_ALIAS);

    if (keyParam != null) {

      debug.out("Encryption key alias found: " + keyParam);

      // Unlike the default path, this credential is scoped to the adapter's own resource, and the
      // alias name comes from configuration.
      P13nResource uupResource = adapterBean.getP13nResource(ApplicationHelper.getNonVersionedAppName());

      Object[] keyData;

      try {

        CredentialItem cr = Credentials.getAliasResourceCredential(getKernelID(),
          uupResource, keyParam, P13nContextHandler.EMPTY);

        keyData = deserializeKeyParameters(String.valueOf(cr.getAttribute()));

      } catch (CredentialNotFoundException ignore) {

        debug.out("Encryption key not found by alias: " + keyParam);

        try {
          // generate the key
          keyData = createNewKeyParameters();

          // persist the key
          String keyStr = serializeKeyParameters(keyData);

          debug.out("New encryption key generated");

          CredentialManagerProxy cm = new CredentialManagerProxy(
            CredentialSecurityMgmtHelper.getDefaultProvider(getKernelID()), getKernelID());

          cm.setUserPasswordCredential(uupResource.toString(), keyParam, keyStr);
          cm.setUserPasswordCredentialMapping(uupResource.toString(), keyParam, keyParam);

          debug.out("New encryption key persisted to alias: " + keyParam);

        } catch (IOException e) {
          throw new ProfileSystemException("Generating encryption key error", e);

        } catch (NotFoundException e) {
          throw new ProfileSystemException("Persisting encryption key error", e);
        }

      } catch (IOException e) {
        throw new ProfileSystemException("Decoding encryption key error", e);

      } catch (ClassNotFoundException e) {
        throw new ProfileSystemException("Encryption key corrupted", e);
      }

      return cryptoFactory.createCryptoService(keyData);
    }

    // key defined as password string
    keyParam = uupAttrs.getProperty(PBE_KEY);

    if (keyParam != null) {
      // The configured password is stored encrypted; it is decrypted with the kernel identity and
      // passed to the factory as the only parameter.
      String pwd = EncryptionHelper.decryptString(keyParam.getBytes(), getKernelID());

      return cryptoFactory.createCryptoService(new Object[] {pwd});
    }

    // generate a new key and serialize it into adapter attribute
    try {
      // When no key option is set, the new key is saved as an EncryptionKey property in an
      // editable copy of the descriptor, so later calls take the first branch. Any failure here,
      // including the save, is wrapped as a generation error.
      Object[] keyData = createNewKeyParameters();

      // persist the key
      keyParam = serializeKeyParameters(keyData);

      DescriptorConfigHelper helper = DescriptorConfigHelper.getInstance();
      ProfileConfigBean profileConfigBean = helper.getEditableDescriptor(ProfileConfigBean.class);
      PropertyAdapterBean bean = profileConfigBean.lookupPropertyAdapter(adapterBean.getName());

      bean.createAdapterProperty(ProfileEncryptionConfigHelper.DIRECT_ENCRYPTION_KEY).setValue(keyParam);

      // The returned service is built from the in-memory keyData, not from the saved descriptor
      // value.
      helper.saveAndUpdate();
      helper.close();

      debug.out("New encryption key persisted as adapter attribute");

      return cryptoFactory.createCryptoService(keyData);

    } catch (Exception e) {
      throw new ProfileSystemException("Generating encryption key error", e);
    }
  }

  /**
   * Produces two independent random byte arrays, 24 bytes then 8 bytes, in the order the factory
   * receives them; serialization keeps that order.
   */
  public static Object[] createNewKeyParameters() {
    Object[] rtn = new Object[2] ;

    rtn[0] = Salt.getRandomBytes(24) ;
    rtn[1] = Salt.getRandomBytes(8) ;

    return rtn;
  }

  /**
   * Serialize crypto parameters into a BASE64 string
   * @return String
   */
  public static String serializeKeyParameters(Object[] params) throws IOException {

    // Null or empty input yields null rather than an encoded empty array.
    if (params == null || params.length == 0) {
      return null;
    }

    ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
    ObjectOutputStream oos = new ObjectOutputStream(bos);

    // The element count is written as a single byte, so only counts up to 255 round-trip. A
    // two-element array from createNewKeyParameters writes 2, followed by each element.
    oos.write(params.length);

    for (Object o : params) {
      oos.writeObject(o);
    }

    return new BASE64Encoder().encodeBuffer(bos.toByteArray());
  }

  /**
   * Deserialize crypto parameters from a BASE64 string
   * @return Object[]
   */
  public static Object[] deserializeKeyParameters(String str) throws IOException, ClassNotFoundException {
    byte[] keyData = new BASE64Decoder().decodeBuffer(str);

    ByteArrayInputStream bis = new ByteArrayInputStream(keyData);
    ObjectInputStream ois = new ObjectInputStream(bis);

    // Reads the one-byte count written by serializeKeyParameters, then that many objects, and
    // returns them in their original order.
    int paramCount = ois.read();
    Object[] rtn = new Object[paramCount];

    for (int i = 0; i < paramCount; i++) {
      rtn[i] = ois.readObject();
    }

    return rtn;
  }

  /**
   * The kernel identity is fetched through a privileged action on first use, then cached and
   * reused by every credential and decryption call.
   */
  private static AuthenticatedSubject KERNEL_ID = null;

  private static AuthenticatedSubject getKernelID() {
    if (KERNEL_ID == null) {
      KERNEL_ID = (AuthenticatedSubject) AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
    }

    return KERNEL_ID;
  }
}
