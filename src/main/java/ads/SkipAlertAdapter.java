package ads;

/**
 * Shows the alert asked before an ad is skipped.
 */
public interface SkipAlertAdapter {
}
