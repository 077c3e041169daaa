package com.bea.p13n.ad.internal;

import com.bea.p13n.ad.AdHelper;
import com.bea.p13n.ad.AdInfo;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Note: this class is intended to be a stateless session bean.
 */
public class AdConflictResolverBean implements SessionBean {

  public void ejbActivate() {}
  public void ejbRemove() {}
  public void ejbPassivate() {}

  public void setSessionContext(SessionContext ctxt) {}
  public void ejbCreate() {}


  /**
   * A trivial weighted conflect-resolver function.
   */
  public AdInfo pickAd(AdInfo[] ads) {
    // Empty ads makes the final fallback index -1 and throw.
    int max = 0;
    for ( int i=0; i<ads.length; i++ ) {
      max += ads[i].getWeight();
    }
    // Draws rNum in [0, max) assuming getNextRandom returns below its bound; with weights 2,3,5
    // max is 10, so rNum 0-1 picks ads[0], 2-4 ads[1], 5-9 ads[2].
    int rNum = AdHelper.getNextRandom(max);
    max = 0;
    for ( int i=0; i<ads.length; i++ ) {
      max += ads[i].getWeight();
      if ( rNum < max ) {
        return ads[i];
      }
    }
    // fallback when no ad was picked above.
    return ads[ads.length-1];
  }

}
