package t6;

import java.util.regex.Pattern;

/**
 * Format checks of KYC numbers.
 */
public final class Validator {

    private static final Pattern PAN = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]");

    /**
     * A PAN is five letters, four digits and one letter.
     */
    public static boolean isValidPan(String pan) {
        // The whole string must match: ABCDE1234F passes, ABCDE12345 and lowercase fail; a null
        // pan throws.
        return PAN.matcher(pan).matches();
    }
}
