package com.bea.p13n.management;

import java.util.Map;

/**
 * Monitors the existence of a set of files in an application directory.
 *
 * Files are uniquely identified by URIs that have a relative id from the
 * root of the monitored directory, i.e. "/visitor-tools.xml".
 *
 * Each file's existence and latest update are tracked. When a change is
 * noticed via polling, the handler is notified.
 *
 */
public interface ApplicationFilePoller {

    /**
     * Callback for changes found by polling; the poller passes itself as source, so one handler
     * can serve several pollers.
     */
    public static interface Handler {

        /**
         * The markers are typed Object, so callers should compare against these constants rather
         * than rely on their text.
         */
        Object NEW_FILE = "New";
        Object EXISTED_PREVIOUS_LIFETIME = "Previous";
        Object CHANGED_FILE = "Changed";
        Object DELETED_FILE = "Deleted";

        /**
         * Keys are Strings, as with relative URIs like "/visitor-tools.xml"; values are Objects,
         * such as the marker constants above.
         */
        public void onFileChange(Map<String, Object> fileMap, ApplicationFilePoller source);

    }

    /**
     * Allows a poller to check for changes.
     */
    public void enable();


    /**
     * Free all polling resources and cache.
     */
    public void disable();

    /**
     * Resync all files in the monitored directory.
     * If not enabled, no action will be taken.
     * All currently managed files will be marked with EXISTED_PREVIOUS_LIFETIME
     */
    public void reset();

    /**
     * Resync an individual files in the monitored directory.
     * If not enabled, no action will be taken.
     * All currently managed files will be marked with EXISTED_PREVIOUS_LIFETIME
     */
    public void resetUri(String uri);

    /**
     * Permanently shutdown a poller.
     */
    public void close();


    /**
     * If a poller can find a valid record of its previous state, this
     * will return true.
     */
    public boolean hasSavedState();


    /**
     * Returns the time in millis when the last scan was completed.
     *
     * To determine whether a scan completed since the last time the caller
     * checked, it is possible to compare consecutive return values.
     *
     * @return 0 when scanning is disabled or a scan has not been completed.
     */
    public long getLastScanCompletedMillis();



}
