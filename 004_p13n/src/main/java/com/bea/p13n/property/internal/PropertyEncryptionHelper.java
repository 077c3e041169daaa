package com.bea.p13n.property.internal;

import com.bea.p13n.property.PropertySet;
import com.bea.p13n.security.internal.crypto.CryptoService;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;

/**
 * Helper class that delegates encryption/decryption of PropertySet data
 * to a CryptoService instance.
 *
 */
public final class PropertyEncryptionHelper
{
    private static final Debug debug = Debug.getInstance(PropertyEncryptionHelper.class);

    /**
     * tells you whether encryption is enabled for this property set
     * @param ps the set to be checked
     * @return true if encryption is enabled for this set, false otherwise
     * @throws RemoteException
     */
    public static boolean isEncryptionEnabled(PropertySet ps) throws RemoteException
    {
       boolean rtn = false;
       try{
          if (ps != null)
          {
             rtn = ((PropertySetImpl) ps).isEncryptionEnabled();
          }
       }
       catch(ClassCastException e)
       {
          debug.out("Unrecognized PropertySet impl");
       }

       return rtn;
    }

    /**
     * Helper method that encrypts a property value
     */
    public static byte[] encrypt(CryptoService encrypter, Object obj) throws IOException
    {
      // Null is returned rather than serialized, which matches decrypt returning null for null
      // input.
      if(obj != null)
      {
        return encrypter.encrypt(serialize(obj));
      }
      else
         return null;
    }

    /**
     * Helper method that decrypts a property value
     */
     public static Object decrypt(CryptoService decrypter, Object encryptedBytes) throws IOException, ClassNotFoundException
     {
       Object bytes = null;

       if(encryptedBytes == null)
         return null;

       // Only a byte array is taken as ciphertext and decrypted then deserialized; any other
       // object is returned as it is.
       if(encryptedBytes instanceof byte[])
       {
         bytes = deserialize(decrypter.decrypt((byte[]) encryptedBytes));
       }
       else
       {
         bytes = encryptedBytes;
       }

       return bytes;
    }

    private static byte[] serialize(Object obj) throws IOException 
    {
        // 1024 is only the starting buffer size; larger objects still serialize because the buffer
        // grows.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
        ObjectOutputStream oos = new ObjectOutputStream(bos);
        oos.writeObject(obj);
        return bos.toByteArray();
    }

    /**
     * The object must be restorable in this JVM; an unknown class surfaces to the caller as
     * ClassNotFoundException.
     */
    private static Object deserialize(byte[] serializedBytes)
                            throws IOException, ClassNotFoundException
    {
        ByteArrayInputStream bis = new ByteArrayInputStream(serializedBytes);
        ObjectInputStream ois = new ObjectInputStream(bis);
        return ois.readObject();
    }


}
