// Stand-in for the application server's management API: the timer MBean that sends notifications
// at given times, which is the platform's JMX timer.
package weblogic.management.timer;

public class Timer extends javax.management.timer.Timer {
}
