package com.cytalio.cacmobileapp;

/**
 * Time and progress sums for the hymn audio player: labels such as "1:05" and the seek bar's
 * percentage.
 */
public class Utilities {

    /**
     * Formats a length as "m:ss", or "h:mm:ss" from one hour up. For example, 65000 gives "1:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        String finalTimerString = "";
        if (hours > 0) {
            finalTimerString = hours + ":";
            // Minutes get a leading zero only when hours are shown in front of them.
            if (minutes < 10) {
                finalTimerString = finalTimerString + "0";
            }
        }
        String secondsString = seconds < 10 ? "0" + seconds : "" + seconds;
        return finalTimerString + minutes + ":" + secondsString;
    }

    /**
     * The position as a whole percentage of the length; 0 while the length is unknown (0 or less).
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * The reverse of getProgressPercentage: a percentage of the length, back to milliseconds.
     */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
