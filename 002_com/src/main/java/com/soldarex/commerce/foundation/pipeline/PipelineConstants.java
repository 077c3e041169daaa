package com.soldarex.commerce.foundation.pipeline;

/**
 *
 * This is a class to maintain pipeline constants within the foundaton
 */
public class PipelineConstants {

    /**
     * Pipeline attribute name.
     *
     */
    public final static String PIPELINE_ATTRIBUTE_NAME="com.soldarex.commerce.foundation.pipeline.tags.PIPELINE_ATTRIBUTE_NAME";

    /**
     * The pipeline scope
     *
     */
    public final static int PIPELINE_SESSION_SCOPE=1;

    /**
     * The request scope
     *
     */
    public final static int REQUEST_SCOPE=2;

}
