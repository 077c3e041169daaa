/*
 * Configuration exception that carries the final DeploymentStatus of an update that did not
 * complete; its message is the status message, so the status must not be null.
 */
package com.bea.p13n.descriptor;

import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.enterprise.deploy.spi.status.DeploymentStatus;

public class UpdateFailedException extends ConfigurationException {

  private final DeploymentStatus status;
  
  public UpdateFailedException(DeploymentStatus status) {
    super(status.getMessage());
    this.status = status;
  }
  
  public DeploymentStatus getStatus() {
    return status;
  }
}
