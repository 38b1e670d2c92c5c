package skipalert;

import androidx.annotation.NonNull;

/**
 * The texts of the alert shown when the user tries to skip an ad.
 */
public class SkipAlertConfig {

    @NonNull
    public final String title;

    @NonNull
    public final String message;

    /**
     * Text of the button that goes on with the ad.
     */
    @NonNull
    public final String resumeText;

    /**
     * Text of the button that closes the ad.
     */
    @NonNull
    public final String closeText;

    /**
     * The arguments go title, message, resume, close; swapping the last two swaps what the buttons
     * say.
     */
    public SkipAlertConfig(@NonNull String title, @NonNull String message, @NonNull String resumeText, @NonNull String closeText) {
        this.title = title;
        this.message = message;
        this.resumeText = resumeText;
        this.closeText = closeText;
    }
}
