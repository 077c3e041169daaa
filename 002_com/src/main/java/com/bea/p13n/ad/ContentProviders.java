package com.bea.p13n.ad;

import com.bea.p13n.ad.render.DefaultContentProvider;
import com.bea.p13n.ad.render.ImageContentProvider;
import com.bea.p13n.ad.render.ShockwaveContentProvider;
import com.bea.p13n.ad.render.TextContentProvider;
import com.bea.p13n.content.Content;
import com.bea.p13n.content.ContentHelper;
import com.bea.p13n.content.MimeTypeHelper;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.mbeans.AdContentProviderMBean;
import com.bea.p13n.mbeans.AdServiceMBean;
import com.bea.p13n.property.ConfigurableEntity;
import com.bea.p13n.util.debug.Debug;

import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.InstanceNotFoundException;

/**
 * A collection of ad provider implementations. There is a single
 * provider per mime type to avoid the unnecessary creation of
 * unecessary objects. If content provider implementations
 * require state (most should not), then it is recommended to
 * implement separate spi's for each ad type being provided by this
 * interface.
 */
public class ContentProviders {
    private static final Debug debug = Debug.getInstance(ContentProviders.class);
    private static String imageMime = "image/";
    private static String textMime = "text/";
    private static String shockwaveMime = "application/x-shockwave-flash";
    private static final AdContentProvider imageContentProvider = new ImageContentProvider();
    private static final AdContentProvider shockwaveContentProvider = new ShockwaveContentProvider();
    private static final AdContentProvider textContentProvider = new TextContentProvider();

    private static boolean mBeansInitialized = false;
    private static AdServiceMBean adServiceMBean = null;
    private static String DEFAULT_HEIGHT = "200";
    private static String DEFAULT_WIDTH = "200";

    public static final String TARGET_URL = "adTargetUrl";
    public static final String TARGET_CONTENT = "adTargetContent";
    public static final String ALT_TEXT = "adAltText";
    public static final String MAP_NAME = "adMapName";
    public static final String MAP_TEXT = "adMap";
    public static final String WIN_CLOSE = "adWinClose";
    public static final String WIN_TARGET = "adWinTarget";
    public static final String IMG_BORDER = "adBorder";
    public static final String ANCHOR_TARGET = "adClickTarget";
    public static final String USE_XHTML = "adUseXhtml";

    public static final String DEF_AD_CLICK_THRU_URI = "AdClickThru";
    public static final String DEF_SHOW_DOC_URI = "ShowDoc";
    private static String adClickThruURI = null;
    private static String showDocURI = null;

    //placeholder object for unknown content types
    private static final Object UNKNOWN_TYPE = new Integer(-1);

    //holds the provider for a given mime type
    private static Map providers =
        Collections.synchronizedMap(new HashMap());
    private static Map providerProps =
        Collections.synchronizedMap(new HashMap());
    private static AdContentProvider defaultProvider = null;
    private static Properties defaultProviderProperties = null;

   //initializes mbeans used to retreive ad service configurations
    private static final void initializeMBeans() {
        // The flag is set even when the lookup fails, so a missing AdService mbean is looked up
        // only once and adServiceMBean stays null after that.
        if(!mBeansInitialized) {
            try {
                adServiceMBean =
                    (AdServiceMBean) ApplicationHelper.
                    getServiceConfigurationMBean("AdService");
            } catch(InstanceNotFoundException ex) {
                debug.out("Unable to find AdServiceMBean:", ex);
            }
            mBeansInitialized = true;
        }
    }

    /**
     * Returns the appropriate provider based on the mime type provided
     * @param mimeType the mime type in which the Content is formatted
     * @return AdContentProvider the cantent provider for the given type
     */
    public static AdContentProvider getContentProvider(String mimeType)
        throws AdContentException {

        //remove any attributes (;) and case
        int index = mimeType.indexOf(";");
        // Parameters such as ";charset=utf-8" are cut off and case folded, so "Text/HTML;
        // charset=x" and "text/html" share one cache entry.
        if(index >= 0) mimeType = mimeType.substring(0, index);
        mimeType = mimeType.toLowerCase();

        Object o = providers.get(mimeType);

        // A cached UNKNOWN_TYPE marks a type that already failed resolution, so later calls throw
        // at once without querying the mbeans or loading classes again.
        if((o != null) && o.equals(UNKNOWN_TYPE)) {
            throw new AdContentException("Unsupported mime type:"+mimeType);
        } else if(o != null) {
            return (AdContentProvider) o;
        } else {
            //check mbeans
            AdContentProvider provider = null;
            if(!mBeansInitialized) initializeMBeans();
            Properties p = null;
            if(adServiceMBean != null) {
                //check defined mbeans for impl with this type
                AdContentProviderMBean mbean = null;
                String clName = null;
                try {
                    mbean = (AdContentProviderMBean)
                        ApplicationHelper.
                        getChildServiceConfigurationMBean("AdContentProvider",
                                                          mimeType,
                                                          adServiceMBean);
                    clName = mbean.getProvider();
                    if(debug.ON) {
                        debug.out("Found AdContentProviderMBean for '"+mimeType+
                                  "'..creating "+clName);
                    }
                    provider =
                        (AdContentProvider) Class.forName(clName).newInstance();
                    //check properties
                    p = mbean.getProperties();
                    if(p == null) p = new Properties();
                } catch(InstanceNotFoundException ex) {
                    debug.out("Unable to find '"+mimeType+
                              "' AdContentProviderMBean:", ex);
                } catch(Exception ex) {
                    debug.out("Unable to create AdContentProvider '"+clName+
                              "' for '"+mimeType+"':", ex);
                }
                //if we cannot find a provider for a mimeType with sub-type,
                //try with major type
                String major = null;
                // Fallback from a full type to its major type, e.g. "image/gif" then "image". It
                // runs only if the exact lookup found no mbean or its class could not be created.
                if((provider == null) &&
                   ((major = MimeTypeHelper.getMajor(mimeType)) != null)) {
                    try {
                        mbean = (AdContentProviderMBean)
                            ApplicationHelper.
                            getChildServiceConfigurationMBean("AdContentProvider",
                                                              major,
                                                              adServiceMBean);
                        clName = mbean.getProvider();
                        if(debug.ON) {
                            debug.out("Found AdContentProviderMBean for '"+major+
                                      "'..creating "+clName);
                        }
                        provider =
                            (AdContentProvider) Class.forName(clName).
                            newInstance();
                        //check properties
                        p = mbean.getProperties();
                        if(p == null) p = new Properties();
                    } catch(InstanceNotFoundException ex) {
                        debug.out("Unable to find '"+major+
                                  "' AdContentProviderMBean:", ex);
                    } catch(Exception ex) {
                        debug.out("Unable to create AdContentProvider '"+
                                  clName+"' for '"+major+"':", ex);
                    }
                }       
            }
            //if we cant find an mbean for this, load a default one
            if(provider == null) {
                provider = getDefaultProvider(mimeType);
                p = new Properties();
            }
            //if we dont have an mbean provider defined and cannot find
            //a default one to map the type, use the all default impl
            if(provider == null) {
                provider = getDefaultProvider();
                p = getDefaultProviderProperties();
            }
            // Properties are stored under the stripped type even when the provider came from the
            // major type, so getContentProviderProperties finds them by the same key.
            if(p != null) providerProps.put(mimeType, p);
            if(provider == null) {
                providers.put(mimeType, UNKNOWN_TYPE);
                throw new AdContentException("Unsupported mime type:"+mimeType);
            }
            // The cache check and this put are not done atomically. Two threads can both resolve
            // the same type, and the last put wins. Providers are shared per type, so they should
            // hold no per-request state.
            providers.put(mimeType, provider);
            return provider;
        }
    }

    //---------------------------------------------------------------------------
    // default provider retrieval
    private static AdContentProvider getDefaultProvider(String mimeType)
        throws AdContentException {
        // Prefix matching: any "image/..." or "text/..." type maps to the shared built-in
        // instance. Shockwave needs an exact match.
        if(mimeType.startsWith(imageMime)) {
            return imageContentProvider;
        } else if(mimeType.equals(shockwaveMime)) {
            return shockwaveContentProvider;
        } else if(mimeType.startsWith(textMime)) {
            return textContentProvider;
        } else {
            return null;
        }
     }

    private static AdContentProvider getDefaultProvider() {
        // Resolved once and cached for the life of the class, including the fallback. A later
        // mbean change for 'default' is not picked up.
        if(defaultProvider == null) {
            //check mbeans
            if(!mBeansInitialized) initializeMBeans();
            AdContentProvider provider = null;
            Properties p = null;
            if(adServiceMBean != null) {
                //check defined mbeans for impl with this type
                String clName = null;
                try {
                    AdContentProviderMBean mbean = (AdContentProviderMBean)
                        ApplicationHelper.
                        getChildServiceConfigurationMBean("AdContentProvider",
                                                          "default",
                                                          adServiceMBean);
                    clName = mbean.getProvider();
                    if(debug.ON) {
                        debug.out("Found AdContentProviderMBean for 'default'"+
                                  "..creating "+clName);
                    }
                    provider =
                        (AdContentProvider) Class.forName(clName).newInstance();
                    //check properties
                    p = mbean.getProperties();
                    if(p == null) p = new Properties();
                } catch(InstanceNotFoundException ex) {
                    debug.out("Unable to find 'default' AdContentProviderMBean:",
                              ex);
                } catch(Exception ex) {
                    debug.out("Unable to create AdContentProvider '"+clName+
                              "' for 'default':", ex);
                }
            }
            if(provider == null) {
                provider = new DefaultContentProvider();
                p = new Properties();
            }
            // Properties are set before the provider. A thread that sees defaultProvider set may
            // still read properties assigned by another racing initializer.
            defaultProviderProperties = p;
            defaultProvider = provider;
        }
        return defaultProvider;
    }

    private static Properties getDefaultProviderProperties() {
        // Forces lazy resolution so the properties are never null after this call.
        if(defaultProviderProperties == null) getDefaultProvider();
        return defaultProviderProperties;
    }

    /**
     * Returns the properties for the content provider managing the
     * given mime type. Should not return null
     * @param mimeType the mime type in which the Content is formatted
     */
    public static Properties getContentProviderProperties(String mimeType)
        throws AdContentException {
        //remove any attributes (;) and case
        int index = mimeType.indexOf(";");
        if(index >= 0) mimeType = mimeType.substring(0, index);
        mimeType = mimeType.toLowerCase();

        Properties p =
            (Properties) providerProps.get(mimeType);
        if(p != null) return p;
        // Resolving the provider fills providerProps as a side effect. A failure is ignored so
        // that callers always get a Properties object, empty if nothing was found.
        try {
            getContentProvider(mimeType);
        } catch(AdContentException ignore) { }
        p = (Properties) providerProps.get(mimeType);
        return (p != null) ? p : new Properties();
    }

    /**
     * processes the new window ad, returning html which will launch
     * the new window to display the ad
     */
    public static String createNewWindowContent(Content c,
                                                long id,
                                                String target,
                                                String servletBase,
                                                int options)
        throws AdContentException {
        // Only the "newwindow" target is supported. Other values throw before any content property
        // is read.
        if(!target.equals("newwindow")) {
            String err = "Unsupported Target Type: "+target;
            debug.out(err);
            throw new AdContentException(err);
        }
        try {
            //get targetUrl if any
            String targetUrl = getClickTarget(c, servletBase);
            //get win close text if any
            String close =
                ((ConfigurableEntity)c).
                getPropertyAsString(null, WIN_CLOSE);

            //try calc win size. if images, these will be set as the width and height
            //if content, or none set, we'll just get the default
            String str = 
                ((ConfigurableEntity)c).
                getPropertyAsString(null, "width");
            if(str == null) str = DEFAULT_WIDTH;
            // The "width" and "height" properties must be integers. A non-numeric value makes
            // parseInt throw NumberFormatException, which the RemoteException handler below does
            // not catch.
            int widthWin = Integer.parseInt(str);
            str = ((ConfigurableEntity)c).
                getPropertyAsString(null, "height");
            if(str == null) str = DEFAULT_HEIGHT;
            int heightWin = Integer.parseInt(str);
            // Extra height is added when close text is set, e.g. a height of 200 gives a window
            // 238 high.
            if(close != null) heightWin = heightWin+38;
                    
            StringBuffer content = new StringBuffer("<script language=\"JavaScript\">"+
                                                    "window.open('");
            if(servletBase != null) content.append(servletBase);
            content.append("/").append(getAdClickThruURI()).append("?");
            // Without a target URL the query string starts with "?&identifier=...". The leading
            // '&' is harmless to query parsers.
            if(targetUrl != null) {
                content.append("name=");
                content.append(targetUrl);
            }
            content.append("&identifier=").append(id);
            content.append("&contid=").append(c.getIdentifier());
            content.append("&type=").append("newwindow");
            //option flag 2 requests a preview
            if((options & AdContentProvider.OPTION_PREVIEW) != 0)
                content.append("&preview=true");
            content.append("', 'AdWindow', ");
            content.append("'height="+heightWin+",width="+widthWin+
                            ",scrollbars=no,resizable=yes');</script>");
            return content.toString();
        } catch(RemoteException ex) {
            String err = "Unable to render for new window conent:"+ex.getMessage();
            throw new AdContentException(err);
        }
    }

    /**
     * obtains the target url
     */
    public static String getClickTarget(Content c, String servletBase)
        throws AdContentException, RemoteException {
        String targetUrl =
            (String) ((ConfigurableEntity)c).getProperty(null, TARGET_URL);
        //if no target url is set, then target the target content handler if any
        //and a target target content is defined
        if(targetUrl == null) {
            String targetContent =
                (String) ((ConfigurableEntity)c).
                getProperty(null, TARGET_CONTENT);
            // Returns null only when neither a target URL nor target content is set.
            if(targetContent == null) return null;
            targetContent = ContentHelper.pathInfoEncode(targetContent);
            if(servletBase == null) targetUrl = "";
            else targetUrl = servletBase;
            // e.g. servletBase "/app" and content "a b" give "/app/ShowDoc/" plus the path-encoded
            // "a b" with the default URI.
            targetUrl = targetUrl+"/"+getShowDocURI()+"/"+targetContent;
        } else {
            //need to encode url
            targetUrl = URLEncoder.encode(targetUrl);
        }
        return targetUrl;
    }

    public static String getAdClickThruURI() {
        // Resolved once. An empty or missing mbean value falls back to "AdClickThru", and the
        // result is cached even when it is the default.
        if(adClickThruURI == null) {
            String s = null;
            if(!mBeansInitialized) initializeMBeans();
            if(adServiceMBean != null) {
                s = adServiceMBean.getAdClickThruURI();
            }
            if((s == null) || (s.length() <= 0)) s = DEF_AD_CLICK_THRU_URI;
            adClickThruURI = s;
        }
        return adClickThruURI;
    }

    public static String getShowDocURI() {
        // Same lazy rule as getAdClickThruURI, falling back to "ShowDoc".
        if(showDocURI == null) {
            String s = null;
            if(!mBeansInitialized) initializeMBeans();
            if(adServiceMBean != null) {
                s = adServiceMBean.getShowDocURI();
            }
            if((s == null) || (s.length() <= 0)) s = DEF_SHOW_DOC_URI;
            showDocURI = s;
        }
        return showDocURI;
    }
}
