/*
 * Holds one trip's record: its start and end dates, last save time, distance in metres, speeding
 * tolerance, and the camera events added one by one through addCamEvent. The cameras-detected
 * figure is just the event count. The over-speeding figure is recomputed on every call from the
 * events and the current tolerance, so changing the tolerance changes the count of a trip already
 * recorded.
 */
package model;

import java.util.ArrayList;
import java.util.Date;

/** Поездка: начало и конец, пройденный путь и замеченные камеры. Хранится в trips.json (TripStorage). **/
public final class Trip {

    /** Id поездки: время создания, мс **/
    private long id = System.currentTimeMillis();
    private Date startDate;
    private Date endDate;
    /** Время последнего сохранения, мс **/
    private long endTime;
    /** Пройденный путь, м **/
    public int distance;
    /** Допуск превышения, м/с **/
    private float speedTolerance;
    /**
     * Starts empty on a new trip; getEvents hands out this same list, so anything added through it
     * shows up in both counts.
     */
    private ArrayList<CamDetectedEvent> events = new ArrayList<>();

    public final long getId() {
        return id;
    }

    public final Date getStartDate() {
        return startDate;
    }

    public final void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public final Date getEndDate() {
        return endDate;
    }

    public final void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final int getDistance() {
        return distance;
    }

    public final float getSpeedTolerance() {
        return speedTolerance;
    }

    /** The speeding tolerance (m/s) the trip's over-speeding count is measured with. **/
    public final void setSpeedTolerance(float speedTolerance) {
        this.speedTolerance = speedTolerance;
    }

    public final ArrayList<CamDetectedEvent> getEvents() {
        return events;
    }

    public final void addCamEvent(CamDetectedEvent event) {
        events.add(event);
    }

    public final int getCamsDetected() {
        return events.size();
    }

    /** Events at a speed-control camera where the user went faster than its limit plus the tolerance. **/
    public final int getOverSpeedingCount() {
        int count = 0;
        for (CamDetectedEvent event : events) {
            // Events with a camera speed of 0 never count. Example: camera speed 16.7 m/s,
            // tolerance 2 and user speed 19 count, because 19 > 18.7; a user speed of 18.5 does
            // not.
            if (event.getCamSpeed() != 0 && event.getUserSpeed() > event.getCamSpeed() + speedTolerance) {
                count++;
            }
        }
        return count;
    }
}
