package ads;

/**
 * Renders a partner's rewarded ad.
 */
public interface RewardAdapter {
}
