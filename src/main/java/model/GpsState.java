/*
 * Mutable GPS snapshot. setSpeed stores each new speed and adds it to a running sum and count, and
 * getAverageSpeed divides the two. Restarting the average means setting both fields back to 0.
 */
package model;

/** Текущее состояние GPS: позиция, предыдущая позиция, скорость, курс и средняя скорость на участке. **/
public final class GpsState {

    /** Текущая позиция **/
    public float lat;
    public float lon;

    /** Позиция, от которой считается пройденный путь **/
    public float prevLat;
    public float prevLon;

    /** Скорость, м/с **/
    public float speed;

    /** Направление движения, градусы **/
    public int bearing;
    public int course;
    public int prevCourse;

    /** Средняя скорость на участке контроля средней скорости **/
    public float avgSpeedSum;
    public long avgSpeedCount;

    /** Sets the current speed and adds it to the running average. **/
    public final void setSpeed(double speed) {
        // The speed is narrowed to float first, so the sum adds exactly the value that is stored.
        this.speed = (float) speed;
        this.avgSpeedSum += this.speed;
        this.avgSpeedCount++;
    }

    /** Average of the speeds set since avgSpeedSum/avgSpeedCount were last reset; 0 before any. **/
    public final float getAverageSpeed() {
        // Example: speeds of 10, 20 and 30 m/s give 60 / 3 = 20. With no samples it returns 0
        // instead of computing 0 / 0, which would be NaN.
        return avgSpeedCount == 0 ? 0f : avgSpeedSum / avgSpeedCount;
    }
}
