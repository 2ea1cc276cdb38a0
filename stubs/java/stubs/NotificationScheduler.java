package stubs;

/**
 * Stand-in for the phone's notification scheduler, which this machine lacks: it prints what
 * would be scheduled instead of scheduling it.
 */
public class NotificationScheduler {

    public void schedule(String title, String text, int id, int delaySeconds) {
        System.out.println("notification stand-in: \"" + title + "\" \"" + text + "\" id " + id + " in " + delaySeconds + " s");
    }
}
