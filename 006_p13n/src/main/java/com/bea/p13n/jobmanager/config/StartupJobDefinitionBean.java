package com.bea.p13n.jobmanager.config;

import com.bea.p13n.jobmanager.JobDefinition;

/**
 * A job definition that runs once, when the application has started.
 */
public interface StartupJobDefinitionBean extends JobDefinition
{
}
