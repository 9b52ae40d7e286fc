package encoding;

public final class EncodingException extends RuntimeException {
  public EncodingException(String message, Exception cause) {
    super(message, cause);
  }
}
