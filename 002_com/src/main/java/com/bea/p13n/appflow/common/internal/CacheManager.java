/*
 * Declares a keyed store with two kinds of entries, configs and interfaces; removal and clearing
 * are declared only for configs.
 */
package com.bea.p13n.appflow.common.internal;

/**
 * Interface for basic cache management.
 *
 */
public interface CacheManager { 
    
    void putConfig(String key, Object object);
    
    Object getConfig(String key);
    
    void putInterface(String key, Object proxy);
    
    Object getInterface(String key);
    
    void removeConfig(String key);
    
    void clearConfig();
}
