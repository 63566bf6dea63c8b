package support;

/**
 * Marks a screen that hosts the sound-level dialog (dialogs.SoundLevelDialog); the dialog repaints
 * such a host after it saves the volume.
 */
public interface ClickHandler {
}
