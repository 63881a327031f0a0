/*
 * Splits a count of seconds into hour, minute and second fields and turns three such parts back
 * into seconds.
 */
package ir.belletro.shopapp.helper;

public class TimeManager {
    public int hour = 0;
    public int minute = 0;
    public int second = 0;

    public TimeManager() {

    }

    public void calculateRemainTimeFromLeftTile(int leftTime) {
        try {
            // E.g. 3725 gives 1 hour, 2 minutes, 5 seconds; negative input gives negative parts,
            // as division truncates toward zero.
            hour = (leftTime / 3600);
            leftTime -= hour * 3600;
            minute = (leftTime / 60);
            leftTime -= minute * 60;
            second = leftTime;
        } catch (Exception e) {

        }
    }

    public int getTimeWeight(int hour, int minute, int second) {
        return (3600 * hour + (minute * 60) + second);
    }
}
