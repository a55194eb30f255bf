package IxlaNix;

/**
 * Exception class used in case of error.
 */
public class DisplayException extends Exception {

public
DisplayException() {
}

/**
 * Deck.Load rethrows these unchanged, so the message reaches its caller.
 */
public
DisplayException(String msg) {
  super(msg);
}

}
