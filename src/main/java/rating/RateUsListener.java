package rating;

/**
 * Callbacks of the rate-us prompt: shown, "later", and the star the user picked (one to five).
 */
public interface RateUsListener {
    void onRateUsShown();

    void onRateUsLater();

    void onRateUsOneStart();

    void onRateUsTwoStart();

    void onRateUsThreeStart();

    void onRateUsFourStart();

    void onRateUsFiveStart();
}
