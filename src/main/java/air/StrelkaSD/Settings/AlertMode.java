/*
 * Six alert modes for a camera type, from always alerting down to never.
 */
package air.StrelkaSD.Settings;

/** Режим оповещения для типа камеры. Порядок важен: по нему строятся списки выбора. Хранится по name(). **/
public enum AlertMode {
    always,
    always_with_beeper,
    always_except_low_speed,
    overspeed,
    visualonly,
    never
}
