package localization;

/**
 * Implemented by the app: looks up a string resource for the localization channel.
 */
public interface StringResources {

    // locale is null when the call names none.
    String getString(String key, String locale);
}
