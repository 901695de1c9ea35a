// Stand-in imagemed exception.
package imagemed.exception;

public class IMException extends Exception {

    public IMException(String message) { super(message); }
}
