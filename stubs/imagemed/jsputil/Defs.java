// Stand-in imagemed settings.
package imagemed.jsputil;

public class Defs {

    public static int refresh;
}
