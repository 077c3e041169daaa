package com.bea.p13n.usermgmt.hierarchy;

import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;

import java.util.Date;
import java.util.Iterator;

import javax.management.InstanceNotFoundException;
import javax.management.ListenerNotFoundException;
import javax.management.Notification;
import javax.management.NotificationListener;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;
import weblogic.management.timer.Timer;

/**
 * Class for sweeping stale instances of AtnTree objects.  
 * "Stale" means the tree is "expired"
 */
class AtnTreeSweeper extends ApplicationLifecycleListener implements NotificationListener {

   private static final Debug debug = Debug.getInstance(AtnTreeSweeper.class);


    private long sweepInterval;
    private Timer timer;
    private Integer notificationId;


  /**
   * @param interval in seconds
   */
  public AtnTreeSweeper(int interval) {
    // Multiply by 1000 to convert seconds to milliseconds.
    this.sweepInterval = interval * 1000L;

    debug.out("AtnTreeSweeper, sweepInterval", sweepInterval);

    // create Timer
    timer = new Timer();

    // register notification listener
    timer.addNotificationListener(this, null, "Some Handback");

    // The first sweep runs about one second after construction, and later sweeps run every
    // sweepInterval.
    Date timerTriggerAt = new Date(new Date().getTime() + 1000);

    // add periodic timer notification
    notificationId =
        timer.addNotification("AtnTreeSweeper Timer", "Some bogus message",
            this /* userData */, timerTriggerAt, sweepInterval);

    // start timer
    timer.start();
    debug.out("AtnTreeSweeper timer started.");

    // Registers for application lifecycle events so preStop can halt the timer.
    ApplicationHelper.addApplicationLifecyelcListener(this);
  }

  /**
   * Weblogic calls this when it receives timer notification.
   *
   * @param notif   Notification
   * @param handback Object
   */
  public void handleNotification(Notification notif, Object handback) {
    debug.out("AtnTreeSweeper notified", notif);
    sweepAtnTrees();
  }

  public void preStop(ApplicationLifecycleEvent evt) {
    debug.out("AtnTreeSweeper preStop Called");
    stop();
  }

  public void stop() {
    debug.out("AtnTreeSweeper stop Called");

    // Sweep all trees one last time so expired ones get cleaned up
    sweepAtnTrees();

    timer.stop();
    try {
      timer.removeNotification(notificationId);
    }
    catch (InstanceNotFoundException ignore) {
      // We tried to delete; but this isn't a big deal.
      debug.out(ignore);
    }
    try {
      timer.removeNotificationListener(this);
    }
    catch (ListenerNotFoundException ignore) {
    // We tried to delete; but this isn't a big deal.
    debug.out(ignore);
  }
  }

  /**
   * Go through all the trees and clean up the expired ones.
   */
  private void sweepAtnTrees() {
    for (Iterator iterator = AtnTreeFactory.getAtnTrees().iterator(); iterator.hasNext();) {
      AtnTree tree = (AtnTree) iterator.next();
      debug.out("Sweeping", tree);
      // isExpired() can itself mark the tree expired when its ttl has elapsed.
      boolean isExpired = tree.isExpired();
      if (isExpired) {
        debug.out("Expired, cleaning up");
        // Empties the tree but leaves it in the factory map. Later lookups then throw until it is
        // rebuilt.
        tree.cleanUp(true);
      }
    }
  }
}
