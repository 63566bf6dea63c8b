package app.hud2;

/**
 * Listener of the onboard computer panel (OnboardComputerView.setOnboardComputerListener).
 * The panel keeps it but calls nothing on it, so it has no methods.
 */
public interface OnboardListener {
}
