/*
 * Server-side dispatcher for the same ten home operations the stub calls, chosen by methodIndex
 * with the stub's numbering. For a request off the wire, the first invoke reads each argument from
 * the request's message input and calls the target, cast to the interface that declares the
 * method. It then calls associateResponseData and writes any result to the response's message
 * output. The second invoke makes the same calls with arguments already in an array and returns
 * the result instead. The static Class fields are filled on first use and shared by both paths.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.ProfileManager;
import com.bea.p13n.usermgmt.profile.ProfileManagerHome;

import java.io.DataOutput;
import java.io.IOException;
import java.rmi.MarshalException;
import java.rmi.UnmarshalException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;

import weblogic.ejb20.interfaces.RemoteHome;
import weblogic.rmi.internal.Skeleton;
import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public final class MixedProfileManager_cckwyo_HomeImpl_WLSkel extends Skeleton {
	/**
	 * Each of these Class fields is loaded by loadClass on the first request that needs it and
	 * then reused. Each one gives the type used when reading an argument or writing a result.
	 */
	private static Class profileManagerClass;
	private static Class stringClass;
	private static Class homeHandleClass;
	private static Class objectClass;
	private static Class handleClass;
	private static Class ejbObjectClass;
	private static Class ejbMetaDataClass;
	/**
	 * Returns the same response object it was given; exceptions from the target method propagate
	 * out unchanged, since the method declares Exception.
	 */
	public OutboundResponse invoke(int methodIndex, InboundRequest request, OutboundResponse response, Object target) throws Exception {
		switch (methodIndex) {
			case 0 : {
				// The target is cast to whichever interface declares the method: RemoteHome,
				// ProfileManagerHome or EJBHome.
				EJBObject ret = ((RemoteHome)target).allocateEJBObject();
				// Runs only after the target call returns normally and before the result is
				// written; if the call throws, this step and the write are skipped.
				associateResponseData(request, response);
				try {
					response.getMsgOutput().writeObject(ret, (ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass=loadClass("javax.ejb.EJBObject"))));
				} catch (IOException iox) {
					throw new MarshalException("error marshalling return", iox);
				}
				break;
			}
			case 1 : {
				Object arg0;
				try {
					// The argument is read with declared type Object, matching the key parameter
					// of allocateEJBObject(Object).
					arg0 = (Object)request.getMsgInput().readObject((objectClass != null ? objectClass : (objectClass=loadClass("java.lang.Object"))));
				} catch (IOException iox) {
					// Both read failures, an I/O error or an unknown class in the stream, become
					// UnmarshalException with the cause attached.
					throw new UnmarshalException("error unmarshalling arguments", iox);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				}
				EJBObject ret = ((RemoteHome)target).allocateEJBObject(arg0);
				associateResponseData(request, response);
				try {
					response.getMsgOutput().writeObject(ret, (ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass=loadClass("javax.ejb.EJBObject"))));
				} catch (IOException iox) {
					throw new MarshalException("error marshalling return", iox);
				}
				break;
			}
			case 2 : {
				ProfileManager ret = ((ProfileManagerHome)target).create();
				associateResponseData(request, response);
				try {
					response.getMsgOutput().writeObject(ret, (profileManagerClass != null ? profileManagerClass : (profileManagerClass=loadClass("com.bea.p13n.usermgmt.profile.ProfileManager"))));
				} catch (IOException iox) {
					throw new MarshalException("error marshalling return", iox);
				}
				break;
			}
			case 3 : {
				EJBMetaData ret = ((EJBHome)target).getEJBMetaData();
				associateResponseData(request, response);
				try {
					response.getMsgOutput().writeObject(ret, (ejbMetaDataClass != null ? ejbMetaDataClass : (ejbMetaDataClass=loadClass("javax.ejb.EJBMetaData"))));
				} catch (IOException iox) {
					throw new MarshalException("error marshalling return", iox);
				}
				break;
			}
			case 4 : {
				HomeHandle ret = ((EJBHome)target).getHomeHandle();
				associateResponseData(request, response);
				try {
					response.getMsgOutput().writeObject(ret, (homeHandleClass != null ? homeHandleClass : (homeHandleClass=loadClass("javax.ejb.HomeHandle"))));
				} catch (IOException iox) {
					throw new MarshalException("error marshalling return", iox);
				}
				break;
			}
			case 5 : {
				String ret = ((RemoteHome)target).getIsIdenticalKey();
				associateResponseData(request, response);
				try {
					response.getMsgOutput().writeObject(ret, (stringClass != null ? stringClass : (stringClass=loadClass("java.lang.String"))));
				} catch (IOException iox) {
					throw new MarshalException("error marshalling return", iox);
				}
				break;
			}
			case 6 : {
				Object arg0;
				try {
					arg0 = (Object)request.getMsgInput().readObject((objectClass != null ? objectClass : (objectClass=loadClass("java.lang.Object"))));
				} catch (IOException iox) {
					throw new UnmarshalException("error unmarshalling arguments", iox);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				}
				((EJBHome)target).remove(arg0);
				// remove returns nothing, so no result is written after this; the same holds for
				// cases 7 and 8.
				associateResponseData(request, response);
				break;
			}
			case 7 : {
				Handle arg0;
				try {
					arg0 = (Handle)request.getMsgInput().readObject((handleClass != null ? handleClass : (handleClass=loadClass("javax.ejb.Handle"))));
				} catch (IOException iox) {
					throw new UnmarshalException("error unmarshalling arguments", iox);
				} catch (ClassNotFoundException cnfe) {
					throw new UnmarshalException("error unmarshalling arguments", cnfe);
				}
				((EJBHome)target).remove(arg0);
				associateResponseData(request, response);
				break;
			}
			case 8 : {
				((RemoteHome)target).undeploy();
				associateResponseData(request, response);
				break;
			}
			case 9 : {
				boolean ret = ((RemoteHome)target).usesBeanManagedTx();
				associateResponseData(request, response);
				try {
					((DataOutput)response.getMsgOutput()).writeBoolean(ret);
				} catch (IOException iox) {
					throw new MarshalException("error marshalling return", iox);
				}
				break;
			}
			default : {
				// Indexes outside 0 to 9 are rejected as an unmarshalling error; for example,
				// methodIndex 10 gives the message "Method identifier [10] out of range".
				throw new UnmarshalException("Method identifier ["+methodIndex+"] out of range");
			}
		}
		return response;
	}
	/**
	 * Same conversion as the stub's loadClass: a missing class becomes NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	/**
	 * Path for arguments that arrive already as objects. Nothing is read or written here and
	 * associateResponseData is not called; the caller gets the raw result.
	 */
	public Object invoke(int methodIndex, Object[] arguments, Object target) throws Exception {
		switch (methodIndex) {
			case 0 : {
				return ((RemoteHome)target).allocateEJBObject();
			}
			case 1 : {
				return ((RemoteHome)target).allocateEJBObject((Object)arguments[0]);
			}
			case 2 : {
				return ((ProfileManagerHome)target).create();
			}
			case 3 : {
				return ((EJBHome)target).getEJBMetaData();
			}
			case 4 : {
				return ((EJBHome)target).getHomeHandle();
			}
			case 5 : {
				return ((RemoteHome)target).getIsIdenticalKey();
			}
			case 6 : {
				((EJBHome)target).remove((Object)arguments[0]);
				// Void methods return null so that every case yields an Object.
				return null;
			}
			case 7 : {
				((EJBHome)target).remove((Handle)arguments[0]);
				return null;
			}
			case 8 : {
				((RemoteHome)target).undeploy();
				return null;
			}
			case 9 : {
				// The boolean is boxed because this path must return an Object.
				return new Boolean(((RemoteHome)target).usesBeanManagedTx());
			}
			default : {
				throw new UnmarshalException("Method identifier ["+methodIndex+"] out of range");
			}
		}
	}
}
