/*
 * One-method hook the pager calls to move its host forward one slide.
 */
package app.hud;

/**
 * The screen that hosts the onboarding pager (OnboardingActivity). The pager's slide buttons move
 * it on to the next slide.
 */
public interface SlideCallback {
    void advanceSlide();
}
