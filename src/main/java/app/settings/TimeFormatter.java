/*
 * Turns a count of seconds into clock text of the form [d:][hh:]mm:ss by appending to a buffer the
 * caller supplies.
 */
package app.settings;

public class TimeFormatter {

    // Assumes the time is in seconds
    public static String formatTime(StringBuilder auxiliary_buffer, int time) {
        // A negative time returns an empty string and leaves the buffer untouched. The buffer is
        // never cleared here, so any text already in it comes before the time in the result.
        if (time < 0)
            return "";

        int seconds = 0, minutes = 0, hours = 0, days = 0;

        // Each step peels off one unit. For 90061: seconds 1, then 1501 minutes gives minutes 1,
        // then 25 hours gives hours 1 and days 1, so the output is "1:01:01:01". For 75 the output
        // is "01:15".
        seconds = time % 60;
        time = time / 60;
        minutes = time % 60;
        time = time / 60;
        hours = time % 24;
        time = time / 24;
        days = time;

        if (days > 0)
            auxiliary_buffer.append(days).append(":");

        if (hours > 0 || days > 0) {
            if (hours < 10)
                auxiliary_buffer.append("0");

            auxiliary_buffer.append(hours).append(":");
        }

        if (minutes < 10)
            auxiliary_buffer.append("0");

        auxiliary_buffer.append(minutes).append(":");

        if (seconds < 10)
            auxiliary_buffer.append("0");

        auxiliary_buffer.append(seconds);

        return auxiliary_buffer.toString();
    }
}
