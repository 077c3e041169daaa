package com.bea.p13n.appflow.webflow.internal;

import com.bea.p13n.appflow.common.internal.configuration.ConfigManager;
import com.bea.p13n.appflow.webflow.InputProcessor;
import com.bea.p13n.appflow.webflow.Processor;
import com.bea.p13n.appflow.webflow.internal.configuration.WebflowConfigManager;
import com.bea.p13n.i18n.WebflowLogger;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;

/**
 * Implementation of Processor to provide service to input processor Actions.
 */
public class IPProcessor implements Processor
{
    private static final String JAVACLASSNAME = "class-name";
    private static Debug debug = Debug.getInstance(IPProcessor.class);
    private static final WebflowLogger logger = new WebflowLogger();

    /**
     * Construct the IPProcessor
     */
    public IPProcessor()
    {
        if (debug.ON)
            debug.out("** Constructor: webapp:"
                    +WebflowExecutorImpl.getCurrentWebAppName());
    }

    /**
     * Process an input processor
     * Execute the InputProcessor and return a "result", which depends on the processor.
     *
     * @param request the current request
     *
     * @return an Object, usually a String with the return status of the processor.
     *
     * @exception Exception in case of errors.
     *
     */
    public Object process(String webapp, String namespace, HttpServletRequest request, Object requestContext)
    throws Exception
    {
        Object retObj = "";
        String ipClassName = null;
        try {

            ipClassName = (String)request.getAttribute(JAVACLASSNAME);
            ConfigManager cfgman = WebflowConfigManager.getConfigManager();
            // The class name comes from the request attribute; the config manager supplies the
            // processor instance for it.
            Object rawProc = cfgman.getInterface(ipClassName);
            // A configured class that does not implement InputProcessor fails here and is reported
            // by the ClassCastException handler.
            InputProcessor proc = (InputProcessor)rawProc;
            if (debug.ON)
            {
                Class procclass = rawProc.getClass();
                debug.out("rawProc class is "+procclass.getName());
            }
            // The result is whatever the processor returns; it stays "" only if the processor call
            // is never reached.
            retObj = proc.process(request, requestContext);

        } catch (InstantiationException inste) {
            // Each of these known failures is logged with the namespace and class name before
            // being rethrown unchanged to the caller.
            logger.instantiationExceptionThrown(namespace, ipClassName, inste );
            throw inste;
        } catch (ClassNotFoundException cnfe) {
            logger.classNotFoundExceptionThrown(namespace, ipClassName, cnfe );
            throw cnfe;
        } catch (ClassCastException cce) {
            logger.classCastExceptionThrown(namespace, ipClassName, cce );
            throw cce;
        } catch (RuntimeException rte) {
            // Runtime exceptions are rethrown unlogged here so that the final catch does not
            // handle them again.
            throw rte;
        } catch (Exception e) {
            if (debug.ON)
                debug.out("EXCEPTION in: "+ipClassName+" MESSAGE: "+e.getMessage());
            throw e;
        }
        return retObj;

    }

}
