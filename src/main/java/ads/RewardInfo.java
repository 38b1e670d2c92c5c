package ads;

import androidx.annotation.NonNull;

/**
 * A reward given to the user: an amount of a currency type.
 */
public interface RewardInfo {

    @NonNull
    String getCurrencyType();

    /**
     * How many units of getCurrencyType() the user is given.
     */
    int getAmount();
}
