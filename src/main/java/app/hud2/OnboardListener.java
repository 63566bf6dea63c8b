package app.hud2;

/**
 * Слушатель панели бортового компьютера (OnboardComputerView.setOnboardComputerListener).
 * The panel keeps it but calls nothing on it, so it has no methods.
 */
public interface OnboardListener {
}
