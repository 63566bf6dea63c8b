package app.camera;

/**
 * Описание типа камеры (CameraTypes.getTypeInfo): имена ресурсов, звук и размер значка.
 * isCamera is true for the types that are cameras: only they get the exit voice.
 */
public final class CameraTypeInfo {
    /** Имя строкового ресурса с названием типа **/
    public String labelName;
    /** Имя drawable-значка типа **/
    public String drawableName;
    /** Файл озвучки типа в assets **/
    public String soundName;
    public boolean isCamera;
    public short width;
    public short height;
}
