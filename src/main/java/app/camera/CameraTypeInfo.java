/*
 * Plain data holder with no behaviour. Callers fill it per camera type, and readers such as
 * SoundPlayer take soundName from it.
 */
package app.camera;

/**
 * A camera type's description (CameraTypes.getTypeInfo): resource names, sound and icon size.
 * isCamera is true for the types that are cameras: only they get the exit voice.
 */
public final class CameraTypeInfo {
    /** Name of the string resource with the type's label. */
    public String labelName;
    /** Name of the type's drawable icon. */
    public String drawableName;
    /** The type's sound file in assets. */
    public String soundName;
    public boolean isCamera;
    /**
     * width and height are shorts, so each holds at most 32767.
     */
    public short width;
    public short height;
}
