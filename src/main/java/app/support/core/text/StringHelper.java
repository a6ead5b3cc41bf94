package app.support.core.text;

/**
 * The code keeps some of its texts hidden behind decode(). They stay hidden: decode hands its
 * argument back as it is.
 */
public final class StringHelper {
    public static final StringHelper instance = new StringHelper();

    public String decode(String text) {
        return text;
    }
}
