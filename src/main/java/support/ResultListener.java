package support;

/**
 * Marks a screen that hosts the sound-channel dialog (dialogs.DialogHolder); the dialog repaints
 * such a host after it saves the channel. Not the API's ResultListener.
 */
public interface ResultListener {
}
