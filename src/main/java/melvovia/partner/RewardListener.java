package melvovia.partner;

import androidx.annotation.Nullable;

/**
 * Partner listener that also receives reward callbacks.
 */
public interface RewardListener extends PartnerListener {

    /**
     * Callback to partner that SDK has received the reward from partner.
     *
     * @param reward Reward received for partner. It can be null.
     */
    void onRewardEarned(@Nullable Reward reward);
}
