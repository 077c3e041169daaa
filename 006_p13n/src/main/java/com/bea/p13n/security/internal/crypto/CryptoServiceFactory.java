package com.bea.p13n.security.internal.crypto;

/**
 * Makes crypto services. The implementation is found as a service (see
 * com.bea.wlp.services.Services).
 */
public interface CryptoServiceFactory
{
    /**
     * Makes a crypto service from key parameters: either a 24-byte key and an 8-byte
     * initialization vector, or a single password (a String).
     */
    public CryptoService createCryptoService(Object[] keyParameters);

    /**
     * Returns the crypto service keyed for the domain the server belongs to.
     */
    public CryptoService getDefaultCryptoService();
}
