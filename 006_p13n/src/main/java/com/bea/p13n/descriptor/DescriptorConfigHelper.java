package com.bea.p13n.descriptor;

import com.bea.p13n.entitlements.common.PolicyMgmtAccessException;
import com.bea.p13n.entitlements.management.internal.SecurityHelper;
import com.bea.p13n.i18n.WlpConfigLogger;
import com.bea.p13n.util.debug.Debug;

import java.io.Closeable;
import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.enterprise.deploy.shared.StateType;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;
import javax.enterprise.deploy.spi.exceptions.InvalidModuleException;
import javax.enterprise.deploy.spi.status.DeploymentStatus;
import javax.enterprise.deploy.spi.status.ProgressObject;

import weblogic.application.ApplicationAccess;
import weblogic.application.ApplicationContext;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityServiceManager;

/**
 * This class may be used by application authors to deal with descriptor-level
 * configuration of the current application.
 * <p>
 * An instance of this class should be closed once its useful life is
 * complete.
 *
 */
public abstract class DescriptorConfigHelper implements Closeable {

	protected static final Debug debug = Debug
			.getInstance(DescriptorConfigHelper.class);

	/**
	 * This factory method creates a helper for the current application
	 * context.
	 * 
	 * @return a newly-created instance
	 * @throws DeploymentManagerCreationException
	 * @throws ConfigurationException
	 * @throws IOException
	 * @throws InvalidModuleException
	 */
	public static final DescriptorConfigHelper getInstance()
			throws DeploymentManagerCreationException, ConfigurationException,
			IOException, InvalidModuleException {
		ApplicationContext appContext = ApplicationAccess
				.getApplicationAccess().getCurrentApplicationContext();
		return new DescriptorConfigHelperImpl(appContext);
	}

	protected ApplicationContext appContext;

	protected DescriptorConfigHelper(ApplicationContext appContext) {
		this.appContext = appContext;
	}

	/**
	 * Final so subclasses clean up only through doClose while the context reference is always
	 * dropped afterwards.
	 */
	public final void close() {
		debug.out("close");
		doClose();
		appContext = null;
	}

	protected abstract void doClose();

	@Override
	protected final void finalize() throws Throwable {
		close();
	}

	/**
	 * This method obtains the descriptor for the requested type. It may be
	 * operated on via a proper reference to the edit bean.
	 * 
	 * @param <T>
	 * @param descriptorType
	 * @return null if no editable descriptor of the indicated type exists for
	 *         this application
	 */
	public final <T> T getEditableDescriptor(Class<T> descriptorType)
			throws ConfigurationException {
		return getEditableDescriptor(descriptorType, null);
	}

	/**
	 * Tells whether the given bean may be removed from the deployment plan.
	 * 
	 * @param bean
	 *            the bean to check
	 * @return false if the bean is not a descriptor bean or there is no plan
	 */
	public abstract boolean isRemovable(Object bean);

	/**
	 * This method obtains the descriptor for the requested type. It may be
	 * operated on via a proper reference to the edit bean.
	 * <p>
	 * A non-null <var>webAppId</var> must the <var>id</var> attribute of a
	 * <code>module</code> element within an EAR deployment descriptor. The
	 * implication is the caller wishes to operation on the designated WAR.
	 * 
	 * @param <T>
	 * @param descriptorType
	 *            the type of descriptor
	 * @param webAppId
	 *            the <code>id</code> attribute of a <code>module</code>
	 *            element for an EAR descriptor, or
	 *            <code>null</code> (yielding the application descriptor)
	 * @return null if no editable descriptor of the indicated type exists for
	 *         this application
	 */
	public abstract <T> T getEditableDescriptor(Class<T> descriptorType,
			String webAppId) throws ConfigurationException;

	/**
	 * This method saves the edits and waits for the update to complete.
	 * 
	 * @throws ConfigurationException
	 * @throws UpdateFailedException
	 *             if synchronous update failed for any reason
	 */
	public final void saveAndUpdate() throws IOException,
			ConfigurationException, UpdateFailedException {
		ProgressObject po = asynchronousSaveAndUpdate();
		WlpConfigLogger.waitingForUpdateToComplete(appContext
				.getApplicationId());
		// Polls every 100 ms until the back end leaves RUNNING; an interrupt is swallowed and
		// polling continues, so this returns only when the state changes.
		while (po.getDeploymentStatus().getState() == StateType.RUNNING) {
			if (debug.ON) {
				debug.out("update status (waiting)", po.getDeploymentStatus()
						.getMessage());
			}
			try {
				Thread.sleep(100L);
			} catch (InterruptedException ignore) {
				// no problem
			}
		}
		DeploymentStatus status = po.getDeploymentStatus();
		if (debug.ON) {
			debug.out("update status (done)", status.getMessage());
			debug.out("update failed?", status.isFailed());
		}
		WlpConfigLogger.updateCompleted(appContext.getApplicationId(),
				status.isFailed(), status.getMessage());
		// Any end state other than COMPLETED, including RELEASED, is treated as failure.
		if (status.getState() != StateType.COMPLETED) {
			throw new UpdateFailedException(status);
		}
	}

	/**
	 * Asynchronous save and update. This method will not wait to return till
	 * the save-and-update is complete. It will just return the progress object
	 * returned by the back-end.
	 * 
	 * @return possibly useful management information specific to the back-end
	 *         for a particular object, else perhaps null
	 */
	public final ProgressObject asynchronousSaveAndUpdate() throws IOException,
			ConfigurationException {
		try {
			PrivilegedExceptionAction<ProgressObject> saveAndUpdateAction = new PrivilegedExceptionAction<ProgressObject>() {

				public ProgressObject run() throws IOException,
						ConfigurationException, PolicyMgmtAccessException {
					WlpConfigLogger.updating(appContext.getApplicationId());
					ProgressObject po = runAsyncSaveAndUpdate();
					if (debug.ON) {
						debug.out("update status (immediate)", po
								.getDeploymentStatus().getMessage());
					}
					return po;
				}

			};
			// The save runs under the kernel identity, so the admin role check inside doPrivileged
			// is what limits who can trigger it.
			return doPrivileged(saveAndUpdateAction);
		} catch (IOException e) {
			throw e;
		} catch (ConfigurationException e) {
			throw e;
		} catch (PolicyMgmtAccessException e) {
			throw e;
		} catch (Exception e) {
			throw (ConfigurationException) (new ConfigurationException(
					"unexpected problem").initCause(e));
		}
	}

	protected abstract ProgressObject runAsyncSaveAndUpdate()
			throws ConfigurationException, IOException;

	private <T> T doPrivileged(PrivilegedExceptionAction<T> action)
			throws PolicyMgmtAccessException, Exception {
		// Role check runs before switching identity; it is expected to throw
		// PolicyMgmtAccessException for a caller without the admin role.
		SecurityHelper.isAdminRole(null);

		try {
			return (T) SecurityServiceManager.runAs(kernelId, kernelId, action);
		} catch (PrivilegedActionException e) {
			// Unwraps the exception thrown by the action so the caller's catch blocks see the real
			// type.
			throw e.getException();
		}
	}

	/**
	 * Kernel identity is fetched once at class load and shared by all instances.
	 */
	private static final AuthenticatedSubject kernelId = (AuthenticatedSubject) AccessController
			.doPrivileged(PrivilegedActions.getKernelIdentityAction());
}
