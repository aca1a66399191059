package unnamed;

public class ValidateUtils {
    /** A mainland China mobile number: 11 digits starting with 13 to 19. */
    public static boolean isPhoneNumber(String text) {
        // matches() tests the whole text, so spaces or a country code fail.
        return text != null && text.matches("1[3-9]\\d{9}");
    }
}
