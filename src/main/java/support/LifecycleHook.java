package support;

/**
 * Marks a screen that hosts the sensitivity dialog (dialogs.SensitivityDialog); the dialog repaints
 * such a host after it saves the chosen level.
 */
public interface LifecycleHook {
}
