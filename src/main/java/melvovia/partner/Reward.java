package melvovia.partner;

import androidx.annotation.NonNull;

import java.util.Objects;

import ads.RewardInfo;

/**
 * Represents the reward implementor for the partner.
 */
public class Reward implements RewardInfo {

    /**
     * Type of reward currency type.
     */
    @NonNull
    public String currencyType;

    /**
     * Amount of reward for the respective currency type.
     */
    public int amount;

    /**
     * Parameterized constructor for reward.
     *
     * @param currencyType Currency type of the reward.
     * @param amount       Corresponding amount for currency.
     */
    public Reward(@NonNull String currencyType, int amount) {
        this.currencyType = currencyType;
        this.amount = amount;
    }

    /**
     * Getter for reward currency type.
     *
     * @return The type of currency of the reward as a string. currencyType cannot be null.
     */
    @NonNull
    @Override
    public String getCurrencyType() {
        return currencyType;
    }

    /**
     * Getter for the amount given to the user.
     *
     * @return The amount of the reward as an integer.
     */
    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // Uses an exact class check rather than instanceof, so a subclass instance never equals a
        // Reward.
        if (o == null || Reward.class != o.getClass()) {
            return false;
        }

        Reward reward = (Reward) o;

        // currencyType is not checked for null here; it relies on the @NonNull contract.
        return amount == reward.amount && currencyType.equals(reward.currencyType);
    }

    /**
     * Hashes the same two fields equals compares, so equal rewards always give equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(currencyType, amount);
    }

    @Override
    public String toString() {
        // The amount is shown in quotes even though it is an int.
        return "POBReward{currencyType='" + currencyType + "', amount='" + amount + "'}";
    }
}
