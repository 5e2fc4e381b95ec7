/*
 * Declares the single hook through which an OnboardingGuideActivity receives its injected
 * dependencies.
 */
package nent.radio.android.classes.ui.activities;

public interface OnboardingGuideActivity_GeneratedInjector {
  void injectOnboardingGuideActivity(OnboardingGuideActivity onboardingGuideActivity);
}
